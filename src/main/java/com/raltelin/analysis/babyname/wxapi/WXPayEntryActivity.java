/*
 * Receives WeChat's payment response: error code 0 opens the result through WXPay.showResult, any
 * other code shows a toast, and the activity finishes in both cases.
 */
package com.raltelin.analysis.babyname.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent the SDK cannot handle brings no onResp callback, so the activity finishes at
		// once instead of staying open empty.
		if (!WXAPIFactory.createWXAPI(this, WXPay.APP_ID).handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			WXPay.showResult(this);
		} else {
			Toast.makeText(this, "支付未完成，无法查看分析结果", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}

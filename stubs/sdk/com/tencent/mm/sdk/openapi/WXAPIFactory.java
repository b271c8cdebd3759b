package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Billing stand-in for the WeChat SDK: there is no WeChat app here, so a sent request is answered
 * at once, as WeChat answers, by starting the app's wxapi.WXPayEntryActivity, whose handleIntent
 * hands the result to onResp. The answer stays inside this stand-in, never in the intent: sendReq
 * keeps it as the pending answer, and handleIntent hands it to the handler once and forgets it.
 * With no request pending, handleIntent returns false, so a start from outside the app opens
 * nothing. The answer is errCode -2 (cancelled by the user); only a test's own call to
 * answerPaidForTest makes it 0 (paid).
 */
public class WXAPIFactory {
	private static boolean paidForTest_ = false;
	private static Integer pendingErrCode_ = null;

	public static void answerPaidForTest(boolean paid) {
		paidForTest_ = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				pendingErrCode_ = paidForTest_ ? 0 : -2;
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (pendingErrCode_ == null) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = pendingErrCode_;
				pendingErrCode_ = null;
				handler.onResp(resp);
				return true;
			}
		};
	}
}

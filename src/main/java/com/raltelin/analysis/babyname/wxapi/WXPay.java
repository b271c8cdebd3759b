/*
 * Starts a WeChat payment with a fresh nonce and a timestamp in seconds, and after a successful
 * payment opens the analysis result. showResult merges the static bundle with the five Params
 * values, so those must be set before paying. The same showResult is used by the Alipay path in
 * ZFPay.
 */
package com.raltelin.analysis.babyname.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltelin.analysis.babyname.activity.AnaResultActivity;
import com.raltelin.analysis.babyname.bean.Params;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付，结果回到WXPayEntryActivity
 */
public class WXPay {
	public static final String APP_ID = "wxcf2e78f190cd2ec0";
	/** PlayActivity收到的extras，没有时为null */
	public static Bundle bundle;
	private Activity activity_;
	private String body_;

	public WXPay(Activity activity, String body) {
		activity_ = activity;
		body_ = body;
	}

	public void wxPay() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity_, APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		// A UUID with its dashes removed gives a 32-character hex nonce.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Milliseconds divided by 1000, so the timestamp is in whole seconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = body_;
		api.sendReq(req);
	}

	/**
	 * 付款成功后打开分析结果，支付宝和微信共用
	 */
	public static void showResult(Activity activity) {
		Intent intent = new Intent(activity, AnaResultActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Params values are put after the bundle, so they replace any bundle extras with the same
		// keys.
		intent.putExtra("xing_", Params.getXing());
		intent.putExtra("ming_", Params.getMing());
		intent.putExtra("gender_", Params.getGender());
		intent.putExtra("birthday_", Params.getBirthday());
		intent.putExtra("birth_type", Params.getCalendar());
		activity.startActivity(intent);
	}
}

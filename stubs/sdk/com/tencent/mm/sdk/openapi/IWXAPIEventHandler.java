package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's callback: the app's wxapi.WXPayEntryActivity receives the result.
 */
public interface IWXAPIEventHandler {

	/**
	 * The SDK's handler also declares onReq(BaseReq); this stub has only onResp.
	 */
	void onResp(BaseResp resp);
}

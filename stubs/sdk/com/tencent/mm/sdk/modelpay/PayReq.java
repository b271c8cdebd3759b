package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's pay request, with the fields that WXPay fills.
 */
public class PayReq extends BaseReq {
	/**
	 * The SDK's PayReq also has partnerId, prepayId, packageValue and sign, which this stub lacks.
	 */
	public String appId;
	public String nonceStr;
	public String timeStamp;
	public String extData;
}

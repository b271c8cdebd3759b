package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response: errCode 0 is success, -2 cancelled by the user.
 */
public class BaseResp {
	/**
	 * Only errCode here; the SDK's response also has errStr and getType().
	 */
	public int errCode;
}

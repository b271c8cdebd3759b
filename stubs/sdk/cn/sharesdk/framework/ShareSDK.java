package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point: sharing goes through the system share sheet (see
 * OnekeyShare), so there is nothing to set up.
 */
public class ShareSDK {

	/**
	 * Does nothing, unlike ShareSDK, which sets itself up here.
	 */
	public static void initSDK(Context context) {
	}
}

package cn.hudun.babynamesdk;

import android.content.Context;

/**
 * Plain stand-in for the hudun SDK that the application starts: this build has nothing to start.
 */
public class SdkBridge {

	public static void initSdk(Context context) {
	}
}

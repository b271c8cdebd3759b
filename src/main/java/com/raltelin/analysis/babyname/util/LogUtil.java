/*
 * Sends log messages to the Android log at error level, using key as the tag.
 */
package com.raltelin.analysis.babyname.util;

import android.util.Log;

public class LogUtil {

	public static void showLog(String key,String value){
		Log.e(key, value);
	}
	public static void showPrint(String value){
	}
}

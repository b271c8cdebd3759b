package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Plain stand-in for the TalkingData analytics SDK: this build reports nothing.
 */
public class TCAgent {

	public static void init(Context context) {
	}

	/**
	 * Ignored here; in TalkingData, true makes it report crashes.
	 */
	public static void setReportUncaughtExceptions(boolean report) {
	}
}

/*
 * Reads the default display's metrics once, when built from the activity's window manager;
 * getHeight returns pixels from that snapshot.
 */
package com.raltelin.analysis.babyname.bean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenInfo {
	private DisplayMetrics metrics_ = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics_);
	}

	public int getHeight() {
		return metrics_.heightPixels;
	}
}

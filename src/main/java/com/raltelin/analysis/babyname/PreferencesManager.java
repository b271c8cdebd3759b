/*
 * Wraps the app's private SharedPreferences file for boolean flags; each getInstance call builds a
 * new wrapper over the application context, and putBoolean writes through the editor before
 * returning.
 */
package com.raltelin.analysis.babyname;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置，如是否已分享(shared_user)
 */
public class PreferencesManager {
	private static final String PREFS_NAME = "babyname_prefs";
	private SharedPreferences prefs_;

	private PreferencesManager(Context context) {
		prefs_ = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 系统已缓存SharedPreferences，这里每次按当前应用取
	 */
	public static PreferencesManager getInstance(Context context) {
		return new PreferencesManager(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs_.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit blocks until the value is stored, so a getBoolean right after it sees the new
		// value.
		prefs_.edit().putBoolean(key, value).commit();
	}
}

/*
 * Stores the Application object in a static field during onCreate and passes it to
 * SdkBridge.initSdk; getInstance logs and returns null until onCreate has run.
 */
package com.raltelin.analysis.babyname;

import android.app.Activity;
import android.app.Application;

import cn.hudun.babynamesdk.SdkBridge;

import com.raltelin.analysis.babyname.util.LogUtil;

public class NamingMasterApplication  extends Application {
	private static NamingMasterApplication instance_ = null;
	public static Activity currentActivity_;
	
	
	
	

	@Override
	public void onCreate() {
		
		super.onCreate();
		instance_ = this;

		SdkBridge.initSdk(instance_);

	}
	
	
	public static NamingMasterApplication getInstance()
	{
		if(instance_ == null )
			LogUtil.showPrint(" -----null");
		return instance_;
	}


}

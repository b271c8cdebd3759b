/*
 * Gathers static device and app queries: subscriber ID, carrier checks by proxy host or phone
 * number, app version, network availability and type, string checks, installed non-system apps and
 * whether this app is in front. Some methods take a Context, while others use
 * NamingMasterApplication.currentActivity_, which must be set before they run. Several methods
 * catch failures and return a default value instead of throwing.
 */
package com.raltelin.analysis.babyname.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.raltelin.analysis.babyname.NamingMasterApplication;
import com.raltelin.analysis.babyname.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class Util {
	
	
	/**
	 * Returns the subscriber ID, or "未知" when it is null, empty or any exception occurs, for
	 * example a missing permission or no current activity.
	 */
	static public String getImsi() {
		String _imsi = "";

		try {
			TelephonyManager tm = (TelephonyManager) NamingMasterApplication.currentActivity_
					.getSystemService(Context.TELEPHONY_SERVICE);
			_imsi = tm.getSubscriberId();
			if (_imsi != null && !_imsi.equals("")) {
				return _imsi;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "未知";
	}
	
	/**
	 * Unlike the no-argument overload, this returns "" when an exception occurs and "未知" only when
	 * the ID is null or empty.
	 */
	static public String getImsi(final Context context) {
		String _imsi = "";
		
		try{
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			_imsi = tm.getSubscriberId();
			if (_imsi != null && !_imsi.equals("")) {
				return _imsi;
			}
			_imsi = "未知";
		} catch (Exception e) {
			_imsi = "";
		}
		return _imsi;
	}
	
	static public boolean isUnicom() {
		boolean ret_ = false;
		String _host = Proxy.getDefaultHost();
		if (_host != null && _host.equals("10.0.0.200")) {
			ret_ = false;
		} else {
			ret_ = true;
		}
		return ret_;
	}

	public static int getVerCode() {
		int verCode = -1;
		try {
			// Reads this app's version; -1 means it could not be read.
			verCode = NamingMasterApplication.currentActivity_
					.getPackageManager().getPackageInfo(NamingMasterApplication.currentActivity_.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		return verCode;
	}

	/**
	 * Accepts 11-digit numbers starting 130–132, 155–156 or 185–186. For example, "13112345678"
	 * gives true and "13312345678" gives false.
	 */
	public static boolean isUnicom(String phone) {
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			return false;
		}

		String unicomPattern = "^1(3[0-2]|5[56]|8[56])\\d{8}$";
		return phone.matches(unicomPattern);
	}
	
	public static boolean isSharePhone(String phone) {
		if (TextUtils.isEmpty(phone) ) {
			return false;
		}

		// With matches() the whole string must be digits, '|', ',' or '，', e.g. "13012345678,5".
		String matche = "[0-9|,|，]+";
		return phone.matches(matche);
	}

	/**
	 * Only NameNotFoundException is caught, so a null currentActivity_ throws NullPointerException
	 * here, unlike getVerCode, which returns -1.
	 */
	public static String getVerName() {
		String verName = "";
		try {
			verName = NamingMasterApplication.currentActivity_
					.getPackageManager().getPackageInfo(NamingMasterApplication.currentActivity_.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return verName;
	}

	public static String[] getPhoneInfo() {
		// The order is device model, Android release string, then manufacturer.
		String[] data = { android.os.Build.MODEL,
				android.os.Build.VERSION.RELEASE,
				android.os.Build.MANUFACTURER };
		return data;
	}
	
	/**
	 * With an active network the answer is its isAvailable(). With none, it falls back to Wi-Fi
	 * being enabled with a nonzero IP address. Any exception gives false.
	 */
	public static boolean isConnectInternet(final Context a_context){
		boolean _flag = false;
    	try{
    	ConnectivityManager connectivity = (ConnectivityManager) a_context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
        	 NetworkInfo info = connectivity.getActiveNetworkInfo();
             if (info != null) {
                 _flag = info.isAvailable();
             } else {
                 WifiManager  mWifiManager = (WifiManager) a_context
                  		.getSystemService(Context.WIFI_SERVICE);
                 WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                 if (wifiInfo != null) {
                     int ipAddress = wifiInfo.getIpAddress();
                     if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
                         _flag = true;
                     }
                 }
             }
           }
    	}catch(Exception e){
    		_flag = false;
    	}
		return _flag;
    }

	/**
	 * True only for an available mobile network whose extra info contains "wap" in any case. A
	 * null extra info throws inside the try and gives false. getSystemService and
	 * getActiveNetworkInfo run before the try, so their failures are not caught.
	 */
	public static boolean checkisCMWapNet(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		try {
			if (netWrokInfo != null && netWrokInfo.isAvailable()
					&& netWrokInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
				final String extra = netWrokInfo.getExtraInfo().toLowerCase();
				if (extra.indexOf("wap") != -1) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}


	public static String getNameByUrl(String a_url) {
		String _name = "";
		// A null or empty URL gives "default_video.jpg".
		if (a_url != null && !a_url.equals("")) {
			// The part after the last '/', e.g. "a/b.jpg" gives "b.jpg"; a trailing '/' gives the default.
			_name = a_url.substring(a_url.lastIndexOf('/') + 1);

			if (_name == null || _name.equals("")) {
				_name = "default_video.jpg";
			}
		} else {
			_name = "default_video.jpg";
		}
		return _name;

	}

	/**
	 * Returns 2 when mobile is connected or connecting, 1 when only Wi-Fi is, and 0 otherwise.
	 * Mobile is checked first, so both active gives 2.
	 */
	static public int getNetworkState(Context context) {
		int networkType = 0;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without a mobile or Wi-Fi radio has no NetworkInfo for it.
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State state = mobile == null ? null : mobile.getState();

		if (state == NetworkInfo.State.CONNECTED
				|| state == NetworkInfo.State.CONNECTING) {
			networkType = 2;
		} else {
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			state = wifi == null ? null : wifi.getState();
			if (state == NetworkInfo.State.CONNECTED
					|| state == NetworkInfo.State.CONNECTING) {
				networkType = 1;
			}
		}
		return networkType;
	}
	
	/**
	 * An empty string gives true and null throws. Character.isDigit also accepts non-ASCII digits
	 * such as full-width ones.
	 */
	static public boolean isNumeric(String tmp) { 
    	for(int i=0;i<tmp.length();++i) { 
    		if(Character.isDigit(tmp.charAt(i))==false) 
    			return false; 
    	}
    	return true; 
    } 
	
	/**
	 * Null or empty gives false. Letters and digits of any script pass, so "密码1" is accepted.
	 */
	static public boolean isRightPwd(String tmp) { 
		if(!TextUtils.isEmpty(tmp)){
	    	for(int i=0;i<tmp.length();++i) { 
	    		if(Character.isLetterOrDigit(tmp.charAt(i))==false) 
	    			return false; 
	    	}
	    	return true; 
		}
		return false;
    } 

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
	public static String getDefaultEncode(){
		// Returns null if the JVM has no "file.encoding" property set.
		return System.getProperty("file.encoding");
	}
	
	public static List<PackageInfo> getNoSystemApps(Context context){
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        //get all application information
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            //Filter system applications  
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <=0 ) {
            	apps.add(pak);
            }
        }
        return apps;
    }
	
	/**
	 * Searches only non-system apps, so a system package or an unknown name gives "".
	 */
	public static String getAppName(Context mContext, String packageName){
		PackageManager pManager = mContext.getPackageManager();  
		List<PackageInfo> packageList = getNoSystemApps(mContext);
		String appName = "";
		for (PackageInfo info : packageList) {
			if(packageName.equals(info.applicationInfo.packageName)){
				appName = pManager.getApplicationLabel(info.applicationInfo).toString();
				break;
			}
		}
		return appName;
	}
	
	public static boolean isFront(Context mContext){
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at the most recent task only. True when its top activity belongs to this app's
		// package.
		List<ActivityManager.RunningTaskInfo>  TaskList = activityManager.getRunningTasks(2);
		if (TaskList != null && !TaskList.isEmpty()) {
	    	ActivityManager.RunningTaskInfo rti = TaskList.get(0);
	    	String currentApp = rti.topActivity.getPackageName();
	    	if(currentApp.equals(mContext.getPackageName()))
	    		result = true;
	    }
		return result;
	}
	
	/**
	 * True when the most recent task's base activity is MainActivity. An empty task list gives
	 * false.
	 */
	public static boolean isBaseFront(Context mContext){
		// 主界面对应的组件
		Intent mainIntent = new Intent(mContext, MainActivity.class);
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
            
        return appTask.size() > 0 && appTask.get(0).baseActivity.equals(mainIntent.getComponent());
	}
}

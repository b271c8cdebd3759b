/*
 * Static holder for the name being analysed, kept in process memory between the form and the
 * payment result; WXPay.showResult copies every field into the result intent.
 */
package com.raltelin.analysis.babyname.bean;

/**
 * 待鉴定的名字，付款成功后交给分析结果页
 */
public class Params {
	private static String xing_;
	private static String ming_;
	private static String gender_;
	private static String birthday_;
	/**
	 * Starts at 1, and clear restores the same 1 rather than 0.
	 */
	private static int calendar_ = 1;

	public static void setXing(String xing) {
		xing_ = xing;
	}

	public static void setMing(String ming) {
		ming_ = ming;
	}

	public static void setGender(String gender) {
		gender_ = gender;
	}

	public static void setBirthday(String birthday) {
		birthday_ = birthday;
	}

	public static void setCalendar(int calendar) {
		calendar_ = calendar;
	}

	public static String getXing() {
		return xing_;
	}

	public static String getMing() {
		return ming_;
	}

	public static String getGender() {
		return gender_;
	}

	public static String getBirthday() {
		return birthday_;
	}

	public static int getCalendar() {
		return calendar_;
	}

	public static void clear() {
		xing_ = null;
		ming_ = null;
		gender_ = null;
		birthday_ = null;
		calendar_ = 1;
	}
}

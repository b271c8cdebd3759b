/*
 * Checks a text against a SimpleDateFormat pattern; with lenient parsing off, out-of-range fields
 * such as a thirteenth month fail instead of rolling over.
 */
package com.raltelin.analysis.babyname.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断文字是否为指定格式的日期
 */
public class JudgeDate {

	public static boolean isDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}

/*
 * Turns lunar month and day names into numbers by a linear search, returning 0 when nothing
 * matches.
 */
package com.raltelin.analysis.babyname.util;

/**
 * 农历月、日的名称转为数字
 */
public class NongLi {
	private static final String[] YUE = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] SHU = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/** 正月..腊月 -> 1..12，未知返回0 */
	public static int yuefen(String month) {
		for (int i = 0; i < YUE.length; i++) {
			if (YUE[i].equals(month)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** 初一..三十 -> 1..30，未知返回0 */
	public static int rizi(String day) {
		// Each number's name is built and compared, e.g. 10 gives 初十, 14 gives 十四, 20 gives 二十, 23
		// gives 廿三; no match after 30 returns 0.
		for (int i = 1; i <= 30; i++) {
			if (riziName(i).equals(day)) {
				return i;
			}
		}
		return 0;
	}

	private static String riziName(int i) {
		if (i <= 10) {
			return "初" + SHU[i - 1];
		} else if (i < 20) {
			return "十" + SHU[i - 11];
		} else if (i == 20) {
			return "二十";
		} else if (i < 30) {
			return "廿" + SHU[i - 21];
		}
		return "三十";
	}
}

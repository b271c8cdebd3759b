/*
 * String checks for form input: all-Chinese text, blank text, and names starting with one of the
 * listed two-character surnames.
 */
package com.raltelin.analysis.babyname.util;

import android.widget.EditText;

public class StringUtils {

	/** 常见复姓 */
	private static final String[] FUXING = { "欧阳", "司马", "诸葛", "上官", "东方", "皇甫", "尉迟", "公孙", "慕容", "长孙",
			"宇文", "司徒", "夏侯", "轩辕", "令狐", "端木", "独孤", "南宫", "西门", "万俟", "闻人", "澹台", "公冶", "太史", "申屠",
			"钟离", "呼延", "单于", "百里", "东郭", "拓跋", "濮阳", "淳于", "赫连", "司空" };

	/**
	 * 输入框内容全部为汉字时返回true
	 */
	public static boolean isChinese(EditText editText) {
		// Spaces around the text are trimmed first, and the range covers the basic CJK block only,
		// so an empty or blank field gives false.
		return editText.getText().toString().trim().matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 名字是否以复姓开头
	 */
	public static boolean fuxing(String name) {
		for (String xing : FUXING) {
			// Throws on a null name, since startsWith is called on it directly.
			if (name.startsWith(xing)) {
				return true;
			}
		}
		return false;
	}
}

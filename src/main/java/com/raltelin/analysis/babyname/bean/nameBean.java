package com.raltelin.analysis.babyname.bean;

/**
 * 名字
 */
public class nameBean {
	public int id_;
	public String name_;// 名
	public String xingshi;// 姓
	public String gender_;// boy / girl
	public int score_;
	/**
	 * Same dashed form the list screen sends, e.g. "2016-5-8-9-30".
	 */
	public String birthday_;
	public int birth_type;// 1 无生日, 2 公历, 3 农历
}

/*
 * Public-field holder for one name's analysis, filled by field name from JSON, with a total and
 * three sub-scores, five numbers each paired with a text field, and birth details.
 */
package com.raltelin.analysis.babyname.bean;

/**
 * 名字分析结果，字段与服务端返回的JSON同名
 */
public class nameDetailBean {
	public String name_;
	public int score_;
	public int score_1;// 文化印象
	public int score_2;// 五行八字
	public int score_3;// 五格数理
	public String name_zixing, name_ziyi, name_wuge, name_yinlv;
	public String name_xingshi, name_name;// 用字点评
	public int tiange, renge, dige, waige, zongge;
	public String tiange_text, renge_text, dige_text, waige_text, zongge_text;
	public int birth_type;
	public String gongli, nongli, bazi, wuxing;// 各四段，以"-"分隔
	public String wuxingfenxi, yongshenfenxi;
	public String shuxiang;
}

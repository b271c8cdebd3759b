/*
 * Public-field holder for two names side by side; suffix 1 marks the first name and suffix 2 the
 * second.
 */
package com.raltelin.analysis.babyname.bean;

/**
 * 两个名字的对比结果，字段与服务端返回的JSON同名
 */
public class namecompareBean {
	public String xing_1, name_1, xing_2, name_2;
	public int score_1, score_2;
	public int tiange_1, renge_1, dige_1, waige_1, zongge_1;
	public int tiange_2, renge_2, dige_2, waige_2, zongge_2;
}

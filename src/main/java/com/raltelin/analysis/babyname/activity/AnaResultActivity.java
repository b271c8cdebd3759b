/*
 * Fetches a server analysis of a child's name and shows it on one screen as scores, five-grid
 * numbers, birth chart and zodiac notes. onCreate binds the views, builds a Handler, reads the
 * surname, given name, gender, birthday and birth_type from the launching Intent, and then calls
 * queryData. queryData posts those values and turns the reply into a QUERY_SUCCESS message
 * carrying a parsed nameDetailBean, or into a QUERY_FAIL message. The handler writes the bean into
 * the views and enables or hides the section headers by birth type. Clicking a header shows or
 * hides its table through switchlinear.
 */
package com.raltelin.analysis.babyname.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.Params;
import com.raltelin.analysis.babyname.bean.nameDetailBean;
import com.raltelin.analysis.babyname.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 分析结果
 */
public class AnaResultActivity extends BaseActivity {
	/**
	 * Request values copied from the Intent extras in onCreate and sent as form fields by
	 * queryData, so they must be set before queryData runs.
	 */
	String xing_net;
	String ming_net;
	String gender_net;
	String birthday_net;
	/**
	 * Defaults to 1 when the extra is absent. The values 2 and 3 make the handler fill the birth
	 * chart, five-element and zodiac cells.
	 */
	int birth_type;
	/**
	 * Values of Message.what that the Handler switch tells apart; any other value is ignored by
	 * its default branch.
	 */
	public static final int QUERY_SUCCESS = 3332433;
	public static final int QUERY_FAIL = 3444;
	/**
	 * Built in onCreate. The HTTP callbacks in queryData post to this field, not to the handler
	 * argument passed in.
	 */
	private Handler handler_;

	private TextView name_;// 解析名字
	private TextView text_meaning;
	private TextView score_total;// 总分
	private TextView score_1;
	private TextView score_2;
	private TextView score_3;
	private TextView pick_name_;// 取名
	private TextView back_btn;// 返回
	private Button share_;// 分享

	/**
	 * Each of these LinearLayouts is a collapsible table body, shown or hidden by a click on its
	 * matching header TextView.
	 */
	private LinearLayout zi_linear;// 字义表格

	private LinearLayout shuxiang_linear;// 属相表格
	private TextView shuxiang_0, shuxiang_1, shuxiang_2;

	private LinearLayout shuli_linear;// 数理表格
	private TextView tiange, dige, waige, renge, zongge, tiange_text, dige_text, waige_text, renge_text, zongge_text,
			tiange_intro, dige_intro, waige_intro, renge_intro, zongge_intro, t_type_1, t_type_2, t_type_3, t_type_4,
			t_type_5;

	private LinearLayout bazi_linear;// 八字表格
	private TextView gongli_1, gongli_2, gongli_3, gongli_4, nongli_1, nongli_2, nongli_3, nongli_4, bazi_1, bazi_2,
			bazi_3, bazi_4;

	private TextView yongzi_1, yongzi_2;// 用字点评
	private LinearLayout wuxing_linear;// 五行表格
	private TextView wuxing_1, wuxing_2, wuxing_3, wuxing_4, yongshen_text, wuxing_text;

	private TextView name_zixing, name_ziyi, name_wuge, name_yinlv, name_yiyun;
	/**
	 * Section headers. After a successful reply they are enabled, or hidden, according to the
	 * birth type the server returns.
	 */
	private TextView wuxing_, shuxiang_, shuli_, shengchen_;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anaresult);
		// The custom font is loaded once from assets and applied to the headings, scores and share
		// button below.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");
		pick_name_ = (TextView) findViewById(R.id.pick_name_);
		name_ = (TextView) findViewById(R.id.name_);
		score_total = (TextView) findViewById(R.id.score_total);
		score_1 = (TextView) findViewById(R.id.score_1);
		score_2 = (TextView) findViewById(R.id.score_2);
		score_3 = (TextView) findViewById(R.id.score_3);

		wuxing_ = (TextView) findViewById(R.id.wuxing_);
		text_meaning = (TextView) findViewById(R.id.text_meaning);
		shuxiang_ = (TextView) findViewById(R.id.shuxiang_);
		shuli_ = (TextView) findViewById(R.id.shuli_);
		shengchen_ = (TextView) findViewById(R.id.shengchen_);
		shuxiang_linear = (LinearLayout) findViewById(R.id.shuxiang_linear);// 属相
		zi_linear = (LinearLayout) findViewById(R.id.zi_linear);// 字意
		shuli_linear = (LinearLayout) findViewById(R.id.shuli_linear);// 数理
		bazi_linear = (LinearLayout) findViewById(R.id.bazi_linear);// 生辰
		wuxing_linear = (LinearLayout) findViewById(R.id.wuxing_linear);// 五行

		name_ziyi = (TextView) findViewById(R.id.name_ziyi);
		name_yinlv = (TextView) findViewById(R.id.name_yinlv);
		name_yiyun = (TextView) findViewById(R.id.name_yiyun);
		name_zixing = (TextView) findViewById(R.id.name_zixing);
		name_wuge = (TextView) findViewById(R.id.name_wuge);

		yongzi_1 = (TextView) findViewById(R.id.yongzi_1);
		yongzi_2 = (TextView) findViewById(R.id.yongzi_2);

		gongli_1 = (TextView) findViewById(R.id.gongli_1);
		gongli_2 = (TextView) findViewById(R.id.gongli_2);
		gongli_3 = (TextView) findViewById(R.id.gongli_3);
		gongli_4 = (TextView) findViewById(R.id.gongli_4);

		nongli_1 = (TextView) findViewById(R.id.nongli_1);
		nongli_2 = (TextView) findViewById(R.id.nongli_2);
		nongli_3 = (TextView) findViewById(R.id.nongli_3);
		nongli_4 = (TextView) findViewById(R.id.nongli_4);

		bazi_1 = (TextView) findViewById(R.id.bazi_1);
		bazi_2 = (TextView) findViewById(R.id.bazi_2);
		bazi_3 = (TextView) findViewById(R.id.bazi_3);
		bazi_4 = (TextView) findViewById(R.id.bazi_4);

		wuxing_1 = (TextView) findViewById(R.id.wuxing_1);
		wuxing_2 = (TextView) findViewById(R.id.wuxing_2);
		wuxing_3 = (TextView) findViewById(R.id.wuxing_3);
		wuxing_4 = (TextView) findViewById(R.id.wuxing_4);
		wuxing_text = (TextView) findViewById(R.id.wuxing_text);

		yongshen_text = (TextView) findViewById(R.id.yongshen_text);

		shuxiang_0 = (TextView) findViewById(R.id.shuxiang_0);
		shuxiang_1 = (TextView) findViewById(R.id.shuxiang_1);
		shuxiang_2 = (TextView) findViewById(R.id.shuxiang_2);

		tiange = (TextView) findViewById(R.id.tiange);
		dige = (TextView) findViewById(R.id.dige);
		waige = (TextView) findViewById(R.id.waige);
		renge = (TextView) findViewById(R.id.renge);
		zongge = (TextView) findViewById(R.id.zongge);

		tiange_text = (TextView) findViewById(R.id.tiange_text);
		dige_text = (TextView) findViewById(R.id.dige_text);
		waige_text = (TextView) findViewById(R.id.waige_text);
		renge_text = (TextView) findViewById(R.id.renge_text);
		zongge_text = (TextView) findViewById(R.id.zongge_text);

		tiange_intro = (TextView) findViewById(R.id.tiange_intro);
		dige_intro = (TextView) findViewById(R.id.dige_intro);
		waige_intro = (TextView) findViewById(R.id.waige_intro);
		renge_intro = (TextView) findViewById(R.id.renge_intro);
		zongge_intro = (TextView) findViewById(R.id.zongge_intro);

		t_type_1 = (TextView) findViewById(R.id.t_type_1);
		t_type_2 = (TextView) findViewById(R.id.t_type_2);
		t_type_3 = (TextView) findViewById(R.id.t_type_3);
		t_type_4 = (TextView) findViewById(R.id.t_type_4);
		t_type_5 = (TextView) findViewById(R.id.t_type_5);

		back_btn = (TextView) findViewById(R.id.back_btn);
		share_ = (Button) findViewById(R.id.share_);

		// Sets the underline flag on the view's Paint, so the pick-a-name link is drawn underlined
		// without any span markup.
		pick_name_.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		share_.setTypeface(face);
		shengchen_.setTypeface(face);

		wuxing_.setTypeface(face);
		shuxiang_.setTypeface(face);
		shuli_.setTypeface(face);

		wuxing_.setTypeface(face);

		t_type_1.setTypeface(face);
		t_type_2.setTypeface(face);
		t_type_3.setTypeface(face);
		t_type_4.setTypeface(face);
		t_type_5.setTypeface(face);

		wuxing_.setTypeface(face);
		pick_name_.setTypeface(face);
		name_.setTypeface(face);

		score_total.setTypeface(face);
		score_1.setTypeface(face);
		score_2.setTypeface(face);
		score_3.setTypeface(face);
		text_meaning.setTypeface(face);

		// With no Looper argument, the Handler binds to the thread that creates it, here the
		// thread running onCreate, so its callback may update views. The callback returns false,
		// so the Handler's own handleMessage also runs for each message.
		handler_ = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				nameDetailBean nam_;
				switch (msg.what) {
				case QUERY_SUCCESS:
					dismissProgressDialog();
					LogUtil.showPrint("时间1：" + System.currentTimeMillis());
					// obj is the nameDetailBean that queryData parsed from the JSON reply and
					// attached in obtainMessage.
					nam_ = (nameDetailBean) msg.obj;

					// 转换数据获取想要的数据
					setContent(name_, nam_.name_);

					setContent(score_total, nam_.score_ + "分");
					setContent(score_1, "文化印象：" + nam_.score_1 + "分");
					setContent(score_2, "五行八字：" + nam_.score_2 + "分");
					setContent(score_3, "五格数理：" + nam_.score_3 + "分");

					setContent(name_zixing, "字形：" + nam_.name_zixing);
					setContent(name_ziyi, "字义：" + nam_.name_ziyi);
					setContent(name_wuge, "五格：" + nam_.name_wuge);
					setContent(name_yinlv, "音律：" + nam_.name_yinlv);
					String yuncheng_ = "";

					// The total grid picks one fortune line. Values up to 5 share the first text,
					// 6 through 39 each have their own, and anything above 39 shares the last. For
					// example, zongge 24 takes the 24 branch. Every int falls in exactly one
					// branch, so yuncheng_ is never left empty.
					if (nam_.zongge <= 5) {
						yuncheng_ = "忧心劳神·身弱多病·中年劳苦·晚年吉祥";
					} else if (nam_.zongge == 6) {
						yuncheng_ = "孤独·刑克父母·少年艰难·中年成功隆昌·智勇双全";
					} else if (nam_.zongge == 7) {
						yuncheng_ = "上下敦睦·一生平凡·保守之格·子孙兴旺·吉祥幸福";
					} else if (nam_.zongge == 8) {
						yuncheng_ = "食禄齐美·口才伶俐·重情失败·中年劳神·晚年吉祥";
					} else if (nam_.zongge == 9) {
						yuncheng_ = "清雅荣贵·多才精明·中年成功隆昌·富贵荣华·但常人难受";
					} else if (nam_.zongge == 10) {
						yuncheng_ = "天生聪明·清雅荣贵·环境良好·一生享福·欠子之字";
					} else if (nam_.zongge == 11) {
						yuncheng_ = "出国之字·名利双收·学识渊博·官运旺盛·荣贵之字";
					} else if (nam_.zongge == 12) {
						yuncheng_ = "技术方面大吉·贵人明现·成功隆昌·环境良好";
					} else if (nam_.zongge == 13) {
						yuncheng_ = "一生清荣·温和贤淑·中年劳神·晚年隆昌。女人薄幸多灾";
					} else if (nam_.zongge == 14) {
						yuncheng_ = "一生清雅荣贵·中年成功隆昌·多才巧智·晚年劳神";
					} else if (nam_.zongge == 15) {
						yuncheng_ = "清秀巧智·一生清雅荣贵·女人助夫·环境良好";
					} else if (nam_.zongge == 16) {
						yuncheng_ = "秀气巧妙·多才巧智·中年成功隆昌·晚年劳神·平凡之字";
					} else if (nam_.zongge == 17) {
						yuncheng_ = "环境良好·克己助人·福寿兴家·妻贤子贵·荣华之字";
					} else if (nam_.zongge == 18) {
						yuncheng_ = "聪明伶俐·清雅荣贵·中年成功隆昌·晚年昌盛·二子吉祥";
					} else if (nam_.zongge == 19) {
						yuncheng_ = "理智充足·出外大吉·中年劳苦·晚年成功隆昌";
					} else if (nam_.zongge == 20) {
						yuncheng_ = "晚婚大吉·中年多灾·晚年吉祥·享福之字";
					} else if (nam_.zongge == 21) {
						yuncheng_ = "英俊佳人·双妻之格·中年奔波但隆昌·晚年劳神";
					} else if (nam_.zongge == 22) {
						yuncheng_ = "一生清雅伶俐·多才多艺·智勇双全·荣幸之字";
					} else if (nam_.zongge == 23) {
						yuncheng_ = "性刚果断·侠义心肠·有成人之美德·中年成功隆昌·晚年劳神";
					} else if (nam_.zongge == 24) {
						yuncheng_ = "多情重义·理智充足·中年奔波·成功隆昌";
					} else if (nam_.zongge == 25) {
						yuncheng_ = "出外逢贵得财·天生聪颖·自力更生·白手成家";
					} else if (nam_.zongge == 26) {
						yuncheng_ = "一生多巧智·中年多灾·晚年隆昌·名利双收·豪爽之字";
					} else if (nam_.zongge == 27) {
						yuncheng_ = "技术界大吉·出外逢贵·中年奔波·晚年隆昌·幸福之字";
					} else if (nam_.zongge == 28) {
						yuncheng_ = "衣食丰足·肯做肯劳·重信用·中年劳苦·晚年隆昌";
					} else if (nam_.zongge == 29) {
						yuncheng_ = "英敏佳人·一生清雅荣贵·中年成功隆昌";
					} else if (nam_.zongge == 30) {
						yuncheng_ = "清雅伶俐·多才巧智·义利分明·一生安稳";
					} else if (nam_.zongge == 31) {
						yuncheng_ = "学识丰富·克己助人·中年成功隆昌·官格之命·操守廉正";
					} else if (nam_.zongge == 32) {
						yuncheng_ = "一生清雅平凡·出外吉祥·中年劳苦·晚年成功隆昌";
					} else if (nam_.zongge == 33) {
						yuncheng_ = "理智充足·多才温和·有爱情厄·中年奔波劳苦·晚年吉祥";
					} else if (nam_.zongge == 34) {
						yuncheng_ = "幼年辛苦·出外吉庆·中年奔波·成功隆昌·子孙兴旺";
					} else if (nam_.zongge == 35) {
						yuncheng_ = "清秀巧妙·多才伶俐·中年吉祥·晚年劳神";
					} else if (nam_.zongge == 36) {
						yuncheng_ = "天性聪明·多才巧智·义利分明·刑偶伤子·中年劳苦·晚年成功";
					} else if (nam_.zongge == 37) {
						yuncheng_ = "有才有能·清雅荣贵·中年成功隆昌";
					} else if (nam_.zongge == 38) {
						yuncheng_ = "英俊佳人·理智充足·勤俭励业·名利双收";
					} else if (nam_.zongge == 39) {
						yuncheng_ = "怀才不遇·忧心劳神·外观幸福·内心多愁·晚年享福";
					} else if (nam_.zongge > 39) {
						yuncheng_ = "性刚果断·口快心直·万年吉祥";
					}
					// Written with setText directly, adding the label in front and a full stop
					// after the chosen fortune text.
					name_yiyun.setText("名字运程:" + yuncheng_ + "。");

					setContent(yongzi_1, "（1）" + nam_.name_xingshi);
					setContent(yongzi_2, "（2）" + nam_.name_name);
					// Uses the birth_type from the Intent, not the one in the reply, to decide
					// whether the birth chart and zodiac cells are filled.
					if (birth_type == 2 || birth_type == 3) {
						// A value such as "a-b-c-d" splits into four pieces that fill columns 1 to
						// 4 in order. Indexes 0 to 3 are read, so the server string must hold at
						// least four hyphen-separated parts. A value with no hyphen leaves the
						// cells as the layout defines them.
						if (nam_.gongli.contains("-")) {
							String[] gongli_list = nam_.gongli.split("-");
							setContent(gongli_1, gongli_list[0]);
							setContent(gongli_2, gongli_list[1]);
							setContent(gongli_3, gongli_list[2]);
							setContent(gongli_4, gongli_list[3]);
						}
						// Same four-part hyphen layout as the calendar row above, here for the
						// lunar date cells.
						if (nam_.nongli.contains("-")) {
							String[] nongli_list = nam_.nongli.split("-");
							setContent(nongli_1, nongli_list[0]);
							setContent(nongli_2, nongli_list[1]);
							setContent(nongli_3, nongli_list[2]);
							setContent(nongli_4, nongli_list[3]);
						}
						// Same four-part split, filling the birth chart cells one piece per
						// column.
						if (nam_.bazi.contains("-")) {
							String[] bazi_list = nam_.bazi.split("-");
							setContent(bazi_1, bazi_list[0]);
							setContent(bazi_2, bazi_list[1]);
							setContent(bazi_3, bazi_list[2]);
							setContent(bazi_4, bazi_list[3]);
						}
						// Same four-part split, filling the five-element cells one piece per
						// column.
						if (nam_.wuxing.contains("-")) {
							String[] wuxing_list = nam_.wuxing.split("-");
							setContent(wuxing_1, wuxing_list[0]);
							setContent(wuxing_2, wuxing_list[1]);
							setContent(wuxing_3, wuxing_list[2]);
							setContent(wuxing_4, wuxing_list[3]);
						}
						setContent(wuxing_text, nam_.wuxingfenxi);
						setContent(yongshen_text, nam_.yongshenfenxi);
						// The zodiac name is quoted into the heading. The chain below picks two
						// string resources for it, and a name matching none of the twelve leaves
						// shuxiang_1 and shuxiang_2 unchanged.
						setContent(shuxiang_0, "属相为'" + nam_.shuxiang + "'的人：");
						if (nam_.shuxiang.equals("鼠")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.shu_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.shu_2));
						} else if (nam_.shuxiang.equals("牛")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.niu_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.niu_2));
						} else if (nam_.shuxiang.equals("虎")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.hu_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.hu_2));
						} else if (nam_.shuxiang.equals("兔")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.tu_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.tu_2));
						} else if (nam_.shuxiang.equals("龙")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.long_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.long_2));
						} else if (nam_.shuxiang.equals("蛇")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.she_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.she_2));
						} else if (nam_.shuxiang.equals("马")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.ma_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.ma_2));
						} else if (nam_.shuxiang.equals("羊")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.yang_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.yang_2));
						} else if (nam_.shuxiang.equals("猴")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.hou_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.hou_2));
						} else if (nam_.shuxiang.equals("鸡")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.ji_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.ji_2));
						} else if (nam_.shuxiang.equals("狗")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.gou_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.gou_2));
						} else if (nam_.shuxiang.equals("猪")) {
							setContent(shuxiang_1, "（1）" + getString(R.string.zhu_1));
							setContent(shuxiang_2, "（2）" + getString(R.string.zhu_2));
						}
					}
					// The five-grid numbers, titles and explanations are filled for every birth
					// type, because the numbers section is always shown.
					setContent(tiange, "天格：" + nam_.tiange);
					setContent(dige, "地格：" + nam_.dige);
					setContent(waige, "外格：" + nam_.waige);
					setContent(renge, "人格：" + nam_.renge);
					setContent(zongge, "总格：" + nam_.zongge);

					// Each title embeds its grid number, for example "天格12解析" when tiange is 12.
					setContent(tiange_text, "天格" + nam_.tiange + "解析");
					setContent(dige_text, "地格" + nam_.dige + "解析");
					setContent(waige_text, "外格" + nam_.waige + "解析");
					setContent(renge_text, "人格" + nam_.renge + "解析");
					setContent(zongge_text, "总格" + nam_.zongge + "解析");

					setContent(tiange_intro, nam_.tiange_text);
					setContent(dige_intro, nam_.dige_text);
					setContent(waige_intro, nam_.waige_text);
					setContent(renge_intro, nam_.renge_text);
					setContent(zongge_intro, nam_.zongge_text);

					LogUtil.showPrint("时间1：" + System.currentTimeMillis());

					System.out.println("nam_.birth_type:" + nam_.birth_type);
					// Header state follows the server's birth_type. For 2 or 3 all five headers
					// are enabled. For 1, only character meaning and numbers are enabled and the
					// other three are hidden. Any other value leaves the headers as the layout
					// defines them.
					if (nam_.birth_type == 2 || nam_.birth_type == 3) {
						System.out.println("nam_.birth_type:" + nam_.birth_type);
						wuxing_.setEnabled(true);
						text_meaning.setEnabled(true);
						shuxiang_.setEnabled(true);
						shuli_.setEnabled(true);
						shengchen_.setEnabled(true);

					} else {
						if (nam_.birth_type == 1) {
							System.out.println("nam_.birth_type:" + nam_.birth_type);
							text_meaning.setEnabled(true);
							shuli_.setEnabled(true);

							// 没有生辰时隐藏五行、属相和生辰
							wuxing_.setVisibility(View.GONE);
							shuxiang_.setVisibility(View.GONE);
							shengchen_.setVisibility(View.GONE);
						}
					}

					break;
				// Reached both on a network failure and on a reply body that Gson cannot parse.
				// The progress dialog is closed before the toast.
				case QUERY_FAIL:
					dismissProgressDialog();
					showToastMsg("请求网络失败，请检查网络连接或稍后重试！");
					break;
				default:
					break;
				}
				return false;
			}
		});
		// The extras are read after the handler exists but before queryData, which sends these
		// fields.
		Intent intent = getIntent();
		xing_net = intent.getStringExtra("xing_");
		ming_net = intent.getStringExtra("ming_");
		gender_net = intent.getStringExtra("gender_");
		birthday_net = intent.getStringExtra("birthday_");
		birth_type = intent.getIntExtra("birth_type", 1);

		// The endpoint is the web_root string resource with "analysis" appended.
		queryData(getString(R.string.web_root) + "analysis", handler_);

		pick_name_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(BabynameActivity.class);
			}
		});

		// The share text is built from the current contents of name_ and score_total at click
		// time. Before the reply arrives, it holds whatever the layout shows.
		share_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share SDK is initialized on each click, before the OnekeyShare dialog is
				// configured and shown.
				ShareSDK.initSDK(getApplicationContext());
				OnekeyShare oks = new OnekeyShare();
				// 标题
				oks.setTitle("宝宝起名取名字大全");
				oks.setNotification(R.drawable.ic_launcher, AnaResultActivity.this.getString(R.string.app_name));
				oks.setTitleUrl("http://www.namescore.example/app/");
				oks.setSiteUrl("www.namescore.example/app/");
				oks.setImageUrl("http://cdn.namescore.example/app/images/logo.jpg");
				// 分享文本
				oks.setText(name_.getText().toString() + "，这个名字居然可以获得"
						+ score_total.getText().toString()
						+ "，好像很不错哦，你也试试给自己的名字打打分吧：http://www.namescore.example/app/");
				oks.setUrl("http://www.namescore.example/app/");

				// 启动分享GUI
				oks.show(getApplicationContext());

			}
		});

		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		shuxiang_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchlinear(shuxiang_, shuxiang_linear);
			}
		});

		shuli_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchlinear(shuli_, shuli_linear);
			}
		});

		text_meaning.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchlinear(text_meaning, zi_linear);
			}
		});

		shengchen_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchlinear(shengchen_, bazi_linear);
			}
		});

		wuxing_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchlinear(wuxing_, wuxing_linear);
			}
		});

		// Each time this screen is created, it sends a broadcast with this action string to any
		// receiver registered for it.
		Intent mfinishIntent = new Intent("com.raltelin.analysis.babyname.activity.finish");
		sendBroadcast(mfinishIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static Params holder when this screen is destroyed, so whatever it holds
		// lasts only as long as this screen.
		Params.clear();
	}

	/**
	 * Flips content between VISIBLE and GONE. A view that is INVISIBLE counts as not visible and
	 * becomes VISIBLE.
	 */
	private void switchlinear(View tab, View content) {
		if (content.getVisibility() == View.VISIBLE) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Thin wrapper over setText. The handler routes its view writes through these overloads.
	 */
	private void setContent(TextView view, String text) {
		view.setText(text);
	}

	/**
	 * Appending to "" turns the number into text. Calling setText(int) directly would treat the
	 * number as a string resource id.
	 */
	private void setContent(TextView view, int value) {
		view.setText(value + "");
	}

	/**
	 * The prefix is placed before the text. For example, prefix "总格：" and text "24" give "总格：24".
	 */
	private void setContent(TextView view, String text, String prefix) {
		view.setText(prefix + text);
	}

	/**
	 * Same as the text form, with the number joined after the prefix by string concatenation.
	 */
	private void setContent(TextView view, int value, String prefix) {
		view.setText(prefix + value);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the key-down of Back and consumes it by returning true, so the same event
		// does not also reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the progress dialog, then posts the five form fields to url. Each outcome either
	 * closes the dialog directly or sends a message whose handler branch closes it.
	 */
	private void queryData(final String url, final Handler handler) {
		showProgressDialog();
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("xingshi", xing_net);
		params.put("mingzi", ming_net);
		params.put("gender", gender_net);
		params.put("birthday", birthday_net);
		// birth_type is sent as its decimal string, for example "2".
		params.put("birth_type", birth_type + "");
		System.out.println("birthday::::" + birthday_net);
		System.out.println(" ana patams:" + params);

		http.post(url, params, new AjaxCallBack<String>() {
			// Holds the message built in whichever callback runs. Each request creates a fresh
			// callback object.
			Message msg_;

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// obtainMessage takes a Message from the shared pool with its what set and
				// handler_ as target; sendToTarget queues it there.
				msg_ = handler_.obtainMessage(AnaResultActivity.QUERY_FAIL);
				msg_.sendToTarget();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);

				// A body that is empty or only whitespace closes the dialog with no message, so no
				// toast is shown and the views keep their layout text.
				if (!(t.trim().equals(""))) {
					Gson gson = new Gson();
					// A body that is not JSON, such as an error page, is a failure too.
					nameDetailBean person;
					try {
						// Gson fills nameDetailBean fields from JSON keys with the same names;
						// keys with no matching field are skipped.
						person = gson.fromJson(t, nameDetailBean.class);
					} catch (JsonSyntaxException e) {
						handler_.obtainMessage(AnaResultActivity.QUERY_FAIL).sendToTarget();
						return;
					}
					// The parsed bean rides along as the message obj, which the QUERY_SUCCESS
					// branch casts back to nameDetailBean.
					msg_ = handler_.obtainMessage(AnaResultActivity.QUERY_SUCCESS, person);
					msg_.sendToTarget();
				} else {
					dismissProgressDialog();
				}
			}
		});
	}
}

/*
 * Requests candidate baby names from a server using criteria from the launching Intent and shows
 * them in a ListView, highest score first. onCreate copies the extras into fields, builds the
 * handler, list and adapter, then calls querydata, which shows a progress dialog and posts the
 * fields as form parameters. The HTTP callback parses the JSON reply and sends QUERY_NAME_SUCCESS
 * with the parsed list, or QUERY_NAME_FAIL, to the handler. The handler then sorts the names into
 * data_ and refreshes the adapter, or shows a toast. The share button and the SHOW_SHARE message
 * each open a share panel and set the shared_user preference.
 */
package com.raltelin.analysis.babyname.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.adapter.NameListAdapter;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.object.NameListObject;
import com.raltelin.analysis.babyname.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

// 	 *  * xingshi //姓氏
//	 *  * gender //性别
// 	 *  * num //显示数量
//	 *  * special_one //第一须含字
//	 *  * special_two //第二须含字
//	 *  * tangshi //唐诗
//	 *  * yiyuan //易原
//	 *  * chengyu //成语
//	 *  * geyan //格言
//	 *  * zhongguo //中国
//	 *  * guodian //国典
//	 *  * birthday //生日
//	 *  * birth_type //生日类型
public class NamelistActivity extends BaseActivity {

	/**
	 * Backing list shared with the adapter; the handler clears and refills it in place on each
	 * successful load.
	 */
	private List<nameBean> data_;
	private ListView list_;
	private NameListAdapter adapter;
	private TextView back_btn;
	private Button share_name, refresh_name;
	private TextView title_tview;
	/**
	 * Request criteria are read once from the launching Intent in onCreate and resent unchanged by
	 * every querydata call, including refresh.
	 */
	String xingshi ;//姓氏
	String gender ;//性别

	int num_name ;//显示数量
	String first_text ;
	String second_text ;
	/**
	 * Six flags, sent as "true" or "false" strings under tangshi, yiyuan, chengyu, geyan, zhongguo
	 * and guodian in that order; each is true when the Intent lacks it.
	 */
	boolean addition_1 ;
	boolean addition_2 ;
	boolean addition_3 ;
	boolean addition_4 ;
	boolean addition_5 ;
	boolean addition_6 ;
	String birthday ;//生日
	int birth_type ;//生日类型
	/**
	 * Message codes for handler_; they only need to differ from each other within this handler.
	 */
	public static final int QUERY_NAME_SUCCESS=1231223;
	public static final int QUERY_NAME_FAIL=2324332;
	public static final int SHOW_SHARE=54345432;
	/**
	 * Public static, so the handler can be reached through the class; each run of onCreate
	 * replaces it.
	 */
	public static Handler handler_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namelist);

		Intent intent=getIntent();
		xingshi=intent.getStringExtra("xingshi");//姓氏
		gender=intent.getStringExtra("gender");//性别
		birthday=intent.getStringExtra("birthday");

		first_text=intent.getStringExtra("first_text");
		second_text=intent.getStringExtra("second_text");
		// The "zishu" extra feeds the num request parameter; a missing extra falls back to 2 here,
		// and birth_type also falls back to 2 below.
		num_name=intent.getIntExtra("zishu",2);
		addition_1=intent.getBooleanExtra("addition_1",true);
		addition_2=intent.getBooleanExtra("addition_2",true);
		addition_3=intent.getBooleanExtra("addition_3",true);
		addition_4=intent.getBooleanExtra("addition_4",true);
		addition_5=intent.getBooleanExtra("addition_5",true);
		addition_6=intent.getBooleanExtra("addition_6",true);
		birth_type=intent.getIntExtra("birth_type",2);

		// Created in onCreate on the main thread, so every message, including those sent from the
		// HTTP callback, is handled on the thread that may touch the list and dialog.
		handler_=new Handler(new Handler.Callback() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case QUERY_NAME_SUCCESS:

						dismissProgressDialog();

						ArrayList<nameBean> _tempData = (ArrayList<nameBean>) msg.obj;
						System.out.println("handler data size:"+_tempData.size());
						
						// The list is cleared before the sort, so an empty result leaves the
						// screen empty rather than showing the previous names.
						data_.clear();
						if (_tempData!=null&&_tempData.size()>0) {
							// 按分数从高到低冒泡排序
							nameBean nam_com=new nameBean();
							// Bubble sort on score_, highest first: n-1 passes over adjacent
							// pairs, swapping score_, gender_ and name_ through the scratch bean
							// nam_com instead of swapping list entries. For example, scores 70,
							// 90, 80 become 90, 70, 80 and then 90, 80, 70 in the first pass, and
							// the second pass changes nothing.
							for (int j = 1; j <_tempData.size(); j++) {
								for (int i = 0; i < _tempData.size()-1; i++) {
									// Strict less-than leaves equal scores in the order they
									// arrived.
									if (_tempData.get(i).score_<_tempData.get(i+1).score_) {
										nam_com.score_=_tempData.get(i).score_;
										nam_com.gender_=_tempData.get(i).gender_;
										nam_com.name_=_tempData.get(i).name_;
										
										_tempData.get(i).score_=_tempData.get(i+1).score_;
										_tempData.get(i).gender_=_tempData.get(i+1).gender_;
										_tempData.get(i).name_=_tempData.get(i+1).name_;
										
										_tempData.get(i+1).score_=nam_com.score_;
										_tempData.get(i+1).gender_=nam_com.gender_;
										_tempData.get(i+1).name_=nam_com.name_;
									}
									
								}
								
							}
							data_.addAll(_tempData);
						}

						// setData receives the same list the adapter was built with;
						// notifyDataSetChanged then redraws the rows.
						adapter.setData(data_);
						adapter.notifyDataSetChanged();

						// Scrolls back to the top so that a refresh shows the highest score first.
						list_.setSelection(0);
						break;
					case QUERY_NAME_FAIL:
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "请求网络失败，请稍后重试", Toast.LENGTH_SHORT).show();
						break;
					// Opens the same share panel as the share button, but records shared_user only
					// after show is called.
					case SHOW_SHARE:
						ShareSDK.initSDK(getApplicationContext());
						OnekeyShare oks = new OnekeyShare();
						oks.setTitle("宝宝起名取名字大全");  
						// titleUrl是标题的网络链接
						oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
						oks.setTitleUrl("http://www.namingsite.example/app/");

						// siteUrl是分享此内容的网站地址
						oks.setSiteUrl("www.namingsite.example/app/");
						
						// imageUrl是网络图片的绝对路径
						oks.setImageUrl("http://img.namingsite.example/app/images/logo.jpg");
						
						// text是分享文本
						oks.setText("我正在使用“宝宝起名取名字大全”，集起名，测名，改名于一体；功能"
								+ "强大到令人发指，快来一起愉快的玩耍吧：http://www.namingsite.example/app/");

						oks.setUrl("http://www.namingsite.example/app/");
						// 启动分享GUI
						oks.show(getApplicationContext());
						// NamepkActivity reads this flag to decide whether to open its comparison
						// screen or ask for a share first.
						PreferencesManager.getInstance(NamelistActivity.this).putBoolean("shared_user",true);
						break;
				}
				return false;
			}
		});

		data_ = new ArrayList<nameBean>();
		list_ = (ListView) findViewById(R.id.namelist);
		share_name = (Button) findViewById(R.id.share_name);
		refresh_name = (Button) findViewById(R.id.refresh_name);
		adapter = new NameListAdapter(this, data_);
		list_.setAdapter(adapter);


		// The first load starts only once data_ and the adapter exist, because the success case
		// writes to both.
		querydata(handler_,getString(R.string.web_root)+"namelist");
		back_btn = (TextView) findViewById(R.id.back_btn);
		title_tview = (TextView) findViewById(R.id.title_tview);
		
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf"); 
		
		title_tview.setTypeface(face);
		share_name.setTypeface(face);
		refresh_name.setTypeface(face);
		share_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before the panel opens, so it stays true even if the user leaves
				// the panel without sharing.
				PreferencesManager.getInstance(NamelistActivity.this).putBoolean("shared_user",true);
				ShareSDK.initSDK(getApplicationContext());
OnekeyShare oks = new OnekeyShare();
oks.setTitle("宝宝起名取名字大全");  
// titleUrl是标题的网络链接
oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
oks.setTitleUrl("http://www.namingsite.example/app/");

// siteUrl是分享此内容的网站地址
oks.setSiteUrl("www.namingsite.example/app/");

// imageUrl是网络图片的绝对路径
oks.setImageUrl("http://img.namingsite.example/app/images/logo.jpg");

// text是分享文本
oks.setText("我正在使用“宝宝起名取名字大全”，集起名，测名，改名于一体；功能"
		+ "强大到令人发指，快来一起愉快的玩耍吧：http://www.namingsite.example/app/");

oks.setUrl("http://www.namingsite.example/app/");
// 启动分享GUI
oks.show(getApplicationContext());
			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refresh resends the same criteria, but to this fixed address instead of the
				// web_root path used for the first load.
				querydata(handler_,"http://name.nameserver.example/index.php/Index/namelist");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true, so the default key handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 加载网络数据
	 *
	 * @param handler
	 *            回调
	 * @param url
	 *            url
	 */
	public void querydata(final Handler handler, final String url) {
		// This progress dialog closes only through the handler's success or fail case, or when the
		// response body is empty.
		showProgressDialog();
		FinalHttp fh = new FinalHttp();
		AjaxParams params=new AjaxParams();
		params.put("xingshi",xingshi);
		params.put("gender",gender);
		// Numbers and flags become strings by concatenation, so 2 is sent as "2" and true as
		// "true".
		params.put("num", num_name+"");
		params.put("special_one", first_text);
		params.put("special_two", second_text);
		params.put("tangshi", addition_1+"");
		params.put("yiyuan", addition_2+"");
		params.put("chengyu", addition_3+"");
		params.put("geyan", addition_4+"");
		params.put("zhongguo", addition_5+"");
		params.put("guodian", addition_6+"");
		params.put("birthday", birthday);
		params.put("birth_type",birth_type+"");
		fh.post(url,params, new AjaxCallBack<String>() {
			Message msg_;

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {

					// A null or empty body only closes the dialog and sends no message, so the
					// list keeps what it already showed.
					if (t != null && !t.equals("")) {
						List<nameBean> _list = NameListObject.createObjectFromJson(t);
						msg_ = handler.obtainMessage(QUERY_NAME_SUCCESS, _list);
						msg_.sendToTarget();
					} else {

						dismissProgressDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(QUERY_NAME_FAIL, "失败");
					msg_.sendToTarget();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(QUERY_NAME_FAIL, "失败");
				msg_.sendToTarget();
			}

		});
	}
}

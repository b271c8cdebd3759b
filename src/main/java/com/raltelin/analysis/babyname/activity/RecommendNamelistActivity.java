/*
 * Shows the names saved in the local database as a list sorted by score from highest to lowest,
 * with share and back actions. onCreate first builds the static handler_, then data_, the adapter
 * and the list, and only then calls querydata. querydata reads every saved name through DbTools on
 * the calling thread and posts the result as a QUERY_NAME_SUCCESS message. The handler sorts that
 * result in place, copies it into data_ and refreshes the adapter. A REFRESH_LIST message runs the
 * query again; QUERY_NAME_FAIL only dismisses the dialog and shows a toast.
 */
package com.raltelin.analysis.babyname.activity;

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

import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.adapter.RecommendNameListAdapter;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.util.DbTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendNamelistActivity extends BaseActivity {
	private RecommendNameListAdapter adapter;
	private ListView list_;
	private List<nameBean> data_;
	private Button refresh_,share_name;
	private TextView back_btn;
	private TextView title_tview;
	
	String xingshi;
	String gender;
	int birth_type;
	int num_name;
	
	/** 名字处理缓存*/
	public static Handler handler_;
	/** 姓名筛选通知*/
    public static final int QUERY_NAME_SUCCESS = 1231221;
    /** 姓名筛选失败*/
    public static final int QUERY_NAME_FAIL = 2324331;
    /** 刷新列表*/
    public static final int REFRESH_LIST = 2324662;
	
	/** 生日*/
	String birthday;
	/** 升*/
    boolean addition_1;
	/** 沉*/
	boolean addition_2;
	/** 浮*/
	boolean addition_3;
	/** 常规*/
	boolean addition_4;
	/** 本命*/
	boolean addition_5;
	/** 四维*/
	boolean addition_6;
	/** 特殊字*/
	String first_text;
	String second_text;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namelist);
		// The handler is public and static, so other code can post REFRESH_LIST to it; each
		// onCreate replaces it with a handler bound to the new activity.
		handler_ = new Handler(new Handler.Callback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
				case REFRESH_LIST:
					querydata(handler_);
					break;
				case QUERY_NAME_FAIL:
					dismissProgressDialog();
					Toast.makeText(getApplicationContext(), "请求网络失败，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				case QUERY_NAME_SUCCESS:
					dismissProgressDialog();
		            ArrayList<nameBean> _tempData = (ArrayList<nameBean>)msg.obj;
					System.out.println("handler data size:"+_tempData.size()); 
		            // data_ is cleared before refilling, so an empty result leaves the list empty.
		            data_.clear();
		            if (_tempData != null && _tempData.size() > 0) {
		            	
		            	//1)、冒泡排序算法
		            	  nameBean nam_com = new nameBean();
		            	  // Descending bubble sort over score_, with size-1 passes of adjacent
		            	  // comparisons. Only score_, gender_ and name_ are copied between the two
		            	  // objects; the list keeps its object references. Equal scores are never
		            	  // swapped, so they keep their order. Example with scores 3,5,4: 3<5
		            	  // gives 5,3,4, then 3<4 gives 5,4,3, and the second pass swaps nothing.
		            	  for (int i = 1; i < _tempData.size(); i++) {
								int j = 0;
								for(j=0;j<_tempData.size()-1;j++){
									if(_tempData.get(j).score_ < _tempData.get(j+1).score_){
										nam_com.score_=_tempData.get(j).score_;
										nam_com.gender_=_tempData.get(j).gender_;
										nam_com.name_=_tempData.get(j).name_;
										
										_tempData.get(j).score_=_tempData.get(j+1).score_;
										_tempData.get(j).gender_=_tempData.get(j+1).gender_;
										_tempData.get(j).name_=_tempData.get(j+1).name_;
										
										_tempData.get(j+1).score_=nam_com.score_;
										_tempData.get(j+1).gender_=nam_com.gender_;
										_tempData.get(j+1).name_=nam_com.name_;
									}
								}
		            	  }
		            	
		            	// The adapter was built on data_, so the sorted items must be added to
		            	// data_ itself rather than to a new list.
		            	data_.addAll(_tempData);
		            }else{
		            	showToastMsg("暂无收藏的名字，快去添加些名字吧！");
		            }
					adapter.setData(data_);
					adapter.notifyDataSetChanged();
					break;
				}
				// Returning false lets the Handler go on to its own handleMessage, which for a
				// plain Handler does nothing.
				return false;
			}
		});
		refresh_= (Button) findViewById(R.id.refresh_name);
		// The refresh button is hidden, so on this screen a new query only comes from onCreate or
		// a REFRESH_LIST message.
		refresh_.setVisibility(View.GONE);
		data_ = new ArrayList<nameBean>();
		
		list_ = (ListView)findViewById(R.id.namelist);
		share_name = (Button)findViewById(R.id.share_name);
		adapter = new RecommendNameListAdapter(RecommendNamelistActivity.this, data_);
		list_.setAdapter(adapter);
		
		back_btn = (TextView) findViewById(R.id.back_btn);
		title_tview = (TextView) findViewById(R.id.title_tview);
		Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");
		title_tview.setTypeface(mTypeface);
		share_name.setTypeface(mTypeface);
		
		querydata(handler_);
		
		share_name.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The SDK is initialised on every click, just before the share dialog is built and
				// shown.
				ShareSDK.initSDK(getApplicationContext());
		        OnekeyShare oks = new OnekeyShare();
				oks.setTitle("宝宝起名取名字大全");
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				oks.setTitleUrl("http://www.namesite.example/app/");
				oks.setSiteUrl("www.namesite.example/app/");
				oks.setImageUrl("http://img.namesite.example/app/images/logo.jpg");
				oks.setText("我正在使用“宝宝起名取名字大全”，集起名，测名，改名于一体；功能强大到令人发指，快来一起愉快的玩耍吧：http://www.namesite.example/app/");
				oks.setUrl("http://www.namesite.example/app/");
		        oks.show(getApplicationContext());
			}
			
		});
		
		back_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
	
	}
	/***
	 * 返回键      
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the key-down of Back closes the screen; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
		
	}
	/***
	 * 从本地数据库查询收藏的名字      
	 * @param handler 回调handler
	 */
	public void querydata(Handler handler){
		// The dialog stays up until the handler gets QUERY_NAME_SUCCESS or QUERY_NAME_FAIL.
		this.showProgressDialog();
		// The database read runs on the calling thread; from onCreate that is the UI thread.
		ArrayList<nameBean> out_data=DbTools.queryAllName(this.getApplicationContext());
    	// The list travels as msg.obj, which the handler casts back to an ArrayList of nameBean.
    	Message msg = handler.obtainMessage(QUERY_NAME_SUCCESS,
    			out_data);
		msg.sendToTarget();
		
	}
}

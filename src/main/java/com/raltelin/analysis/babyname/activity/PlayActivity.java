/*
 * Lets the user pick one of two payment methods in a radio group and start that payment from a
 * button, and closes the screen when a broadcast with the finish action arrives. The selection
 * listener writes payType, and the pay button reads it at click time. If the user never changes
 * the selection, the default zhifubao is used. The receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls have to stay paired.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.wxapi.WXPay;
import com.raltelin.analysis.babyname.zfapi.ZFPay;

public class PlayActivity extends Activity {
	
	protected View View;
	private View view2;
	private Button play;
	private RadioButton zhifubao, weixin, mRadio_boy, mRadio_girl;
	private ImageView image_weixin, image_zhifubao;
	private TextView back_btn,type_calendar_text;
	private RadioGroup xuanze;
	/**
	 * Initial method, used until the radio group reports a different checked button.
	 */
	private PayType payType = PayType.zhifubao;
	
	private String gender="boy";
	private String bir_out="2015-1-1-0-0";
	
	/**
	 * Created once with the activity so that the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private Receiver receive = new Receiver();
	
	
	/** 微信付款*/
	private IWXAPI api;
	
	/** 微信付款*/
	private long timeStamp;
	
	public enum PayType {
		zhifubao, weixin
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");
		
		xuanze = (RadioGroup) findViewById(R.id.gendergroup);
		play = (Button) findViewById(R.id.play);
		zhifubao = (RadioButton) findViewById(R.id.zhifubao);
		weixin = (RadioButton) findViewById(R.id.weixin);
		back_btn = (TextView) findViewById(R.id.back_btn);
		
		api = WXAPIFactory.createWXAPI(this, "wxcf2e78f190cd2ec0");
		
		IntentFilter finishStatusFilter = new IntentFilter();
		// Any broadcast with this exact action finishes this screen; a sender must use the same
		// string.
		finishStatusFilter.addAction("com.raltelin.analysis.babyname.activity.finish");
		registerReceiver(receive, finishStatusFilter);
		
		xuanze.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// The checked id is read back from the group; an id other than the two payment
				// buttons leaves payType as it was.
				int id = arg0.getCheckedRadioButtonId();
				switch (id) {
				case R.id.zhifubao:
					payType = PayType.zhifubao;
					Log.i("DATA", "PayType.zhifubao支付宝");
					break;
				case R.id.weixin:
					payType = PayType.weixin;
					Log.i("DATA", "PayType.weixin微信");
					break;
				}
			}
		});
		
		//点击付款，按所选方式支付
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if (payType == PayType.zhifubao) {
						Log.i("DATA", "PayType.zhifubao支付宝pay");
						ZFPay zfPay = new ZFPay(PlayActivity.this);
						zfPay.pay();
					} else if (payType == PayType.weixin) {
						Log.i("DATA", "PayType.weixin微信pay");
						// The static WXPay.bundle is set to this screen's intent extras before the
						// WXPay object is built and started.
						WXPay.bundle = getIntent().getExtras();
						WXPay wxPay = new WXPay(PlayActivity.this,"姓名鉴定");
						wxPay.wxPay();
						Log.i("DATA", "PayType.weixin微信pay.....");
					}
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		
	}
	
	
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the screen on any intent delivered for the registered action.
			finish();
		}
	}
	
	public static final int OKBIRTHDAY=332432;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		unregisterReceiver(receive);
	}
	public static Handler handler;
	
}

/*
 * Shows the about screen with three text buttons drawn in a font from the assets. Back closes the
 * screen. The feedback button opens ReflectActivity. The share button records in preferences that
 * the user shared, then opens a one-key share sheet with the app's title, text, links and image.
 * The hardware back key also just closes the screen.
 */
package com.raltelin.analysis.babyname.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tendcloud.tenddata.TCAgent;
import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;

public class AboutusActivity extends BaseActivity {
	private TextView back_btn;
	private TextView reflect_;
	private TextView share_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		// Analytics starts here and reports uncaught exceptions, so crashes are sent from this
		// screen onward.
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		
		//字体
		Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");//设置字体
		
		back_btn = (TextView) findViewById(R.id.back_btn);
		reflect_ = (TextView) findViewById(R.id.reflect_);
		share_=(TextView) findViewById(R.id.share_);
		
		back_btn.setTypeface(face2);
		share_.setTypeface(face2);
		reflect_.setTypeface(face2);
		
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutusActivity.this.finish();
			}
		});

		reflect_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(ReflectActivity.class);

			}
		});
		share_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written as soon as the button is tapped, before the share sheet
				// opens, so it is set whether or not the user finishes sharing.
				PreferencesManager.getInstance(AboutusActivity.this).putBoolean("shared_user", true);
				// The share library is set up again on every tap, with the application context
				// rather than the activity.
				ShareSDK.initSDK(AboutusActivity.this.getApplicationContext());
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle("宝宝起名取名字大全");
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				oks.setTitleUrl("http://www.babyname.example/app/");
		        oks.setSiteUrl("www.babyname.example/app/");
				oks.setImageUrl("http://img.babyname.example/app/images/logo.jpg");//网络图片
				oks.setText("我正在使用“宝宝起名取名字大全”，集起名，测名，改名于一体；功能强大到令人发指，快来一起愉快的玩耍吧：http://www.babyname.example/app/");
				oks.setUrl("http://www.babyname.example/app/");
				oks.show(AboutusActivity.this.getApplicationContext());

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled here and consumed after finishing; every other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			
		    // 这里重写返回键
			AboutusActivity.this.finish();
		    return true;
		}
			return super.onKeyDown(keyCode, event);
	}

}

/*
 * Compares two full Chinese names. compare_name validates both fields, splits each into surname
 * and given name, and opens NCResultActivity with the four parts. The shared_user preference gates
 * the comparison: while it is false, a share prompt appears instead, and confirming it sets the
 * flag and opens a one-click share panel, so the next tap compares. onCreate only sets fonts and
 * wires the back control.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.util.StringUtils;

public class NamechangeActivity extends BaseActivity {

	private Button compare_;
	private TextView back_btn;
	private TextView text_type_1;
	private TextView text_type_2;
	private EditText mingzi_1;
	private EditText mingzi_2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namechange);
		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/font_home.ttf");
		compare_ = (Button) findViewById(R.id.compare_);
		back_btn = (TextView) findViewById(R.id.back_btn);
		text_type_1 = (TextView) findViewById(R.id.text_type_1);
		text_type_2 = (TextView) findViewById(R.id.text_type_2);
		mingzi_1 = (EditText) findViewById(R.id.mingzi_1);
		mingzi_2 = (EditText) findViewById(R.id.mingzi_2);
		text_type_1.setTypeface(fontFace);
		text_type_2.setTypeface(fontFace);
		compare_.setTypeface(fontFace);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			isTrue = true;
		} else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}
	
	/**
	 * Both names must be non-empty after trimming, Chinese, and longer than one character. Lengths
	 * above four pass these checks but match no split case, so their parts stay empty strings.
	 */
	public void compare_name(View view){
		String tem_1 = mingzi_1.getText().toString().trim();
		String tem_2 = mingzi_2.getText().toString().trim();

		if(tem_1.equals("")||tem_2.equals("")){
			showToastMsg("请输入名称");
		}else if(StringUtils.isChinese(mingzi_1)&&StringUtils.isChinese(mingzi_2)){
			if(tem_1.length()==1||tem_2.length()==1){
				showToastMsg("名字至少为两个字！");
			}else{
				PreferencesManager preferencemanager=PreferencesManager.getInstance(
						getApplicationContext());
				// Defaults to false here, unlike the name analysis screen, so a user with no
				// stored flag sees the share prompt first.
				Boolean if_share=preferencemanager.getBoolean("shared_user", false);
				if(if_share){
					Intent intent=new Intent();
					intent.setClass(getApplicationContext(), NCResultActivity.class);
					
					String xing_1="",ming_1="";
					// Split rules: two characters give one plus one; three give two plus one when
					// StringUtils.fuxing accepts the name, otherwise one plus two; four give two
					// plus two. For example, a three-character name rejected by fuxing becomes
					// surname substring(0,1) and given name substring(1,3).
					switch (tem_1.length()) {
					case 2:
						xing_1 = tem_1.substring(0,1);
						ming_1 = tem_1.substring(1,2);
						break;
					case 3:
						if(StringUtils.fuxing(tem_1)){
							xing_1 = tem_1.substring(0,2);
							ming_1 = tem_1.substring(2,3);
						}else{
							xing_1 = tem_1.substring(0,1);
							ming_1 = tem_1.substring(1,3);
						}
						break;
					case 4:
						xing_1 = tem_1.substring(0,2);
						ming_1 = tem_1.substring(2,4);						
						break;	
					}
					String xing_2 = "",ming_2 = "";
					// The second name uses the same split rules as the first.
					switch (tem_2.length()) {
					case 2:
						xing_2 = tem_2.substring(0,1);
						ming_2 = tem_2.substring(1,2);
						break;
					case 3:
						if(StringUtils.fuxing(tem_2)){
							xing_2 = tem_2.substring(0,2);
							ming_2 = tem_2.substring(2,3);
						}else{
							xing_2 = tem_2.substring(0,1); 
							ming_2 = tem_2.substring(1,3);
						}
						break;
					case 4:
						xing_2 = tem_2.substring(0,2);
						ming_2 = tem_2.substring(2,4);
						break;	
				}
					intent.putExtra("xing_1",xing_1);
					intent.putExtra("xing_2",xing_2);
					intent.putExtra("name_1",ming_1);
					intent.putExtra("name_2",ming_2);
					intent.putExtra("activity_source", "gaiming");
					startActivity(intent);
				}else{
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("提示");
					dialog.setMessage(getString(R.string.share_dialog_before));
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// The flag is stored as soon as the prompt is confirmed, before the share
						// panel opens, so backing out of the share still lets the next tap
						// compare.
						PreferencesManager
						.getInstance(NamechangeActivity.this).putBoolean("shared_user", true);
						// Initialises the share library, then sets the panel's title, notification
						// icon, links, image and text before showing it.
						ShareSDK.initSDK(getApplicationContext());
						OnekeyShare oks=new OnekeyShare();
						oks.setTitle("宝宝起名取名字大全");
						oks.setNotification(
						          R.drawable.ic_launcher, 
						          getString(R.string.app_name));
						oks.setTitleUrl("http://www.babyname.example/app/");
						oks.setSiteUrl("www.babyname.example/app/");
						oks.setImageUrl("http://img.babyname.example/app/images/logo.jpg");
						oks.setText("我打算用《宝宝起名取名字大全》锻造一个惊天动地的名字，你敢不敢跟我一起来试试？http://www.babyname.example/app/");
						oks.setUrl("http://www.babyname.example/app/");
						oks.show(getApplicationContext());
						}
				});
					dialog.show();
				}
			
			
		}
		
		
		}else{
			showToastMsg("名字必须为汉字！");
		}
	}
}

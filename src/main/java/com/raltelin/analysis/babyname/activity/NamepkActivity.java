/*
 * Lets the user enter two full names, typed or picked from the phone book screen, and opens
 * NCResultActivity to compare them. Tapping a contact icon sets one_two and opens
 * PhoneBookMainActivity. A PHONEBOOK_SUCCESS message on the static handler then fills the chosen
 * field and sends PHONEBOOK_BACK to that screen's handler. compare_name validates both names,
 * splits each into surname and given name, and passes the four parts as extras. The comparison
 * opens only once the shared_user preference is true; until then a dialog offers to share, and
 * accepting it sets the preference.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.util.StringUtils;

public class NamepkActivity extends BaseActivity{
	
	private EditText mingzi_1,mingzi_2;
	private Button compare_;
	private TextView back_btn,text_type_1,text_type_2;
	private ImageView contact_1,contact_2;
	/**
	 * Codes for the static handler; only PHONEBOOK_SUCCESS is acted on, and any other code falls
	 * through to default.
	 */
	public static final int PHONEBOOK_SUCCESS=323333;
	public static final int PHONEBOOK_FAIL=323322;
	/**
	 * Static, so a picked name can be delivered as a PHONEBOOK_SUCCESS message whose obj is that
	 * name as a String.
	 */
	public static Handler handler;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namepk);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf"); 
		compare_=(Button) findViewById(R.id.compare_);
		back_btn=(TextView) findViewById(R.id.back_btn);
		text_type_1=(TextView) findViewById(R.id.text_type_1);
		text_type_2=(TextView) findViewById(R.id.text_type_2);
		mingzi_1=(EditText) findViewById(R.id.mingzi_1);
		mingzi_2=(EditText) findViewById(R.id.mingzi_2);
		contact_1=(ImageView) findViewById(R.id.contact_1);
		contact_2=(ImageView) findViewById(R.id.contact_2);
		text_type_1.setTypeface(face);
		text_type_2.setTypeface(face);
		compare_.setTypeface(face);
		handler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case PHONEBOOK_SUCCESS:
					String tem=(String) msg.obj;
					// one_two selects the target field; while it is 0, neither field changes, but
					// the phone book is still told to go back.
					if (one_two==1) {
						mingzi_1.setText(tem.trim());
					}else if(one_two==2){
						mingzi_2.setText(tem.trim());
					}
					// 通知通讯录页面返回
					Message msg_=PhoneBookMainActivity.handler.obtainMessage(PhoneBookMainActivity.PHONEBOOK_BACK);
					msg_.sendToTarget();
					break;

				default:
					break;
				}
				return false;
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		contact_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records which field the picked contact fills before the phone book screen opens.
				one_two=1;
				jumpToPage(PhoneBookMainActivity.class);
				
			}
		});
		contact_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				one_two=2;
				jumpToPage(PhoneBookMainActivity.class);
				
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stays 0 until a contact icon is tapped, then holds 1 or 2 for the field the next picked name
	 * goes to; it keeps the last value between picks.
	 */
	private int one_two=0;
	/**
	 * Checks run in order: both names present, both Chinese per StringUtils.isChinese, at least
	 * two characters. Sharing is then required once before the comparison screen opens.
	 */
	public void compare_name(View view){
		// Trimmed copies are used for the empty and length checks and for splitting; the Chinese
		// check is given the EditText fields themselves.
		String tem_1=mingzi_1.getText().toString().trim();
		String tem_2=mingzi_2.getText().toString().trim();
		if (tem_1.equals("")||tem_2.equals("")) {
			showToastMsg("请输入名称");
			return;
		}

		if(!(StringUtils.isChinese(mingzi_1)
				&& StringUtils.isChinese(mingzi_2))){
			showToastMsg("名字必须为汉字！");
			return;
		}

		// Only a length of 1 is rejected here; the fields take at most 4 characters (maxLength),
		// so every name that passes meets a case in the switches below.
		if (tem_1.length()==1||tem_2.length()==1) {
			showToastMsg("名字至少为两个字！");
		}else {

			// shared_user defaults to false, so on first use the share dialog appears instead of
			// the comparison.
			Boolean if_share=PreferencesManager.getInstance(getApplicationContext()).getBoolean("shared_user", false);
			if (if_share) {
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(),NCResultActivity.class);

				// Both parts start empty, and only lengths 2, 3 and 4 assign them.
				String xing_1 = "";
				String ming_1 = "";

				// Two characters split one and one, so 李明 gives 李 and 明; four characters always
				// split two and two, so 司马相如 gives 司马 and 相如.
				int len = tem_1.length();
				switch (len){
					case 2:
						xing_1=tem_1.substring(0, 1);
						ming_1=tem_1.substring(1, 2);
						break;
					case 3:
						// For three characters, StringUtils.fuxing decides: when it returns true
						// the first two characters form the surname (欧阳明 gives 欧阳 and 明),
						// otherwise only the first does (王小明 gives 王 and 小明).
						if(StringUtils.fuxing(tem_1)){
							xing_1=tem_1.substring(0, 2);
							ming_1=tem_1.substring(2, 3);
						}else{
							xing_1=tem_1.substring(0, 1);
							ming_1=tem_1.substring(1, 3);
						}
						break;
					case 4:
						xing_1=tem_1.substring(0, 2);
						ming_1=tem_1.substring(2, 4);
						break;
				}



				String xing_2 = "";
				String ming_2 = "";

				// The second name uses the same split rules as the first.
				len = tem_2.length();
				switch (len){
					case 2:
						xing_2=tem_2.substring(0, 1);
						ming_2=tem_2.substring(1, 2);
						break;
					case 3:
						if(StringUtils.fuxing(tem_2)){
							xing_2=tem_2.substring(0, 2);
							ming_2=tem_2.substring(2, 3);
						}else{
							xing_2=tem_2.substring(0, 1);
							ming_2=tem_2.substring(1, 3);
						}
						break;
					case 4:
						xing_2=tem_2.substring(0, 2);
						ming_2=tem_2.substring(2, 4);
						break;
				}

				intent.putExtra("xing_1", xing_1);
				intent.putExtra("xing_2", xing_2);
				intent.putExtra("name_1", ming_1);
				intent.putExtra("name_2", ming_2);
				// activity_source tells NCResultActivity that the request comes from this
				// comparison screen.
				intent.putExtra("activity_source", "pk");

				startActivity(intent);
			}else {
				AlertDialog.Builder dialog=new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage(getString(R.string.share_dialog_before));
				// Confirming sets shared_user before the share panel opens but does not start the
				// comparison, so the user must tap compare again, and that tap then goes through.
				dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						PreferencesManager.getInstance(NamepkActivity.this).putBoolean("shared_user",true);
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
						oks.setText("我打算用《宝宝起名取名字大全》锻造一个惊天动地的名字，你敢不敢跟我一起来试试？http://www.namingsite.example/app/");

						oks.setUrl("http://www.namingsite.example/app/");
						// 启动分享GUI
						oks.show(getApplicationContext());
					}
				});
				dialog.show();
			}

			
		}
		
	}

}

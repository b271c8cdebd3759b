/*
 * Shows two names side by side with their scores and derived values, fetched from a server
 * comparison. onCreate reads both names from the intent, binds and styles the views, builds a
 * Handler, shows a progress dialog and calls queryData. queryData posts the names and turns the
 * reply into a COMPARE_SUCCESS message carrying a namecompareBean, or a COMPARE_FAIL message. The
 * handler fills both columns and picks a verdict from the score difference and activity_source.
 * The two jianding buttons copy one name into the static Params and open a dialog that can switch
 * to PlayActivity.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.Params;
import com.raltelin.analysis.babyname.bean.namecompareBean;
import com.raltelin.analysis.babyname.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class NCResultActivity extends BaseActivity {

	private TextView score_1_;
	private TextView score_2_;
	private TextView jianding_1;
	private TextView jianding_2;
	private TextView back_btn;
	private TextView remind;
	private Button cancel;
	private TextView zongge_des;
	private TextView renge_des;
	private TextView dige_des;
	private TextView waige_des;
	private TextView tiange_des;
	private TextView zongge_des_2;
	private TextView renge_des_2;
	private TextView dige_des_2;
	private TextView waige_des_2;
	private TextView tiange_des_2;
	private TextView name_1_text;
	private TextView name_2_text;
	private TextView text_1;
	private TextView text_2;
	private TextView text_suggest;
	private Button share_;
	/**
	 * Message codes the handler switches on; queryData sends only these two, and any other what
	 * value is ignored.
	 */
	public static final int COMPARE_SUCCESS=332333;
	public static final int COMPARE_FAIL=332344;
	private Handler handler;
	/**
	 * Set only in the COMPARE_SUCCESS branch and read later by the jianding click listeners, so it
	 * stays null until a result has arrived.
	 */
	private  namecompareBean name_;
	/**
	 * These five fields are filled from intent extras in onCreate; the four name parts are sent
	 * unchanged as POST fields by queryData.
	 */
	String name_1="";
	String name_2="";
	String xing_1="";
	String xing_2="";
	String activity_source="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ncresult);
		Intent intent = getIntent();
		name_1=intent.getStringExtra("name_1");
		name_2=intent.getStringExtra("name_2");
		xing_1=intent.getStringExtra("xing_1");
		xing_2=intent.getStringExtra("xing_2");
		activity_source=intent.getStringExtra("activity_source");
		// Loaded once from the assets folder and shared by every label styled below.
		Typeface typeface = Typeface.createFromAsset(getAssets(),  "fonts/font_home.ttf");  
		jianding_1=(TextView)findViewById(R.id.jianding_1);
		jianding_2=(TextView)findViewById(R.id.jianding_2);
		name_1_text=(TextView)findViewById(R.id.name_1_text);
		name_2_text=(TextView)findViewById(R.id.name_2_text);
		share_=(Button)findViewById(R.id.share_);
		back_btn=(TextView)findViewById(R.id.back_btn);
		
		tiange_des=(TextView)findViewById(R.id.tiange_des_1);
		dige_des=(TextView)findViewById(R.id.dige_des);
		waige_des=(TextView)findViewById(R.id.waige_des);
		renge_des=(TextView)findViewById(R.id.renge_des);
		zongge_des=(TextView)findViewById(R.id.zongge_des);
		tiange_des_2=(TextView)findViewById(R.id.tiange_des_2);
		dige_des_2=(TextView)findViewById(R.id.dige_des_2);
		waige_des_2=(TextView)findViewById(R.id.waige_des_2);
		renge_des_2=(TextView)findViewById(R.id.renge_des_2);
		zongge_des_2=(TextView)findViewById(R.id.zongge_des_2);
		text_1=(TextView)findViewById(R.id.text_1);
		text_2=(TextView)findViewById(R.id.text_2);
		score_1_=(TextView)findViewById(R.id.score_1_);
		score_2_=(TextView)findViewById(R.id.score_2_);
		text_suggest=(TextView)findViewById(R.id.gaiming_suggest);
		// activity_source drives the row labels, the verdict text and the share text; only "pk"
		// and "gaiming" are handled, and other values leave the layout's default labels.
		if(activity_source.equals("pk")){
			text_1.setText("名字一：");
			text_2.setText("名字二：");
		}
		
		tiange_des.setTypeface(typeface);
		dige_des.setTypeface(typeface);
		waige_des.setTypeface(typeface);
		renge_des.setTypeface(typeface);
		zongge_des.setTypeface(typeface);
		tiange_des_2.setTypeface(typeface);
		dige_des_2.setTypeface(typeface);
		waige_des_2.setTypeface(typeface);
		renge_des_2.setTypeface(typeface);
		zongge_des_2.setTypeface(typeface);
		text_1.setTypeface(typeface);
		text_2.setTypeface(typeface);
		text_suggest.setTypeface(typeface);
		share_.setTypeface(typeface);
		jianding_1.setTypeface(typeface);
		jianding_2.setTypeface(typeface);
		// Built in onCreate, so the callback runs on the main thread and may touch views even
		// though the HTTP reply arrives through a callback.
		handler =new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case COMPARE_SUCCESS:
					dismissProgressDialog();
					// msg.obj is the bean that queryData's onSuccess parsed from the JSON body.
					name_=(namecompareBean)msg.obj;
					name_1_text.setText(name_.xing_1+name_.name_1);
					score_1_.setText(name_.score_1+"分");
					tiange_des.setText("天格："+name_.tiange_1);
					dige_des.setText("地格："+name_.dige_1);
					waige_des.setText("外格："+name_.waige_1);
					renge_des.setText("人格："+name_.renge_1);
					zongge_des.setText("总格："+name_.zongge_1);
					
					name_2_text.setText(name_.xing_2+name_.name_2);
					score_2_.setText(name_.score_2+"分");
					tiange_des_2.setText("天格："+name_.tiange_2);
					dige_des_2.setText("地格："+name_.dige_2);
					waige_des_2.setText("外格："+name_.waige_2);
					renge_des_2.setText("人格："+name_.renge_2);
					zongge_des_2.setText("总格："+name_.zongge_2);
					// positive when the second name scores higher
					int range_=name_.score_2-name_.score_1;
					// Example: score_1 80 and score_2 85 give range_ 5, so in "pk" the second name
					// is praised and in "gaiming" the gaiming_1 string is shown; 85 against 85
					// gives the tie text.
					if(activity_source.equals("pk")){
						if(range_<0){
							text_suggest.setText("\""+name_1_text.getText().toString()+"\"打败了\""+name_2_text.getText().toString()+"\"╭(╯^╰)╮！！");
						}else if(range_==0){
							text_suggest.setText("此二人名字看起来旗鼓相当啊！");
						}else if(range_>0){
							text_suggest.setText("\""+name_2_text.getText().toString()+"\"真是千古难得的好名字啊，\""+name_1_text.getText().toString()+"\"只能甘拜下风");
						}
					}else if(activity_source.equals("gaiming")){
						if(range_<0){
							text_suggest.setText(R.string.gaiming_3);
						}else if(range_==0){
							text_suggest.setText(R.string.gaiming_2);
						}else if(range_>0){
							text_suggest.setText(R.string.gaiming_1);
						}						
					}
					
					text_suggest.setVisibility(View.VISIBLE);
					break;
				case COMPARE_FAIL:
					dismissProgressDialog();
					showToastMsg("请求网络失败，请稍后重试！");
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run after this callback as
				// well.
				return false;
			}
		});
		// The dialog opened here is closed by either handler branch, or by queryData directly when
		// the body is blank.
		showProgressDialog();
		queryData(getString(R.string.web_root)+"namecompare", handler);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jianding_1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The click does nothing while the label is blank; once the COMPARE_SUCCESS branch
				// has filled it, name_ holds the name parts copied below.
				if(!name_1_text.getText().toString().trim().equals("")){
					Params.setXing(name_.xing_1);
					Params.setMing(name_.name_1);
					Params.setCalendar(1);
					ShowConnectDialog();
				}
			}
		});
		jianding_2.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(!name_2_text.getText().toString().trim().equals("")){
					Params.setXing(name_.xing_2);
					Params.setMing(name_.name_2);
					Params.setCalendar(1);
					ShowConnectDialog();
				}
			}
		});
		share_.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// Stays empty when activity_source is neither "pk" nor "gaiming", so the share
				// then carries no text.
				String st = "";
				if(activity_source.equals("pk")){
					st="我刚在“宝宝起名取名字大全”中pk了其他人的名字，感觉还不错哦！http://www.namesite.example/app/";
				}else if(activity_source.equals("gaiming")){
					st="我一直纠结要不要换个名字，用了“宝宝起名取名字大全”才下定了决心，小伙伴你也快来看看吧http://www.namesite.example/app/";
				}

			// The share SDK is initialised on every click, right before the share panel is built
			// and shown with the application context.
			ShareSDK.initSDK(getApplicationContext());
			OnekeyShare oks = new OnekeyShare();


			oks.setTitle("宝宝起名取名字大全");
			
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));



			oks.setText(st);
			oks.setTitleUrl("http://www.namesite.example/app/");
			oks.setSiteUrl("www.namesite.example/app/");
			oks.setImageUrl("http://img.namesite.example/app/images/logo.jpg");
			oks.setUrl("http://www.namesite.example/app/");
	


			

			oks.show(getApplicationContext());

			}
		});
	}
	/**
	 * Inflates a separate layout into an AlertDialog: its remind view closes this screen and
	 * starts PlayActivity, and its back_btn only dismisses the dialog.
	 */
	private void ShowConnectDialog(){
		LinearLayout loginLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_remind, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(loginLayout);
		final AlertDialog dialog = builder.create();
		// This reassigns the back_btn field, so from here on the field points at the dialog's
		// button; the header button keeps the finish listener set in onCreate.
		back_btn=(TextView) loginLayout.findViewById(R.id.back_btn);
		remind=(TextView) loginLayout.findViewById(R.id.remind);
		remind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(NCResultActivity.this,PlayActivity.class);
				 NCResultActivity.this.finish();
				 startActivity(intent);
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of the back key is consumed, closing the screen; all other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Sends the four name parts as form fields in a POST to url and reports the outcome to handler
	 * as a message.
	 */
	private void queryData(String url, final Handler handler) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("name_1", name_1);
		params.put("name_2", name_2);
		params.put("xing_1", xing_1);
		params.put("xing_2", xing_2);

		fh.post(url, params, new AjaxCallBack<String>() {
			// Shared by both callbacks; each outcome obtains a fresh message from the handler and
			// sends it to the target.
			Message msg;

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				msg = handler.obtainMessage(COMPARE_FAIL);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(String t, String url) {
				super.onSuccess(t, url);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("url return:" + t);
				// A blank or whitespace-only body sends no message, so the handler never runs and
				// only the progress dialog is closed.
				if (!t.trim().equals("")) {
					Gson gson = new Gson();
					namecompareBean res;
					try {
						res = gson.fromJson(t, namecompareBean.class);
					} catch (JsonSyntaxException e) {
						// A body that is not JSON, such as an error page, is a failure too.
						handler.obtainMessage(COMPARE_FAIL).sendToTarget();
						return;
					}

					// The parsed bean travels as msg.obj, which the COMPARE_SUCCESS branch casts
					// back to namecompareBean.
					msg = handler.obtainMessage(COMPARE_SUCCESS, res);
					msg.sendToTarget();
					
				} else {
					dismissProgressDialog();

				}

			}
		});
	}
}

/*
 * Collects a surname, gender, name length, optional fixed given-name characters, six option
 * checkboxes and a birth date, then checks them and starts NamelistActivity with them as intent
 * extras. The date comes from a wheel dialog opened from either the date row or the calendar-type
 * label. Confirming posts a BIRTHDAY_OK message to the static handler_, which updates the label,
 * the shown date and bir_out. The length radio group and two text watchers decide which given-name
 * fields can be edited.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.JudgeDate;
import com.raltelin.analysis.babyname.bean.ScreenInfo;
import com.raltelin.analysis.babyname.bean.WheelMain;
import com.raltelin.analysis.babyname.util.NongLi;
import com.raltelin.analysis.babyname.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BabynameActivity extends BaseActivity {

	private RadioGroup mRadioGroup_gender;
	private RadioGroup mRadioGroup_num;
	private CheckBox cb_1,cb_2,cb_3,cb_4,cb_5,cb_6;
	private RadioButton mRadio_girl,mRadio_boy;
	/**
	 * Set by radiogpchange to "girl" or "boy" and passed on unchanged as the "gender" extra.
	 */
	private String gender ="boy";
	private RadioButton mRadio_three,mRadio_two;
	/**
	 * The "zishu" extra. The num_two button sets it to 1 and the num_three button sets it to 2.
	 * The text watchers only make the two given-name fields exclusive while it is 2.
	 */
	private int num_name=2;
	private EditText first_text;
	private EditText second_text;
	private EditText xing_;
	private Button pick_name;
	private TextView back_btn;
	private LinearLayout showtime_linear;
	private TextView type_calendar_text;
	private TextView text_type_1,text_type_2,text_type_3;
	private TextView text_type_4,text_type_5,text_type_6,text_type_7;
	private TextView showtime;
	private boolean additon_1=false;
	private boolean additon_2=false;
	private boolean additon_3=false;
	/**
	 * Birthday sent to the name list; keeps this default until a BIRTHDAY_OK message arrives, which
	 * confirming the wheel dialog sends.
	 */
	private String bir_out="2015-1-1-0-0";
	/**
	 * Reads the shown date back into a Calendar when a dialog opens. Only the year, month and day
	 * are parsed, so any time part is ignored.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Static and replaced by each new instance in onCreate, so dialog confirms post to the handler
	 * of the activity created most recently.
	 */
	public static Handler handler_;
	public static final int BIRTHDAY_OK = 12222;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babyname);

	    //字体
		Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");//设置字体
		cb_1=(CheckBox) findViewById(R.id.cb_1);
		cb_2=(CheckBox) findViewById(R.id.cb_2);
		cb_3=(CheckBox) findViewById(R.id.cb_3);
		cb_4=(CheckBox) findViewById(R.id.cb_4);
		cb_5=(CheckBox) findViewById(R.id.cb_5);
		cb_6=(CheckBox) findViewById(R.id.cb_6);
		type_calendar_text=(TextView) findViewById(R.id.type_calendar_text);
		showtime=(TextView) findViewById(R.id.showtime);
		xing_=(EditText) findViewById(R.id.xing_);
		first_text=(EditText) findViewById(R.id.first_text);
		second_text=(EditText) findViewById(R.id.second_text);
		pick_name=(Button) findViewById(R.id.pick_name);
		back_btn=(TextView) findViewById(R.id.back_btn);
		showtime_linear=(LinearLayout) findViewById(R.id.showtime_linear);
		text_type_1=(TextView) findViewById(R.id.text_type_1);
		text_type_2=(TextView) findViewById(R.id.text_type_2);
		text_type_3=(TextView) findViewById(R.id.text_type_3);
		text_type_4=(TextView) findViewById(R.id.text_type_4);
		text_type_5=(TextView) findViewById(R.id.text_type_5);
		text_type_6=(TextView) findViewById(R.id.text_type_6);
		text_type_7=(TextView) findViewById(R.id.text_type_7);
		
		pick_name.setTypeface(face2);
		text_type_1.setTypeface(face2);
		text_type_2.setTypeface(face2);
		text_type_3.setTypeface(face2);
		text_type_4.setTypeface(face2);
		text_type_5.setTypeface(face2);
		text_type_6.setTypeface(face2);
		text_type_7.setTypeface(face2);
		type_calendar_text.setTypeface(face2);
	
		mRadioGroup_gender = (RadioGroup) findViewById(R.id.gendergroup);
		mRadio_girl=(RadioButton) findViewById(R.id.girl);
		mRadio_boy=(RadioButton) findViewById(R.id.boy);
		mRadioGroup_gender.setOnCheckedChangeListener(radiogpchange);
		mRadioGroup_num = (RadioGroup) findViewById(R.id.numbergroup);
		mRadio_two=(RadioButton) findViewById(R.id.num_two);
		mRadio_three=(RadioButton) findViewById(R.id.num_three);
		mRadioGroup_num.setOnCheckedChangeListener(radiogpchange_num);
		
		// Built without a Looper on the thread running onCreate, so messages run on that thread.
		// birth_[0] is the shown text plus a one-character calendar marker. Index 1 to 5 are the
		// date and time parts. If birth_[0] ends in neither "1" nor "2", nothing changes.
		handler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case BIRTHDAY_OK:
						String birth_[] = (String[])msg.obj;
						if(birth_[0].endsWith("1")){
							type_calendar_text.setText("公历");
							// Strips the marker: for "2016-5-20 8:301" the text shown is
							// "2016-5-20 8:30".
							showtime.setText(birth_[0].substring(0,birth_[0].length()-1));
							// With parts 2016, 5, 20, 8 and 30, bir_out becomes "2016-5-20-8-30",
							// the hyphen form that NamelistActivity receives as "birthday".
							bir_out=birth_[1]+"-"+birth_[2]+"-"+birth_[3]+"-"+birth_[4]+"-"+birth_[5];
						}else if(birth_[0].endsWith("2")){
							type_calendar_text.setText("农历");
							showtime.setText(birth_[0].substring(0,birth_[0].length()-1));
							// For marker "2", the month and day parts are first passed through
							// NongLi.yuefen and NongLi.rizi, and the returned numbers are joined
							// into bir_out.
							birth_[2]=String.valueOf(NongLi.yuefen(birth_[2]));
							birth_[3]=String.valueOf(NongLi.rizi(birth_[3]));
							bir_out=birth_[1]+"-"+birth_[2]+"-"+birth_[3]+"-"+birth_[4]+"-"+birth_[5];
						}
						break;
					default:
						break;
					}
				return false;
			}
		});
		
		// Opens the wheel picker seeded from the date shown now. Confirming writes the result back
		// only through the handler, not directly.
		showtime_linear.setOnClickListener(new OnClickListener() {
			private View queding;
			private View qiexiao;

			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(BabynameActivity.this);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				View toast = inflater.inflate(R.layout.toast_view_alertdialog, null);
				ScreenInfo screenInfo = new ScreenInfo(BabynameActivity.this);
				// The shared wheelMain field is replaced on every open, and the confirm listener
				// reads the field when it is tapped, so it uses the picker from this open.
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				String time = showtime.getText().toString();
				Calendar calendar = Calendar.getInstance();		
				// If the shown text is not a yyyy-MM-dd date, for example before any date is
				// chosen, the calendar keeps the current date and time.
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so "2015-03-08" seeds the picker with year 2015,
				// month 2 and day 8.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);
				final AlertDialog myDialog = new AlertDialog.Builder(BabynameActivity.this).create();
				// The picker layout is put into the dialog window only after show, and the confirm
				// and cancel buttons are looked up in that window afterwards.
				myDialog.show();
				myDialog.getWindow().setContentView(timepickerview);
				
				queding = myDialog.getWindow().findViewById(R.id.queding);
				qiexiao = myDialog.getWindow().findViewById(R.id.qiexiao);
				qiexiao.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				queding.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming sends the date to handler_ as solar ("1"), which sets the
						// label, the shown text and bir_out.
						String[] t = wheelMain.getTime().split("[- :]");
						// The time string must split on hyphen, space or colon into at least five
						// parts, or indexing t fails. The marker "1" makes the handler treat the
						// date as solar.
						handler_.obtainMessage(BIRTHDAY_OK, new String[] { wheelMain.getTime() + "1", t[0], t[1], t[2], t[3], t[4] }).sendToTarget();
						myDialog.cancel();
					}
				});
			}
		});
		// Opens the same picker as the date row. The difference is that x and y offsets are
		// written into the window attributes before showing, and its confirm also sends marker
		// "1".
		type_calendar_text.setOnClickListener(new OnClickListener() {
			private View qiexiao;
			private View queding;
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(BabynameActivity.this);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				View toast = inflater.inflate(R.layout.toast_view_alertdialog, null);
				ScreenInfo screenInfo = new ScreenInfo(BabynameActivity.this);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				String time = showtime.getText().toString();
				Calendar calendar = Calendar.getInstance();		
				if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);

				final AlertDialog myDialog = new AlertDialog.Builder(BabynameActivity.this).create();
			    //取得window对象
			    Window win = myDialog.getWindow();
			    WindowManager.LayoutParams lp = win.getAttributes();
			    lp.x = 200; // 新位置X坐标
			    lp.y = -100; // 新位置Y坐标
			    
				
				myDialog.show();
				myDialog.getWindow().setContentView(timepickerview);
				
				queding = myDialog.getWindow().findViewById(R.id.queding);
				qiexiao = myDialog.getWindow().findViewById(R.id.qiexiao);
				qiexiao.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				queding.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String[] t = wheelMain.getTime().split("[- :]");
						handler_.obtainMessage(BIRTHDAY_OK, new String[] { wheelMain.getTime() + "1", t[0], t[1], t[2], t[3], t[4] }).sendToTarget();
						
						 myDialog.cancel();
					}
				});
				 
				
			}
		});
		
		//点击取名
		pick_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// The surname is trimmed, so a surname of only spaces counts as empty and gets the
				// empty-surname toast.
				String temp_xing=xing_.getText().toString().trim();
			    if(!(temp_xing==null||temp_xing.equals(""))){
			    	// Surname must pass isChinese; each given-name field must pass it too unless
			    	// left empty.
			    	if (StringUtils.isChinese(xing_)&&((StringUtils.isChinese(first_text))||(StringUtils.isEmpty(first_text.getText().toString())))&&((StringUtils.isChinese(second_text))||(StringUtils.isEmpty(second_text.getText().toString()))))
			        {
			    		 // Checks run in order: the surname is present, then the characters are
			    		 // Chinese, then at least one option box is ticked. Only when all three
			    		 // pass is NamelistActivity started.
			    		 if((!cb_1.isChecked())&&(!cb_2.isChecked())&&(!cb_3.isChecked())&&(!cb_4.isChecked())&&(!cb_5.isChecked())&&(!cb_6.isChecked())){
					    	 
					    	 showToastMsg("请至少勾选一项！");
					     }else{
					    	 Intent intent = new Intent();
					 		 intent.putExtra("xingshi", temp_xing);
					 		 intent.putExtra("gender",gender);
					 		 intent.putExtra("zishu", num_name);
					 		 intent.putExtra("first_text", first_text.getText().toString());
					 		 intent.putExtra("second_text",second_text.getText().toString());
					 	 	 intent.putExtra("addition_1",cb_1.isChecked());
					 		 intent.putExtra("addition_2",cb_2.isChecked());
					 	 	 intent.putExtra("addition_3",cb_3.isChecked());
					 	 	 intent.putExtra("addition_4",cb_4.isChecked());
					 	 	 intent.putExtra("addition_5",cb_5.isChecked());
					 	 	 intent.putExtra("addition_6",cb_6.isChecked());
					 	 	 // "birth_type" is 2 for the solar label and 3 for the lunar label.
					 	 	 // With any other label text, no birth_type extra is added.
					 	 	 if(type_calendar_text.getText().toString().trim().equals("公历"))
					 		 intent.putExtra("birth_type", 2);
					 	 	 else if(type_calendar_text.getText().toString().trim().equals("农历"))
					     	 intent.putExtra("birth_type", 3);
					 	  	 intent.putExtra("birthday", bir_out);
					 	  	 intent.setClass(getApplicationContext(), NamelistActivity.class);
						 	 startActivity(intent);
					     }
					}else{
						    showToastMsg("输入内容必须为汉字！");
					}
				}else{
					Toast.makeText(BabynameActivity.this, "姓氏不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		first_text.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			@Override
			public void afterTextChanged(Editable s) {
				// In mode 2, text in one given-name field disables the other and clearing it
				// enables the other again, so at most one fixed character position is filled at a
				// time.
				if(num_name==2){
					if (s.length() > 0) {
						 System.out.println("bukeyong er");
						 second_text.setEnabled(false);
					}else{
						System.out.println("keyong er");
						second_text.setEnabled(true);
					}
				}	
			}
		});
		second_text.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(num_name==2){
					if (s.length() > 0) {
						first_text.setEnabled(false);
					}else{
						first_text.setEnabled(true);
					}
				}
			}
		});
				
				
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		}
	
		private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener(){
		public void onCheckedChanged(RadioGroup group, int checkedId) { 
		if(checkedId == mRadio_girl.getId()) {
			 // The soft keyboard is hidden when the gender changes, so it does not stay over the
			 // form after typing the surname.
			 isCloseInputMethodManager();
			gender="girl";
		}	     
		else if(checkedId == mRadio_boy.getId()){
			isCloseInputMethodManager();
			gender="boy";
		}
	}                  
};            

	
		private RadioGroup.OnCheckedChangeListener radiogpchange_num = new RadioGroup.OnCheckedChangeListener(){
		public void onCheckedChanged(RadioGroup group, int checkedId) { 
		if(checkedId == mRadio_two.getId()) 
		{
			// num_name is assigned before the fields are cleared, because setText("") fires the
			// watchers. In mode 1 they then change nothing, and both fields end up empty and
			// disabled.
			num_name=1;
			first_text.setText("");
			first_text.setEnabled(false);
			second_text.setText("");
			second_text.setEnabled(false);
			
		}		     
		else if(checkedId == mRadio_three.getId()) 
		{
			// Here the watchers see mode 2 and re-enable the other field on the empty text. The
			// explicit setEnabled(true) calls then leave both fields empty and editable.
			num_name=2;
			first_text.setText("");
			first_text.setEnabled(true);
			second_text.setText("");
			second_text.setEnabled(true);
		}		 
	}                  
};            

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key's down event finishes the screen and is consumed; other keys fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 这里重写返回键
			finish();
			return true;
		}
			return super.onKeyDown(keyCode, event);
	}
	//收起软键盘
	public void isCloseInputMethodManager(){
		InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// getCurrentFocus() is null when no view has focus; then no keyboard is open to close.
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Shared by both date dialogs and set each time one opens, so a confirm reads whichever picker
	 * was opened last.
	 */
	WheelMain wheelMain;
	
}

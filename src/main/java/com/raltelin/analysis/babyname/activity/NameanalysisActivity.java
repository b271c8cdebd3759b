/*
 * Collects a surname, given name, gender and birth date, stores them in Params and opens
 * PlayActivity. Tapping the date text or the calendar label opens a wheel date picker in a dialog.
 * Confirming the picker posts a String[] message to the static handler, which updates both labels
 * and rebuilds bir_out. The gender radio group keeps the gender field current through
 * radiogpchange. The analyse button checks that both name fields hold Chinese text, then shows a
 * reminder dialog whose confirm action copies the collected fields into Params before switching
 * screens.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.JudgeDate;
import com.raltelin.analysis.babyname.bean.Params;
import com.raltelin.analysis.babyname.bean.ScreenInfo;
import com.raltelin.analysis.babyname.bean.WheelMain;
import com.raltelin.analysis.babyname.util.NongLi;
import com.raltelin.analysis.babyname.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NameanalysisActivity extends BaseActivity {
	/**
	 * What tag for the birth-date message; the handler ignores any other what value.
	 */
	public static final int OKBIRTHDAY = 332432;// 选择时间返回值
	private RadioGroup mRadioGroup_gender;

	private RadioButton mRadio_girl;
	private RadioButton mRadio_boy;
	private EditText xing_;
	private EditText ming_;
	private String gender = "boy";// 性别默认为男宝
	private Button ana_name;
	private TextView back_btn;
	private TextView showtime;
	private TextView type_calendar_text;
	WheelMain wheelMain;
	private TextView type_tview_1;
	private TextView type_tview_2;
	private TextView type_tview_3;
	private TextView type_tview_4;
	/**
	 * Birth date as year-month-day-hour-minute joined by '-', later passed to Params.setBirthday;
	 * this default is used when no date is confirmed before continuing.
	 */
	private String bir_out = "2015-1-1-0-0";
	/**
	 * Parses the text in showtime to seed the picker; the pattern matches the JudgeDate.isDate
	 * check made just before each parse.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Static so the picker callbacks can post to it; it is replaced on every onCreate, so messages
	 * reach the views of the most recently created instance.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nameanalysis);
		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/font_home.ttf");

		ana_name = (Button) findViewById(R.id.ana_name);
		back_btn = (TextView) findViewById(R.id.back_btn);
		showtime = (TextView) findViewById(R.id.showtime);
		type_calendar_text = (TextView) findViewById(R.id.type_calendar_text);

		type_tview_1 = (TextView) findViewById(R.id.type_text_1);
		type_tview_2 = (TextView) findViewById(R.id.type_text_2);
		type_tview_3 = (TextView) findViewById(R.id.type_text_3);
		type_tview_4 = (TextView) findViewById(R.id.type_text_4);

		type_tview_1.setTypeface(fontFace);
		type_tview_2.setTypeface(fontFace);
		type_tview_3.setTypeface(fontFace);
		type_tview_4.setTypeface(fontFace);
		ana_name.setTypeface(fontFace);
		type_calendar_text.setTypeface(fontFace);

		mRadioGroup_gender = (RadioGroup) findViewById(R.id.gendergroup);

		mRadio_girl = (RadioButton) findViewById(R.id.girl);
		mRadio_boy = (RadioButton) findViewById(R.id.boy);

		mRadioGroup_gender.setOnCheckedChangeListener(radiogpchange);

		ana_name = (Button) findViewById(R.id.ana_name);
		xing_ = (EditText) findViewById(R.id.xing_);
		ming_ = (EditText) findViewById(R.id.ming_);
		// Expects msg.obj as six strings: the display text with a trailing calendar flag ('1'
		// solar, '2' lunar), then year, month, day, hour and minute. The flag is cut off before
		// display. For the lunar flag the month and day strings are first converted by
		// NongLi.yuefen and NongLi.rizi. Any other flag leaves the views and bir_out unchanged.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				String[] birth;
				switch (msg.what) {
				case OKBIRTHDAY:
					birth = (String[]) msg.obj;
					if (birth[0].endsWith("1")) {
						type_calendar_text.setText("公历");
						showtime.setText(birth[0].substring(0,
								birth[0].length() - 1));
						bir_out = birth[1] + "-" + birth[2] + "-" + birth[3]
								+ "-" + birth[4] + "-" + birth[5];
					} else if (birth[0].endsWith("2")) {
						type_calendar_text.setText("农历");
						showtime.setText(birth[0].substring(0,
								birth[0].length() - 1));

						birth[2] = String.valueOf(NongLi.yuefen(birth[2]));
						birth[3] = String.valueOf(NongLi.rizi(birth[3]));
						bir_out = birth[1] + "-" + birth[2] + "-" + birth[3]
								+ "-" + birth[4] + "-" + birth[5];
					}
					break;
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}

		});
		showtime.setOnClickListener(new View.OnClickListener() {
			private View queding;
			private View qiexiao;

			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(NameanalysisActivity.this); 
				final View timepickerview=factory.inflate(R.layout.timepicker, null);
				
				LayoutInflater await = LayoutInflater.from(NameanalysisActivity.this);
				await.inflate(R.layout.toast_view_alertdialog,null);
				ScreenInfo screenInfo = new ScreenInfo(NameanalysisActivity.this);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// Seeds the wheels from the shown date when it parses as yyyy-MM-dd; otherwise, or
				// on a ParseException, the Calendar keeps the current date.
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
				// Calendar.MONTH is zero-based (January is 0), and initDateTimePicker receives it
				// in that form.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day);
				final AlertDialog myDialog =new AlertDialog.Builder(NameanalysisActivity.this).create();
			    myDialog.show();
			    // The content view is set after show(), once the dialog window exists; the
			    // findViewById lookups below find the buttons inside this picker view.
			    myDialog.getWindow().setContentView(timepickerview);
				myDialog.getWindow().findViewById(R.id.qiexiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						
					}
				});
				myDialog.getWindow().findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Confirming sends the date to handler as solar ("1"), which sets the
						// label, the visible text and bir_out.
						String[] t = wheelMain.getTime().split("[- :]");
						// The split on '-', space or ':' must yield at least five fields; a time
						// such as "2015-1-1 0:0" would give 2015, 1, 1, 0 and 0, filling t[0] to
						// t[4].
						handler.obtainMessage(OKBIRTHDAY, new String[] { wheelMain.getTime() + "1", t[0], t[1], t[2], t[3], t[4] }).sendToTarget();
						myDialog.cancel();										
					}													
				});
				}
		});
		// Repeats the date text's picker flow, so the calendar label also opens the picker, and
		// its confirm also reports a solar ('1') date.
		type_calendar_text.setOnClickListener(new View.OnClickListener() {
			private View queding;
			private View qiexiao;

			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(NameanalysisActivity.this); 
				final View timepickerview=factory.inflate(R.layout.timepicker, null);
				
				LayoutInflater await = LayoutInflater.from(NameanalysisActivity.this);
				await.inflate(R.layout.toast_view_alertdialog,null);
				ScreenInfo screenInfo = new ScreenInfo(NameanalysisActivity.this);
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
				final AlertDialog myDialog =new AlertDialog.Builder(NameanalysisActivity.this).create();
			    myDialog.show();
			    myDialog.getWindow().setContentView(timepickerview);
				myDialog.getWindow().findViewById(R.id.qiexiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						
					}
				});
				myDialog.getWindow().findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String[] t = wheelMain.getTime().split("[- :]");
						handler.obtainMessage(OKBIRTHDAY, new String[] { wheelMain.getTime() + "1", t[0], t[1], t[2], t[3], t[4] }).sendToTarget();
						myDialog.cancel();										
					}													
				});
				}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ana_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the surname is trimmed; the given name is checked untrimmed, so text of
				// spaces alone passes the empty check and is then judged by StringUtils.isChinese.
				String temp_xing = xing_.getText().toString().trim();
				if (temp_xing == null || temp_xing.equals("")) {
					Toast.makeText(NameanalysisActivity.this, "姓氏不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (ming_.getText().toString().equals("")) {
					showToastMsg("名字不能为空!");
				} else if (StringUtils.isChinese(xing_)
						&& StringUtils.isChinese(ming_)) {
					PreferencesManager preferencemanager = PreferencesManager
							.getInstance(getApplicationContext());
					Boolean if_share = preferencemanager.getBoolean(
							"shared_user", true);
					ShowConnectDialog();

					if (!if_share) {

					}
				} else {
					showToastMsg("输入内容必须为汉字！");
				}
			}

			// Builds the reminder dialog from activity_remind; its remind view continues to
			// analysis and its back_btn only dismisses the dialog. The back_btn and mRemind used
			// here are fields of this listener, separate from the activity's back_btn.
			private void ShowConnectDialog() {

				LayoutInflater inflate = getLayoutInflater();
				LinearLayout loginLayout = (LinearLayout) inflate
						.inflate(R.layout.activity_remind, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(NameanalysisActivity.this);
				builder.setView(loginLayout);
				final AlertDialog dialog = builder.create();

				this.back_btn = (TextView) loginLayout
						.findViewById(R.id.back_btn);
				this.mRemind = (TextView) loginLayout.findViewById(R.id.remind);
				this.mRemind.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Values go through static Params setters, and the Intent below carries no
						// extras. Both name fields are stored untrimmed.
						Params.setXing(xing_.getText().toString());
						Params.setMing(ming_.getText().toString());
						Params.setCalendar(2);
						Params.setGender(gender);
						Params.setBirthday(bir_out);
						Intent intent = new Intent();
						intent.setClass(NameanalysisActivity.this,
								PlayActivity.class);
						// finish() runs before startActivity, so this screen is not on the back
						// stack once PlayActivity opens.
						finish();
						NameanalysisActivity.this.startActivity(intent);
					}
				});
				this.back_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}

			private TextView back_btn;
			private TextView mRemind;
			private TextView cancel;

		});
	}

	/**
	 * Created at construction, but mRadio_girl and mRadio_boy are read only when a check changes,
	 * after onCreate has assigned them. An id matching neither keeps the previous gender.
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == mRadio_girl.getId()) {
				gender = "girl";
			} else if (checkedId == mRadio_boy.getId()) {
				gender = "boy";
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press finishes the screen and reports the event consumed; every other key
		// goes to the default handling.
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

}

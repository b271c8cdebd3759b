/*
 * Binds five NumberPickers in a date-time view and keeps the day picker's range matched to the
 * chosen year and month. initDateTimePicker must run before getTime, since it sets every range and
 * the listeners; getTime then joins the picked values.
 */
package com.raltelin.analysis.babyname.bean;

import android.view.View;
import android.widget.NumberPicker;

import com.raltelin.analysis.babyname.R;

import java.util.Calendar;

/**
 * 出生日期滚轮：年、月、日、时、分
 */
public class WheelMain {
	public int screenheight;
	private NumberPicker year_, month_, day_, hour_, min_;

	public WheelMain(View view) {
		year_ = (NumberPicker) view.findViewById(R.id.year);
		month_ = (NumberPicker) view.findViewById(R.id.month);
		day_ = (NumberPicker) view.findViewById(R.id.day);
		hour_ = (NumberPicker) view.findViewById(R.id.hour);
		min_ = (NumberPicker) view.findViewById(R.id.min);
	}

	/**
	 * month 从0开始，与Calendar.MONTH一致
	 */
	public void initDateTimePicker(int year, int month, int day) {
		setRange(year_, 1900, 2100, year);
		// Picker months run 1 to 12, so the zero-based month is shifted up by one.
		setRange(month_, 1, 12, month + 1);
		setRange(hour_, 0, 23, 0);
		setRange(min_, 0, 59, 0);
		NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A year or month change rebuilds the day range and clamps the current day, e.g.
				// day 31 becomes 30 when the month moves to 4.
				setRange(day_, 1, daysOfMonth(), day_.getValue());
			}
		};
		year_.setOnValueChangedListener(change);
		month_.setOnValueChangedListener(change);
		setRange(day_, 1, daysOfMonth(), day);
	}

	/**
	 * 如 "2016-5-8 9:30"
	 */
	public String getTime() {
		return year_.getValue() + "-" + month_.getValue() + "-" + day_.getValue() + " " + hour_.getValue() + ":"
				+ String.format("%02d", min_.getValue());
	}

	private int daysOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months are 0-based, hence the minus one; clear drops the current time so only
		// this year, month and day 1 are set.
		calendar.set(year_.getValue(), month_.getValue() - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static void setRange(NumberPicker picker, int min, int max, int value) {
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// Clamps the value into the range, e.g. 0 with range 1..31 becomes 1.
		picker.setValue(Math.min(Math.max(value, min), max));
	}
}

/*
 * Home screen that, once created, binds six entry views each to opening its own activity.
 */
package com.raltelin.analysis.babyname.activity;

import android.os.Bundle;
import android.view.View;

import com.raltelin.analysis.babyname.R;

/**
 * 首页：六个入口
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		entry(R.id.home_babyname, BabynameActivity.class);
		entry(R.id.home_nametest, NameanalysisActivity.class);
		entry(R.id.home_namechange, NamechangeActivity.class);
		entry(R.id.home_namecompare, NamepkActivity.class);
		entry(R.id.home_namelist, RecommendNamelistActivity.class);
		entry(R.id.home_aboutus, AboutusActivity.class);
	}

	/**
	 * Binds a click on the view with this id to opening the page; the id must exist in
	 * activity_main, or findViewById gives null and setOnClickListener throws.
	 */
	private void entry(int id, final Class<?> page) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(page);
			}
		});
	}
}

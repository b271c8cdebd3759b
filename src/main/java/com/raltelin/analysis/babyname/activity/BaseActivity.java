/*
 * Base activity giving its subclasses one reusable loading dialog, short toasts and a plain jump
 * to another activity by class.
 */
package com.raltelin.analysis.babyname.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

/**
 * 界面基类：加载框、提示和跳转
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog_;

	public void showProgressDialog() {
		// The dialog is created on first use and reused by later calls in the same activity.
		if (progressDialog_ == null) {
			progressDialog_ = new ProgressDialog(this);
			progressDialog_.setMessage("加载中，请稍候...");
		}
		progressDialog_.show();
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was created yet or it is already hidden.
		if (progressDialog_ != null && progressDialog_.isShowing()) {
			progressDialog_.dismiss();
		}
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void jumpToPage(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}

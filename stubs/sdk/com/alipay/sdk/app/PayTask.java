package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in for the Alipay SDK's PayTask: no payment can be made here, so pay() answers
 * resultStatus 6001 (cancelled by the user). Only a test's own call to answerPaidForTest makes it
 * answer 9000 (paid).
 */
public class PayTask {
	private static boolean paidForTest_ = false;

	public static void answerPaidForTest(boolean paid) {
		paidForTest_ = paid;
	}

	/**
	 * The activity is ignored; the SDK uses it to show its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * Blocks like the SDK's call, so it must run off the main thread.
	 */
	public String pay(String orderInfo) {
		if (paidForTest_) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}

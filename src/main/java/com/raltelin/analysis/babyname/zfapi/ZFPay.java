/*
 * Runs the Alipay PayTask on a new thread and hands its result string to a handler, which opens
 * the analysis result on status 9000 and shows a toast otherwise.
 */
package com.raltelin.analysis.babyname.zfapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raltelin.analysis.babyname.wxapi.WXPay;

/**
 * 支付宝支付，SDK在子线程中调用，结果回到主线程
 */
public class ZFPay {
	private static final int SDK_PAY_FLAG = 1;
	private Activity activity_;

	/**
	 * The handler binds to the looper of the thread that builds ZFPay, so build it on the main
	 * thread for the toast and the result screen.
	 */
	private Handler handler_ = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String status = resultStatus((String) msg.obj);
			if ("9000".equals(status)) {
				WXPay.showResult(activity_);
			} else {
				Toast.makeText(activity_, "支付未完成，无法查看分析结果", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	});

	public ZFPay(Activity activity) {
		activity_ = activity;
	}

	public void pay() {
		final String orderInfo = "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"姓名鉴定\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity_).pay(orderInfo);
				handler_.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
			}
		}).start();
	}

	/** 取出 resultStatus={9000} 中的状态码 */
	private static String resultStatus(String result) {
		int start = result.indexOf("resultStatus={");
		if (start < 0) {
			return "";
		}
		start += "resultStatus={".length();
		// e.g. resultStatus={9000};memo={} gives 9000; a missing tag gives an empty string, and a
		// missing closing brace makes substring throw.
		return result.substring(start, result.indexOf('}', start));
	}
}

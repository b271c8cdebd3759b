package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack: FinalHttp calls onSuccess(t, url), whose default calls
 * onSuccess(t), or onFailure(throwable, HTTP status or 0, message).
 */
public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onSuccess(T t, String url) {
		onSuccess(t);
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}

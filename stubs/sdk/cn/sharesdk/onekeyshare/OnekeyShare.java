package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ShareSDK's OnekeyShare: show() hands the title, text and url to the system share
 * sheet (an ACTION_SEND chooser in a new task). The notification, site and image settings have no
 * place there and are not kept.
 */
public class OnekeyShare {
	private String title_;
	private String text_;
	private String url_;

	public void setTitle(String title) {
		title_ = title;
	}

	public void setText(String text) {
		text_ = text;
	}

	public void setUrl(String url) {
		url_ = url;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setNotification(int icon, String title) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title_);
		send.putExtra(Intent.EXTRA_TEXT, text_ != null && url_ != null && !text_.contains(url_) ? text_ + " " + url_ : text_);
		Intent chooser = Intent.createChooser(send, title_);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}

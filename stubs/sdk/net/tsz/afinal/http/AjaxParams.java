package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for afinal's AjaxParams: the form fields of a POST; toString gives the UTF-8 form body.
 * A null value is left out.
 */
public class AjaxParams {
	private final Map<String, String> params_ = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			params_.put(key, value);
		}
	}

	@Override
	public String toString() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params_.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}

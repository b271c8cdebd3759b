/*
 * List adapter that shows each name with its surname, score and gender, and calls onLove when a
 * row's love view is tapped. The base onLove saves the name through DbTools and toasts the result
 * code; subclasses pass another row layout and override onLove. The list is held by reference, and
 * setData only swaps it without calling notifyDataSetChanged, so the caller must do that.
 */
package com.raltelin.analysis.babyname.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.util.DbTools;

import java.util.List;

/**
 * 名字列表，每行可收藏到备选名单
 */
public class NameListAdapter extends BaseAdapter {
	protected Context context_;
	private List<nameBean> data_;
	private int layout_;

	public NameListAdapter(Context context, List<nameBean> data) {
		this(context, data, R.layout.item_name);
	}

	protected NameListAdapter(Context context, List<nameBean> data, int layout) {
		context_ = context;
		data_ = data;
		layout_ = layout;
	}

	public void setData(List<nameBean> data) {
		data_ = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still need a non-null one.
		return data_ == null ? 0 : data_.size();
	}

	@Override
	public Object getItem(int position) {
		return data_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled: only a null convertView is inflated, and the click listener is
			// set again each time so it points at this position's bean.
			convertView = LayoutInflater.from(context_).inflate(layout_, parent, false);
		}
		final nameBean bean = data_.get(position);
		((TextView) convertView.findViewById(R.id.name_)).setText(bean.xingshi + bean.name_);
		((TextView) convertView.findViewById(R.id.score_)).setText(bean.score_ + "分");
		((TextView) convertView.findViewById(R.id.gender_per)).setText("girl".equals(bean.gender_) ? "女宝" : "男宝");
		convertView.findViewById(R.id.love_).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLove(bean);
			}
		});
		return convertView;
	}

	/**
	 * 收藏：1 已存在，2 失败，3 成功
	 */
	protected void onLove(nameBean bean) {
		int ret = DbTools.insertName(bean, context_);
		// Any code other than 1 or 3 falls through to the failure text.
		String msg = ret == 1 ? "该名字已在备选名单中" : ret == 3 ? "已加入备选名单" : "收藏失败，请稍后重试";
		Toast.makeText(context_, msg, Toast.LENGTH_SHORT).show();
	}
}

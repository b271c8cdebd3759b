/*
 * Favourites adapter on the recommend row layout, where tapping a row's love view deletes that
 * name and asks RecommendNamelistActivity to reload.
 */
package com.raltelin.analysis.babyname.adapter;

import android.content.Context;

import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.activity.RecommendNamelistActivity;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.util.DbTools;

import java.util.List;

/**
 * 备选名单，每行可删除
 */
public class RecommendNameListAdapter extends NameListAdapter {

	public RecommendNameListAdapter(Context context, List<nameBean> data) {
		super(context, data, R.layout.item_name_recommend);
	}

	@Override
	protected void onLove(nameBean bean) {
		DbTools.delName(context_, bean);
		// The held list is not changed here; the activity's handler must rebuild it when
		// REFRESH_LIST arrives.
		RecommendNamelistActivity.handler_.obtainMessage(RecommendNamelistActivity.REFRESH_LIST).sendToTarget();
	}
}

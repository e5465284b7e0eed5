/*
 * Shows a waybill's tracking history, one YundanFollow per row with its scan date and content
 * text, read straight from the list passed in. Rows are recycled with a ViewHolder kept in the
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.YundanFollow;

import java.util.List;

/**
 * 快件跟踪适配器：每行一条扫描记录（时间、内容）
 */
public class QueryYundanFollowAdapter extends BaseAdapter {
	private List<YundanFollow> list;
	private Context context;

	/**
	 * The list is kept by reference, so the caller fills it in place and calls
	 * notifyDataSetChanged.
	 */
	public QueryYundanFollowAdapter(List<YundanFollow> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_query_yundan_follow, parent, false);
			vh = new ViewHolder();
			vh.tv_scanDate = (TextView) convertView.findViewById(R.id.tv_item_ydfollow_scanDate);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_item_ydfollow_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind so a recycled row never keeps the previous record's
		// values.
		YundanFollow follow = list.get(position);
		vh.tv_scanDate.setText(follow.getScanDate());
		vh.tv_content.setText(follow.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView tv_scanDate;
		TextView tv_content;
	}
}

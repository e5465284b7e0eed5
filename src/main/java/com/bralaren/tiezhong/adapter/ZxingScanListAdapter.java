/*
 * Shows the codes gathered in a continuous scan, one per row in the platform's one-line list
 * layout, each preceded by its 1-based position; the code list is read by reference.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 连续扫描结果列表：每行一个条码，前面带序号
 */
public class ZxingScanListAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	/**
	 * The list is kept by reference; the caller adds codes and calls notifyDataSetChanged.
	 */
	public ZxingScanListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText((position + 1) + "    " + list.get(position));
		return convertView;
	}
}

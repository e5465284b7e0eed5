package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 上传明细的纯文字行: one row per record, text only with no images. A subclass names the row layout and
 * its TextView ids, and gives the texts in the same order. The list is held by reference, so edits show
 * after notifyDataSetChanged.
 */
public abstract class UpDetailTextAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context context;
	private int layout;
	private int[] ids;

	UpDetailTextAdapter(List<T> list, Context context, int layout, int... ids) {
		this.list = list;
		this.context = context;
		this.layout = layout;
		this.ids = ids;
	}

	/** The texts of one record, one per TextView id; null shows as "". */
	protected abstract String[] texts(T item);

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
		TextView[] views;
		// Views are found once per inflated row and kept in the tag for recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			views = new TextView[ids.length];
			for (int i = 0; i < ids.length; i++) {
				views[i] = (TextView) convertView.findViewById(ids[i]);
			}
			convertView.setTag(views);
		} else {
			views = (TextView[]) convertView.getTag();
		}
		String[] texts = texts(list.get(position));
		for (int i = 0; i < views.length; i++) {
			views[i].setText(texts[i] == null ? "" : texts[i].trim());
		}
		return convertView;
	}

	/** 上传状态 */
	static String state(int uploadResultCode) {
		switch (uploadResultCode) {
		case 0:
			return "未上传";
		case 1:
			return "成功";
		case 2:
			return "失败";
		default:
			return "";
		}
	}

	/** Epoch milliseconds, default time zone, minute precision. */
	static String time(long timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp));
	}
}

/*
 * Adapts a list of KeyValue pairs to rows of a caller-chosen layout, writing each key into
 * commonselcodeid and each value into commonselcodename.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.utils.KeyValue;

import java.util.List;

/**
 * 通用选择列表：每行显示编码(key)和名称(value)
 */
public class SelItemAdapter extends ArrayAdapter<KeyValue> {
	/**
	 * getView inflates this layout itself instead of using ArrayAdapter's default row view.
	 */
	private int resource;

	/**
	 * resource must contain the TextViews commonselcodeid and commonselcodename; the caller reads
	 * the chosen code and name back from them.
	 */
	public SelItemAdapter(Context context, int resource, List<KeyValue> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but the two TextViews are looked up again on every bind since
		// no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		KeyValue item = getItem(position);
		((TextView) convertView.findViewById(R.id.commonselcodeid)).setText(item.getKey());
		((TextView) convertView.findViewById(R.id.commonselcodename)).setText(item.getValue());
		return convertView;
	}
}

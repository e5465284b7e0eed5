/*
 * Lists upload statistics, one UploadStatis per row: its operation type, the pending count and
 * today's uploaded count, each count behind a fixed Chinese label. Rows are recycled through a
 * ViewHolder kept in the view tag, and the data list is read by reference, so the caller refreshes
 * it in place and calls notifyDataSetChanged.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.UploadStatis;

import java.util.List;

/**
 * 上传统计：每种扫描类型一行（类型、待上传数、今日已上传数）
 */
public class UploadStatisAdapter extends BaseAdapter {
	private Context context;
	private List<UploadStatis> data;

	public UploadStatisAdapter(Context context, List<UploadStatis> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids move when rows are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated and its three views found only once; recycled rows take them from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_statis, parent, false);
			vh = new ViewHolder();
			vh.tvType = (TextView) convertView.findViewById(R.id.tv_item_upstatis_type);
			vh.tvToUpload = (TextView) convertView.findViewById(R.id.tv_item_upstatis_toupload);
			vh.tvUpDone = (TextView) convertView.findViewById(R.id.tv_item_upstatis_updone);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		UploadStatis statis = data.get(position);
		vh.tvType.setText(statis.getOperaType());
		// The count is appended to its label, so a count of 3 shows as 待上传:3.
		vh.tvToUpload.setText("待上传:" + statis.getUploadCount());
		vh.tvUpDone.setText("今日已上传:" + statis.getUpDoneCount());
		return convertView;
	}

	class ViewHolder {
		TextView tvType;
		TextView tvToUpload;
		TextView tvUpDone;
	}
}

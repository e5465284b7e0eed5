/*
 * Binds a list of Zhuangche records to text-only rows of item_updetail_zhuangche_list, reusing
 * recycled row views via a ViewHolder kept as the view tag. getView fills the waybill, next site,
 * shift, load site and scanner through clearNull, and formats the timestamp with stampToDate. It
 * then maps the upload code to a status label and shows the upload message as the reason. No
 * images or click handling are involved.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Zhuangche;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailZhuangcheAdapter extends BaseAdapter {
	private List<Zhuangche> list;
	private Context context;

	/**
	 * Holds the caller's list reference, not a copy, so the rows follow that list's contents.
	 */
	public UpDetailZhuangcheAdapter(List<Zhuangche> list, Context context) {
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
		// The position stands in as the row id and only holds for the current ordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Without a recycled view, inflate a row and store its looked-up children in the holder
		// tag so reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_zhuangche_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_danhao);
			holder.tv_xiayiban = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_xiayiban);
			holder.tv_baci = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_banci);
			holder.tv_zhuangche = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_zhuangche);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_saomiaoren);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_shijian);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_upstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_zhuangche_reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Zhuangche zhuangche = list.get(position);
		// 运单号
		holder.tv_danhao.setText(clearNull(zhuangche.getWaybill()).trim());
		// 下一站
		holder.tv_xiayiban.setText(clearNull(zhuangche.getNextSite()).trim());
		// 班次
		holder.tv_baci.setText(clearNull(zhuangche.getShiftNum()).trim());
		// 装车
		holder.tv_zhuangche.setText(clearNull(zhuangche.getLoadSite()).trim());
		// 扫描人
		holder.tv_saomiaoren.setText(clearNull(zhuangche.getScanUserName())
				.trim());
		// 时间
		Long timeStamp = zhuangche.getTimeStamps();
		String time = stampToDate(timeStamp);
		holder.tv_shijian.setText(time);
		//上传状态
		int state = zhuangche.getUploadResultCode();
		// Code 0 shows not uploaded, 1 success, 2 failure; other codes match no case and set no
		// text.
		switch (state) {
		case 0:
			holder.tv_state.setText("未上传");
			break;
		case 1:
			holder.tv_state.setText("成功");
			break;
		case 2:
			holder.tv_state.setText("失败");
			break;
		}
		//原因
		holder.tv_reason.setText(clearNull(zhuangche.getUploadMsg()).trim());
		return convertView;
	}

	/**
	 * Turns epoch milliseconds into yyyy-MM-dd HH:mm in the device's default zone; 0 in UTC gives
	 * 1970-01-01 00:00.
	 */
	private String stampToDate(Long timeStamp) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
		return date;
	}

	/**
	 * Null yields an empty string; any other string is returned unchanged, ready for trim().
	 */
	private String clearNull(String temp) {
		if (temp == null || temp == "") {
			return "";
		} else {
			return temp;
		}
	}

	/**
	 * One row's child views, resolved at inflation and reused on every recycle.
	 */
	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_xiayiban;
		private TextView tv_baci;
		private TextView tv_zhuangche;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}

}

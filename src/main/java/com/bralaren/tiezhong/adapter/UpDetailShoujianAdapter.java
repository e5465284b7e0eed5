/*
 * Binds a list of Shoujian records to rows of item_updetail_shoujian_list, recycling row views
 * through a ViewHolder kept in the view tag. Each getView call fills in the waybill, shift,
 * scanner and formatted scan time. It turns the upload code and the image flag into status labels
 * and shows one stored photo that opens ShowImageActivity on tap. stampToDate supplies the time
 * text and clearNull keeps null strings from reaching trim().
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.Shoujian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailShoujianAdapter extends BaseAdapter {
	private List<Shoujian> list;
	private Context context;

	/**
	 * Keeps the caller's list by reference; rows always reflect its current contents.
	 */
	public UpDetailShoujianAdapter(List<Shoujian> list, Context context) {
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
		// The position serves as the row id, so ids are tied to the list's current order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled row: inflate a fresh one and cache its children in the holder tag, so reuse
		// avoids repeated lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_shoujian_list, parent, false);
			holder.tv_coium01 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum1);
			holder.tv_coium02 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum2);			
			holder.tv_coium04 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum4);
			holder.tv_coium05 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum5);		
			holder.tv_coium06 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum6);
			holder.tv_coium08 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum8);
			holder.tv_coium09 = (TextView) convertView
					.findViewById(R.id.tv_updetail_list_clum9);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_updetail_list_clum10);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Shoujian shoujian = list.get(position);
		// 运单编号
		holder.tv_coium01.setText(clearNull(shoujian.getWaybill()).trim());
		// 上传状态
		int state = shoujian.getUploadResultCode();
		// Upload code 0 shows not uploaded, 1 upload succeeded, 2 upload failed; other codes set
		// no text.
		switch (state) {
		case 0:
			holder.tv_coium02.setText("未上传");
			break;
		case 1:
			holder.tv_coium02.setText("上传成功");
			break;
		case 2:
			holder.tv_coium02.setText("上传失败");
			break;
		}
		// 上传信息
		holder.tv_coium05.setText(clearNull(shoujian.getUploadMsg()).trim());
		// 图片上传状态
		if (shoujian.isImgIsUpload()) {
			holder.tv_coium04.setText("上传成功");
		}else {
			holder.tv_coium04.setText("上传失败");
		}
		// 班号
		holder.tv_coium06.setText(clearNull(shoujian.getShiftNum()).trim());
		// 扫描人
		holder.tv_coium08.setText(clearNull(shoujian.getScanUserName())
				.trim());
		// 扫描时间
		Long timeStamp = shoujian.getTimeStamps();
		String time = stampToDate(timeStamp);
		holder.tv_coium09.setText(time);
		//显示图片
		if (shoujian.getImagePath() != null) {
			Bitmap bm = BitmapFactory.decodeFile(shoujian.getImagePath());
			holder.iv.setImageBitmap(bm);
		} else {
			holder.iv.setImageDrawable(null);
		}
		// The listener is set on every row, replacing any left on a recycled view, and passes the
		// current record's path under imgFlag.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowImageActivity.class);
				intent.putExtra("imgFlag", shoujian.getImagePath());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the default time zone, e.g. 0 under UTC
	 * gives 1970-01-01 00:00.
	 */
	private String stampToDate(Long timeStamp) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
		return date;
	}

	/**
	 * Maps null to an empty string so the caller's trim() has a value to work on; other strings
	 * pass through unchanged.
	 */
	private String clearNull(String temp) {
		if (temp == null || temp == "") {
			return "";
		} else {
			return temp;
		}
	}

	/**
	 * Caches one row's child views so getView looks them up only when the row is first inflated.
	 */
	class ViewHolder {
		private TextView tv_coium01;
		private TextView tv_coium02;
		private TextView tv_coium04;
		private TextView tv_coium05;
		private TextView tv_coium06;
		private TextView tv_coium08;
		private TextView tv_coium09;
		private ImageView iv;
		
	}
}

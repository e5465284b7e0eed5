/*
 * Binds a list of WenTijian records to rows of item_updetail_wentijian_list, reusing recycled row
 * views through a ViewHolder stored as the view tag. For each row, getView copies the waybill,
 * problem type, site, remark and scanner through clearNull. It formats the timestamp with
 * stampToDate and converts the upload code and image flag into status labels. It also shows the
 * stored photo, which opens ShowImageActivity when tapped.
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
import com.bralaren.tiezhong.entity.WenTijian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailWentijianAdapter extends BaseAdapter {
	private List<WenTijian> list;
	private Context context;
	
	/**
	 * Holds the caller's list reference rather than a copy, so edits to that list show after the
	 * adapter is refreshed.
	 */
	public UpDetailWentijianAdapter(List<WenTijian> list, Context context) {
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
		// Row id equals position, so it is only meaningful for the current ordering of the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First use of a row: inflate the layout without attaching it to the parent, then cache
		// every child view in the holder so recycling skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_wentijian_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_danhao);
			holder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_leixing);
			holder.tv_site = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_site);
			holder.tv_comments = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_beizhu);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_saomiaoren);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_shijan);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_upstate);
			holder.tv_picstate = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_picupstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_wentijian_reason);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_updetail_wentijian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text field goes through clearNull before trim(), so a null field shows as empty
		// text.
		final WenTijian wenTijian = list.get(position);
		//运单号
		holder.tv_danhao.setText(clearNull(wenTijian.getWaybill())
				.trim());
		//问题件类型
		holder.tv_type.setText(clearNull(wenTijian.getProblemType())
				.trim());
		//站点
		holder.tv_site.setText(clearNull(wenTijian.getReceiveSite()).trim());
		//备注
		holder.tv_comments.setText(clearNull(wenTijian.getRemark()).trim());
		//扫描人
		holder.tv_saomiaoren.setText(clearNull(wenTijian.getScanUserName())
				.trim());
		//时间
		Long timeStamp = wenTijian.getTimeStamps();				
		String time = stampToDate(timeStamp);		
		holder.tv_shijian.setText(time);
		//运单上传状态
		int state = wenTijian.getUploadResultCode();
		// Code 0 shows not uploaded, 1 success, 2 failure; a code outside these sets nothing.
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
		//图片上传状态
		if (wenTijian.isImgIsUpload()) {
			holder.tv_picstate.setText("成功");
		}else {
			holder.tv_picstate.setText("失败");
		}
		//错误原因
		holder.tv_reason.setText(clearNull(wenTijian.getUploadMsg()).trim());		
		//显示图片
		if (wenTijian.getImagePath() != null) {
			Bitmap bm = BitmapFactory
					.decodeFile(wenTijian.getImagePath());
			holder.iv.setImageBitmap(bm);		
		} else {
			holder.iv.setImageDrawable(null);
		}
		// Set on every row so a recycled view's old listener is replaced; the tap passes the
		// current path under imgFlag.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowImageActivity.class);
				intent.putExtra("imgFlag", wenTijian.getImagePath());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Converts epoch milliseconds to yyyy-MM-dd HH:mm using the default time zone; under UTC, 0
	 * becomes 1970-01-01 00:00.
	 */
	private String stampToDate(Long timeStamp) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
		return date;
	}

	/**
	 * Null becomes an empty string so trim() can follow; every other value is returned as is.
	 */
	private String clearNull(String temp) {
		if (temp == null || temp == "") {
			return "";
		} else {
			return temp;
		}
	}

	/**
	 * Row view cache filled once at inflation and read back from the tag on reuse.
	 */
	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_type;
		private TextView tv_site;
		private TextView tv_comments;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_picstate;
		private TextView tv_reason;
		ImageView iv;
	}
}

/*
 * Binds a list of Qianshoujian records to rows inflated from item_updetail_qianshou_list, one row
 * view per visible item. getView reuses recycled row views through a ViewHolder kept as the view
 * tag. It then fills the text fields from the record and maps the numeric upload code and the
 * image flag to status labels. It formats the timestamp with stampToDate and shows up to two
 * locally stored photos, each opening ShowImageActivity when tapped. The adapter keeps the
 * caller's list reference, so later changes to that list reach the rows once the adapter is
 * refreshed.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.Qianshoujian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailQianshouAdapter extends BaseAdapter {
	private List<Qianshoujian> list;
	private Context context;

	/**
	 * Stores the caller's list reference, not a copy; getCount and getView read it on every call.
	 */
	public UpDetailQianshouAdapter(List<Qianshoujian> list, Context context) {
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
		// The position doubles as the row id, so an id only identifies a row for the list's
		// current order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available: inflate one without attaching it
		// (the list attaches it itself) and cache its child views in a holder tag, so later reuse
		// skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_qianshou_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshou_danhao);
			holder.tv_qianshouren = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshou_qianshouren);
			holder.tv_mudidi = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_mudidi);
			holder.tv_daishou = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_daishou);
			holder.tv_daifu = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_daifu);
			holder.tv_saomiao = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_saomiao);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_shiijan);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_upstate);
			holder.tv_picstate = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_picstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_qianshouren_reason);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_updetail_qianshouren);
			holder.iv2 = (ImageView) convertView
					.findViewById(R.id.iv_updetail_qianshouren2);
			convertView.setTag(holder);
		} else {
			// Recycled row: the holder cached at inflation already points at this view's children.
			holder = (ViewHolder) convertView.getTag();
		}
		final Qianshoujian qianshoujian = list.get(position);
		// 运单号
		holder.tv_danhao.setText(clearNull(qianshoujian.getWaybill()).trim());
		// 签收人
		holder.tv_qianshouren.setText(qianshoujian.getSignMan().trim());
		// 到站（目的地）
		holder.tv_mudidi.setText(clearNull(qianshoujian.getDistination())
				.trim());
		// 代收
		holder.tv_daishou.setText(String.valueOf(
				qianshoujian.getPayCollction()).trim());
		// 代付
		holder.tv_daifu.setText(String.valueOf(
				qianshoujian.getCollecAmount()).trim());
		// 扫描人
		holder.tv_saomiao.setText(qianshoujian.getScanUserName().trim());
		// 时间
		Long timeStamp = qianshoujian.getTimeStamps();
		String time = stampToDate(timeStamp);
		holder.tv_shijian.setText(time);
		//上传状态（0：非，1：成功，2：失败）
		int state = qianshoujian.getUploadResultCode();
		// Maps the upload code to a label: 0 not uploaded, 1 success, 2 failure; any other code
		// matches no case and sets no text.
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
		// 图片状态
		if (qianshoujian.isImgIsUpload()) {
			holder.tv_picstate.setText("成功");
		} else {
			if (qianshoujian.getUploadResultCode() == 0) {
				holder.tv_picstate.setText("未上传");
			}else{				
				holder.tv_picstate.setText("失败");
			}
		}
		//错误信息
		if (qianshoujian.getUploadMsg() != null) {
			holder.tv_reason.setText(qianshoujian.getUploadMsg().trim());
		} else {
			holder.tv_reason.setText("");
		}
		//显示图片，第一张
		if (!TextUtils.isEmpty(qianshoujian.getImagePath())) {
			Bitmap bm = BitmapFactory.decodeFile(qianshoujian.getImagePath());
			holder.iv.setImageBitmap(bm);
			holder.iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowImageActivity.class);
					intent.putExtra("imgFlag", qianshoujian.getImagePath());
					context.startActivity(intent);
				}
			});		
		}else {
			holder.iv.setImageDrawable(null);
			holder.iv.setOnClickListener(null);
		}	
		//显示图片，第二张
		if (!TextUtils.isEmpty(qianshoujian.getImagePath2())) {
			Bitmap bm = BitmapFactory.decodeFile(qianshoujian.getImagePath2());
			holder.iv2.setImageBitmap(bm);
			holder.iv2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowImageActivity.class);
					intent.putExtra("imgFlag", qianshoujian.getImagePath2());
					context.startActivity(intent);
				}
			});		
		}else {
			holder.iv2.setImageDrawable(null);
			holder.iv2.setOnClickListener(null);
		}	
		
		return convertView;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the device's default time zone; for
	 * example, 0 in a UTC zone gives 1970-01-01 00:00. A new SimpleDateFormat is built on each
	 * call.
	 */
	private String stampToDate(Long timeStamp) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
		return date;
	}

	/**
	 * Turns null into an empty string so callers can trim() the result; any other value comes back
	 * unchanged.
	 */
	private String clearNull(String temp) {
		if (temp == null || temp == "") {
			return "";
		} else {
			return temp;
		}
	}

	/**
	 * Holds one row's child views, found once at inflation and reused each time the row is
	 * recycled.
	 */
	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_qianshouren;
		private TextView tv_mudidi;
		private TextView tv_daishou;
		private TextView tv_daifu;
		private TextView tv_saomiao;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_picstate;
		private TextView tv_reason;
		ImageView iv;
		ImageView iv2;
	}
}

package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Fajian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per sending record, text only with no images. The list is held by reference, so edits
 * show after notifyDataSetChanged.
 */
public class UpDetailFajianAdapter extends BaseAdapter {
	private List<Fajian> list;
	private Context context;

	/**
	 * The context is only used to inflate rows.
	 */
	public UpDetailFajianAdapter(List<Fajian> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found once per inflated row and kept in the tag for recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_fajian_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_danhao);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_upstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_reason);
			holder.tv_xiayizhan = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_xiayizhan);
			holder.tv_banci = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_banci);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_saomiaoren);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_shijian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Fajian fajian = list.get(position);
		// 运单号
		holder.tv_danhao.setText(clearNull(fajian.getWaybill()).trim());
		// 下一站
		holder.tv_xiayizhan.setText(clearNull(fajian.getNextSite()).trim());
		// 班次
		holder.tv_banci.setText(clearNull(fajian.getShiftNum()).trim());
		// 扫描人
		holder.tv_saomiaoren.setText(clearNull(fajian.getScanUserName()).trim());
		// 时间
		Long timeStamp = fajian.getTimeStamps();
		String time = stampToDate(timeStamp);
		holder.tv_shijian.setText(time);
		//上传状态
		int state = fajian.getUploadResultCode();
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
		if (fajian.getUploadMsg() != null) {
			holder.tv_reason.setText(fajian.getUploadMsg().trim());
		} else {
			holder.tv_reason.setText("");
		}
		return convertView;
	}

	/**
	 * Epoch milliseconds, default time zone, minute precision.
	 */
	private String stampToDate(Long timeStamp) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				timeStamp));
		return date;
	}

	/**
	 * Turns null into "" so trim() can be chained.
	 */
	private String clearNull(String temp) {
		if (temp == null || temp == "") {
			return "";
		} else {
			return temp;
		}
	}

	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_state;
		private TextView tv_reason;
		private TextView tv_xiayizhan;
		private TextView tv_banci;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
	}
}

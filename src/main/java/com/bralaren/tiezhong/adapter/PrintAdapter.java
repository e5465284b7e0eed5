/*
 * Lists Bluetooth devices for picking a printer: each row shows a PrintBean2's name and address,
 * and tapping a row passes that address to the ConnetListener given at construction. Rows are
 * recycled through a ViewHolder kept in the view tag, and the device list is read by reference, so
 * the caller's additions appear after notifyDataSetChanged.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.PrintBean2;

import java.util.List;

/**
 * 蓝牙设备列表：每行显示设备名称和地址，点击一行即选择该设备
 */
public class PrintAdapter extends BaseAdapter {

	/**
	 * 选择了要连接的设备
	 */
	public interface ConnetListener {
		/**
		 * Called with the tapped row's address; this adapter itself opens no connection.
		 */
		void connetSuccess(String address);
	}

	private Context context;
	private List<PrintBean2> devices;
	private ConnetListener listener;

	/**
	 * The list is kept by reference; the caller adds found devices and calls
	 * notifyDataSetChanged.
	 */
	public PrintAdapter(Context context, List<PrintBean2> devices, ConnetListener listener) {
		this.context = context;
		this.devices = devices;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when devices are inserted ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_print, parent, false);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_print_name);
			vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_print_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final PrintBean2 bean = devices.get(position);
		vh.tvName.setText(bean.getName());
		vh.tvAddress.setText(bean.getAddress());
		// The listener is replaced on every bind, so a recycled row returns this device.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.connetSuccess(bean.getAddress());
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvAddress;
	}
}

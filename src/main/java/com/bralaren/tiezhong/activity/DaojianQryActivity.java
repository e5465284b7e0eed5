/*
 * Lists bill records for a time range of at most seven days and shows sender and receiver details
 * for a tapped row. onCreate sets the range to today from 00:00:00 to 23:59:59 and runs query at
 * once. The two icons open a date-and-time dialog that writes into the editable range fields.
 * query parses those texts, checks their order and span, sends them unchanged to the server and
 * refills datas. Tapping a row passes that row's bill code and receiver address to queryBill,
 * whose result feeds showDetailDialog.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QueryYindaoAdapter;
import com.bralaren.tiezhong.async.BillDetailAsyncTask;
import com.bralaren.tiezhong.async.QueryYinDaoJianAsyncTask;
import com.bralaren.tiezhong.entity.BillDetail;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.YinDaoEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaojianQryActivity extends BaseRedScanActivity implements View.OnClickListener {

	private EditText tv_starttime;
	private EditText tv_endTime;

	private ImageView rlStartTime;
	private ImageView rlEndTime;

	private ProgressDialog pdDialog;
	private ProgressDialog billDetailDialog;

	private ListView list_view;
	QueryYindaoAdapter adapter;
	/**
	 * The adapter receives this same instance, and item clicks index into it, so it must hold
	 * exactly the rows the list shows.
	 */
	private List<YinDaoEnity> datas = new ArrayList<YinDaoEnity>();

	private long startTime;// 设置开始时间和结束时间的毫秒数
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daojian_qry_activity);
		list_view = (ListView) findViewById(R.id.list_view);
		rlStartTime = (ImageView) findViewById(R.id.rl_updetail_starttime);
		rlStartTime.setOnClickListener(this);
		rlEndTime = (ImageView) findViewById(R.id.rl_updetail_endtime);
		rlEndTime.setOnClickListener(this);
		tv_starttime = (EditText) findViewById(R.id.text_updetail_starttime);
		tv_endTime = (EditText) findViewById(R.id.text_updetail_endtime);

		Calendar calendar = Calendar.getInstance();
		String dateStr = JGDateUtils.convertStringNotGetHour(calendar);
		tv_starttime.setText(dateStr + " 00:00:00");
		tv_endTime.setText(dateStr + " 23:59:59");
		adapter = new QueryYindaoAdapter(datas, this);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				queryBill(datas.get(position).getBillCode(), datas.get(position).getAcceptManAddress());
			}
		});
		// Runs the first search with the default whole-day range; passing null is fine because
		// query never reads its argument.
		query(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_updetail_starttime:
			showTimerPicker(tv_starttime);
			break;
		case R.id.rl_updetail_endtime:
			showTimerPicker(tv_endTime);
			break;
		}
	}

	/**
	 * Scratch state for the open picker dialog, seeded with the current moment each time
	 * showTimerPicker runs and overwritten by the listeners; a part left untouched keeps the
	 * current value. month is zero-based, as Calendar expects.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;

	private void showTimerPicker(final TextView tv) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);

		DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePickr);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
				DaojianQryActivity.this.year = year;
				DaojianQryActivity.this.month = monthOfYear;
				DaojianQryActivity.this.day = dayOfMonth;
			}
		});

		TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				DaojianQryActivity.this.hour = hourOfDay;
				DaojianQryActivity.this.min = minute;

			}
		});
		dialog.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar calendar = Calendar.getInstance();
				// Only the formatted text is kept, with ":00" appended, so query can parse it with
				// its seconds pattern only if convertString stops at minutes.
				calendar.set(year, month, day, hour, min);
				String dateStr = JGDateUtils.convertString(calendar);
				tv.setText(dateStr + ":00");

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}

	/**
	 * 
	 * 查询
	 * 
	 * @param v
	 */
	public void query(View v) {
		String start = tv_starttime.getText().toString().trim();
		String end = tv_endTime.getText().toString().trim();
		// The fields are editable, so typed text must also follow this pattern before the bounds
		// can be compared.
		startTime = JGDateUtils.convertLong(start, "yyyy-MM-dd HH:mm:ss");
		endTime = JGDateUtils.convertLong(end, "yyyy-MM-dd HH:mm:ss");
		if (startTime >= endTime) {
			toast("结束时间必须大于起始时间");
			return;
		}
		// Whole days, rounded down: today 00:00:00 to seven days later 23:59:59 is about 7.99 days
		// and gives 7, which passes, while a span of exactly eight days gives 8 and is refused.
		long diff = (endTime - startTime) / (long) (1000 * 60 * 60 * 24);
		Log.i("cly", "diff=" + diff);
		if (diff > 7) {
			toast("只允许查7天的数据");
			return;
		}
		// Shown before the task is built and dismissed in onEndDoNext whatever the result.
		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("查询中...");
		pdDialog.show();
		QueryYinDaoJianAsyncTask<List<YinDaoEnity>> task = new QueryYinDaoJianAsyncTask<List<YinDaoEnity>>(new AbsHttpCallback<List<YinDaoEnity>>(this) {

			@Override
			public void onSuccess(JGFilter<List<YinDaoEnity>> filter) {
				// Cleared before the null and empty check, so a missing or empty result also
				// removes the previous rows.
				datas.clear();
				if (filter.getData() != null && filter.getData().size() > 0)
					datas.addAll(filter.getData());
				adapter.setNewDatas(datas);

			}

			@Override
			public void onEndDoNext() {
				pdDialog.dismiss();
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		// The server gets the field texts as entered, not the parsed milliseconds.
		params.put("startTime", start);
		params.put("endTime", end);
		task.setURL(router.searchShouldComeInfo());
		task.execute(params);
	}

	/**
	 * accAddress is final because the callback reads it; the dialog shows the address from the
	 * tapped list row, not one from the bill detail.
	 */
	private void queryBill(String billCode, final String accAddress) {
		billDetailDialog = new ProgressDialog(DaojianQryActivity.this);
		BillDetailAsyncTask<BillDetail> task = new BillDetailAsyncTask<BillDetail>(new AbsHttpCallback<BillDetail>(DaojianQryActivity.this) {

			@Override
			public void onSuccess(JGFilter<BillDetail> filter) {
				// A null filter or null data opens no dialog, and onEndDoNext still dismisses the
				// progress dialog.
				if (filter != null && filter.getData() != null) {
					BillDetail data = filter.getData();
					showDetailDialog(data, accAddress);
				}

			}

			@Override
			public void onEndDoNext() {
				billDetailDialog.dismiss();
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("billCode", billCode);
		task.setURL(router.searchBillDetailInfo());
		task.execute(params);

	}

	private void showDetailDialog(BillDetail data, String accAddress) {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		// 获取dialog_bill_detail.xml视图
		View dialogView = View.inflate(this, R.layout.dialog_bill_detail, null);
		dlg.setView(dialogView);
		dlg.show();

		TextView contentView = (TextView) dialogView.findViewById(R.id.tv_content);
		// 寄件人信息
		String sendSite = "寄件网点:" + data.getSendSite();
		String sendMan = "\n寄件人:" + data.getSendMan();
		String sendPhone = "\n寄件电话:" + data.getSendManPhone();

		// 收件人信息
		String accMan = "\n\n收件人:" + data.getAccMan();
		String accPhone = "\n收件电话:" + data.getAccManPhone();
		String acctAddress = "\n收件地址:" + accAddress;
		String content = sendSite + sendMan + sendPhone + accMan + accPhone + acctAddress;
		contentView.setText(content);

	}

	@Override
	public void receiveScanStr(String barcode) {

	}

	@Override
	public void scanComplete(String barcode) {

	}
}

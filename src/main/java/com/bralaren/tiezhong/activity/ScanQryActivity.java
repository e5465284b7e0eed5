/*
 * Lets the user list scan records of one of two kinds within a chosen time window. Two editable
 * fields hold the window as text in the form "yyyy-MM-dd HH:mm:ss" and default to the whole
 * current day. Tapping an icon opens a date-and-time dialog that rewrites one field. query checks
 * the window and sends it, with the selected kind, to the server through an async task, and the
 * callback refills the list the adapter shows. The radio group re-runs the query on every change,
 * and onCreate runs one query once the adapter is attached.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QueryScanAdapter;
import com.bralaren.tiezhong.async.QueryScanAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ScanqryEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanQryActivity extends BaseRedScanActivity implements
		View.OnClickListener {

	private ListView list_view;
	private RadioGroup radioGroup;
	private ImageView rlStartTime;
	private ImageView rlEndTime;
	private EditText tv_endTime, tv_starttime;
	private long endTime;
	private long startTime;
	QueryScanAdapter adapter;
	/**
	 * Kind of scan sent with each query and stamped onto each returned row; it starts as the same
	 * value the send button selects and is switched by the radio group listener.
	 */
	private String scanType = "发件";

	/**
	 * Scratch date and time for the picker dialog: reset to the current moment each time it opens,
	 * changed by the picker listeners, and read when the dialog is confirmed.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * 小时
	 */
	private int hour;
	/**
	 * 分钟
	 */
	private int min;
	private ProgressDialog pdDialog;
	/**
	 * Owned by the activity and handed to the adapter; callbacks clear and refill this same list
	 * rather than replacing it.
	 */
	private List<ScanqryEnity> datas = new ArrayList<ScanqryEnity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_qry_activity);

		list_view = (ListView) findViewById(R.id.list_view);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		rlStartTime = (ImageView) findViewById(R.id.rl_updetail_starttime);
		rlStartTime.setOnClickListener(this);
		rlEndTime = (ImageView) findViewById(R.id.rl_updetail_endtime);
		rlEndTime.setOnClickListener(this);

		tv_starttime = (EditText) findViewById(R.id.text_updetail_starttime);
		tv_endTime = (EditText) findViewById(R.id.text_updetail_endtime);

		// The default window runs from midnight to the last second of the current day, so the
		// first query covers one day.
		Calendar calendar = Calendar.getInstance();
		tv_starttime
				.setText(JGDateUtils.convertStringNotGetHour(calendar)
						+ " 00:00:00");
		tv_endTime.setText(JGDateUtils.convertStringNotGetHour(calendar)
				+ " 23:59:59");

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_send) {
							scanType = "发件";
						} else {
							scanType = "到件";
						}
						// Switching kind re-runs the query at once with the current window.
						query(null);
					}
				});

		adapter = new QueryScanAdapter(datas, this);
		list_view.setAdapter(adapter);

		// Runs after the adapter is attached because the success callback refreshes it.
		query(null);
	}

	/**
	 * Left empty, so scanner results are ignored on this screen.
	 */
	@Override
	public void scanComplete(String scanResult) {
	}

	@Override
	public void receiveScanStr(String scanStr) {

	}

	/**
	 *时间点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_updetail_endtime:
			showTimerPicker(tv_endTime);
			break;
		case R.id.rl_updetail_starttime:
			showTimerPicker(tv_starttime);
			break;
		}
	}

	private void showTimerPicker(final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_timepicker, null);
		DatePicker datePickr = (DatePicker) view.findViewById(R.id.datePickr);
		// The dialog always opens at the current date and time, not at the value already in the
		// field; confirming without touching the pickers writes the current moment.
		Calendar cl = Calendar.getInstance();
		year = cl.get(Calendar.YEAR);
		month = cl.get(Calendar.MONTH);
		day = cl.get(Calendar.DAY_OF_MONTH);

		// 获取当前小时
		hour = cl.get(Calendar.HOUR_OF_DAY);
		// 获取当前分钟
		min = cl.get(Calendar.MINUTE);
		// 日期变化监听
		datePickr.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				ScanQryActivity.this.year = year;
				ScanQryActivity.this.month = monthOfYear;
				ScanQryActivity.this.day = dayOfMonth;
			}
		});
        //时间变化监听
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				ScanQryActivity.this.hour = hourOfDay;
				ScanQryActivity.this.min = minute;
			}
		});

		builder.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar calendarChange = Calendar.getInstance();
				calendarChange.set(ScanQryActivity.this.year,
						ScanQryActivity.this.month,
						ScanQryActivity.this.day,
						ScanQryActivity.this.hour,
						ScanQryActivity.this.min);
				// Seconds are fixed at ":00" so the field keeps the seconds part of the pattern
				// that query parses.
				tv.setText(JGDateUtils.convertString(calendarChange)+":00");
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();

	}

	/**
	 * 查询
	 */
	public void query(View v) {
		String ls_start = tv_starttime.getText().toString().trim();
		String ls_end = tv_endTime.getText().toString().trim();
		startTime = JGDateUtils.convertLong(ls_start,
				"yyyy-MM-dd HH:mm:ss");
		endTime = JGDateUtils.convertLong(ls_end,
				"yyyy-MM-dd HH:mm:ss");

		// Equal times are rejected too, so the window must have a positive length.
		if (startTime >= endTime) {
			toast("结束时间必须大于起始时间");
			return;
		}
		// Counts whole days, truncated; 86,400,000 ms per day fits in an int. Midnight on day 1 to
		// 23:59:59 on day 8 gives 7 and passes, while midnight on day 1 to midnight on day 9 gives
		// 8 and is rejected.
		long diff = (endTime - startTime) / (24 * 3600 * 1000);
		Log.i("cly", "diff=" + diff);
		if (diff > 7) {
			toast("只允许查7天的数据");
			return;
		}
		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("查询中...");
		pdDialog.show();

		QueryScanAsyncTask task = new QueryScanAsyncTask<List<ScanqryEnity>>(
				new AbsHttpCallback<List<ScanqryEnity>>(this) {
					@Override
					public void onSuccess(JGFilter<List<ScanqryEnity>> result) {
						
						// Cleared first so a null or empty result leaves an empty list.
						datas.clear();
						if(null != result.getData() && result.getData().size()>0){
							datas.addAll(result.getData());
						}
						// Each row gets the scanType that is current when the response arrives,
						// which is the value the request used unless the radio changed in the
						// meantime.
						for(ScanqryEnity e : datas){
							e.setScanType(scanType);
						}
						adapter.setNewDatas(datas); // 刷新列表
						
					}
					
					@Override
					public void onEndDoNext() {
						// Closes the progress dialog this query opened.
						pdDialog.dismiss();
					}

				});
		// The server receives the raw field texts, not the parsed millisecond values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("startTime", ls_start);
		map.put("endTime", ls_end);
		map.put("scanType", scanType);
		// The endpoint comes from the inherited router.
		task.setURL(router.searchScanComeOrSendInfo());
		task.execute(new Map[]{map});

	}

}

/*
 * Lists bills whose send date falls in a chosen window and whose take-piece employee is the
 * logged-in user. initView wires the two time fields, their picker icons and the query button. It
 * also fills both fields with the whole current day before onCreate runs the first query, because
 * query reads those fields. query checks the window, builds a SQL statement from the field texts
 * and the stored login name, wraps it in JSON and hands it to an async task. The callback refills
 * the list shared with the adapter in reversed order.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.SearchSendBillAdapter;
import com.bralaren.tiezhong.async.QueryJiJianAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.JiJianEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSendBillActivity extends BaseActivity implements
		View.OnClickListener {

	private SearchSendBillAdapter adapter;
	private Button btn_query;
	private TextView tv_updetail_starttime;
	private TextView tv_updetail_endtime;
	private ImageView iv_updetail_starttime;
	private ImageView iv_updetail_endtime;
	private ListView lv_content;

	/**
	 * Millisecond values parsed from the two fields on each query call; they are used only for the
	 * range checks.
	 */
	private long endTime;
	private long startTime;

	/**
	 * Scratch date and time for the picker dialog: reset to now on each open, changed by the
	 * picker listeners and read on confirm.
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
	 * The same list instance the adapter receives; callbacks clear and refill it in place.
	 */
	private List<JiJianEnity> datas = new ArrayList<JiJianEnity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_send_bill);

		// Must run before query, which reads the text views that initView finds and fills.
		initView();
		query(null);
	}

	private void initView() {
		btn_query = (Button) findViewById(R.id.btn_query);
		tv_updetail_starttime = (TextView) findViewById(R.id.tv_updetail_starttime);
		tv_updetail_endtime = (TextView) findViewById(R.id.tv_updetail_endtime);
		iv_updetail_starttime = (ImageView) findViewById(R.id.iv_updetail_starttime);
		iv_updetail_endtime = (ImageView) findViewById(R.id.iv_updetail_endtime);

		btn_query.setOnClickListener(this);
		iv_updetail_starttime.setOnClickListener(this);
		iv_updetail_endtime.setOnClickListener(this);

		adapter = new SearchSendBillAdapter(datas, this);
		lv_content = (ListView) findViewById(R.id.lv_content);
		lv_content.setAdapter(adapter);
		
		// The defaults span the current day from 00:00:00 to 23:59:59.
		Calendar calendar = Calendar.getInstance();
		tv_updetail_starttime.setText(JGDateUtils.convertStringNotGetHour(calendar) + " 00:00:00");
		tv_updetail_endtime.setText(JGDateUtils.convertStringNotGetHour(calendar) + " 23:59:59");
		
	}

	/**
	 * v is not read; onCreate and the button handler both pass null.
	 */
	public void query(View v) {
		String ls_start = tv_updetail_starttime.getText().toString().trim();
		String ls_end = tv_updetail_endtime.getText().toString().trim();
		startTime = JGDateUtils.convertLong(ls_start,
				"yyyy-MM-dd HH:mm:ss");
		endTime = JGDateUtils.convertLong(ls_end,
				"yyyy-MM-dd HH:mm:ss");

		// An equal start and end is rejected as well.
		if (startTime >= endTime) {
			toast("结束时间必须大于起始时间");
			return;
		}
		// Counts whole days, truncated: a window of 7 days 23:59:59 yields 7 and is accepted,
		// while exactly 8 days yields 8 and is refused.
		long diff = (endTime - startTime) / (24 * 3600 * 1000);
		Log.i("cly", "diff=" + diff);
		if (diff > 7) {
			toast("只允许查7天的数据");
			return;
		}
		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("查询中...");
		pdDialog.show();

		QueryJiJianAsyncTask task = new QueryJiJianAsyncTask<List<JiJianEnity>>(
				new AbsHttpCallback<List<JiJianEnity>>(this) {
					@Override
					public void onSuccess(JGFilter<List<JiJianEnity>> result) {
						
						// Cleared first so a null or empty DATABASE result leaves an empty list.
						datas.clear();
						if(null != result.getDATABASE() && result.getDATABASE().size()>0){
							datas.addAll(result.getDATABASE());
							// Reverses the server's row order before display; skipped when nothing
							// came back.
							Collections.reverse(datas);
						}
						// Called even when the list is empty, so the previous results disappear.
						adapter.setNewDatas(datas); // 刷新列表
						
					}
					
					@Override
					public void onEndDoNext() {
						pdDialog.dismiss();
					}

				});
		
		// The request body takes the shape DATABASE_QRY mapped to a one-element list whose single
		// map holds the statement under the key SQL.
		List<Map<String, String>> qryconditionList = new ArrayList<Map<String, String>>();

		Map<String, String> qryconditionMap = new HashMap<String, String>();
		// SQL 字面量中的单引号需转义
		String sql = String
				.format("SELECT t.*  FROM tab_bill t   \n"
						+ "where t.SEND_DATE BETWEEN to_Date('%s','yyyy-MM-dd HH24:MI:SS')  and to_Date('%s','yyyy-MM-dd HH24:MI:SS')\n"
						+ "  and t.take_piece_employee='%s'", ls_start.replace("'", "''"),
						ls_end.replace("'", "''"), String.valueOf(getSP()
								.getString(JGConfig.LOGIN_USER_NAME, "")).replace("'", "''"));
		qryconditionMap.put("SQL", sql);
		qryconditionList.add(qryconditionMap);
		Map<String, List<Map<String, String>>> qryCondition = new HashMap<String, List<Map<String, String>>>();
		qryCondition.put("DATABASE_QRY", qryconditionList);
		// The JSON and the interface name go to setParms, and execute receives only an empty map;
		// all query content is in what setParms received.
		task.setParms(GsonTools.getGson().toJson(qryCondition), "qryDATABASE_INTERFACE");
		task.execute(new Map[]{new HashMap<String, String>()});

	}

	/**
	 * 时间点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button re-runs the query with whatever the fields now hold.
		case R.id.btn_query:
			query(null);
			break;
		case R.id.iv_updetail_endtime:
			showTimerPicker(tv_updetail_endtime);
			break;
		case R.id.iv_updetail_starttime:
			showTimerPicker(tv_updetail_starttime);
			break;

		}
	}

	private void showTimerPicker(final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_timepicker, null);
		DatePicker datePickr = (DatePicker) view.findViewById(R.id.datePickr);
		// The dialog opens at the current moment, not at the field's value; confirming without
		// changes writes the current time.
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
				SearchSendBillActivity.this.year = year;
				SearchSendBillActivity.this.month = monthOfYear;
				SearchSendBillActivity.this.day = dayOfMonth;
			}
		});
        //时间变化监听
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				SearchSendBillActivity.this.hour = hourOfDay;
				SearchSendBillActivity.this.min = minute;
			}
		});

		builder.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar calendarChange = Calendar.getInstance();
				calendarChange.set(SearchSendBillActivity.this.year,
						SearchSendBillActivity.this.month,
						SearchSendBillActivity.this.day,
						SearchSendBillActivity.this.hour,
						SearchSendBillActivity.this.min);
				// ":00" supplies the seconds that query's parse pattern requires.
				tv.setText(JGDateUtils.convertString(calendarChange)+":00");
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();

	}
}

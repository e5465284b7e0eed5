/*
 * Fetches records for one site over a date range and shows them in a list. onCreate binds the
 * views, fills the site box with the site saved at login and attaches the list adapter. onStart
 * builds the two day pickers and resets both millisecond bounds to the current moment. Picking a
 * day moves startTime to that day and endTime to the last millisecond of its day. query, wired
 * from the layout, checks the site and the bound order, sends the displayed texts as parameters,
 * and refills the shared list from the server result.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QueryDaikuanAdapter;
import com.bralaren.tiezhong.adapter.SiteAutoAdapter;
import com.bralaren.tiezhong.async.QueryDaikuanAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.QueryDaikuan;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.timepick.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代款查询
 */
public class DaiKuanQueryActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tv_nodata;

	private RelativeLayout rlStartTime;
	private RelativeLayout rlEndTime;

	private TimePickerView pViewStart;
	private TimePickerView pViewEnd;

	/**
	 * Created in query only after the task has been started; onEndDoNext dismisses it, so that
	 * callback must not arrive before query returns.
	 */
	private ProgressDialog pdDialog;
	private QueryDaikuanAsyncTask<QueryDaikuan> task;

	private AutoCompleteTextView actvSite;
	private String site;

	private ListView lv;
	/**
	 * Owned jointly with the adapter: onSuccess clears and refills this same instance in place, so
	 * the adapter never needs a new list.
	 */
	private List<QueryDaikuan> list;
	private QueryDaikuanAdapter adapter;

	private long startTime;// 设置开始时间和结束时间的毫秒数
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daikuanquery);
		rlStartTime = (RelativeLayout) findViewById(R.id.rl_daikuan_starttime);
		rlStartTime.setOnClickListener(this);
		rlEndTime = (RelativeLayout) findViewById(R.id.rl_daikuan_endtime);
		rlEndTime.setOnClickListener(this);
		tvStartTime = (TextView) findViewById(R.id.text_daikuan_starttime);
		tvEndTime = (TextView) findViewById(R.id.text_daikuan_endtime);
		tv_nodata = (TextView) findViewById(R.id.tv_daikuan_nodata);

		actvSite = (AutoCompleteTextView) findViewById(R.id.actv_daikuai_site);
		initAutoSite();

		list = new ArrayList<QueryDaikuan>();
		lv = (ListView) findViewById(R.id.lv_daikuanquery);
		adapter = new QueryDaikuanAdapter(list, this);
		lv.setAdapter(adapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 时间选择器
		pViewStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// Each initTimeWheel call sets both startTime and endTime to now, so after onStart they
		// are equal and query refuses until a day is picked; coming back to the activity rebuilds
		// the pickers and resets this again.
		initTimeWheel(pViewStart, tvStartTime);
		pViewEnd = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		initTimeWheel(pViewEnd, tvEndTime);

	}

	/**
	 * 
	 * 获取当前时间，设置到设置框
	 * 
	 * @param view
	 * @param tvView
	 */
	private void initTimeWheel(final TimePickerView view, final TextView tvView) {
		Calendar calendar = Calendar.getInstance();
		view.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);// 选择时间的范围
		Date date = new Date();
		view.setTime(date);
		view.setCyclic(false);
		view.setCancelable(true);
		// The first label carries hours and minutes, so query turns it into the form "yyyy-MM-dd
		// HH:mm:00" or "yyyy-MM-dd HH:mm:59".
		String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		startTime = date.getTime();
		endTime = date.getTime();
		tvView.setText(curTime);
		view.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String time = dateFormat.format(date);
				// The label's view id decides which bound the chosen day updates; any other view
				// only gets its text set.
				switch (tvView.getId()) {
				case R.id.text_daikuan_starttime:
					startTime = date.getTime();
					time = time + " 00:00";
					break;
				case R.id.text_daikuan_endtime:
					// Adds 86,400,000 ms minus 1 to reach the last millisecond of the day, so
					// choosing the same day for both ends leaves endTime 86,399,999 ms ahead of
					// startTime and passes query's check, provided the picker returns the same
					// time of day both times.
					endTime = date.getTime() + 24 * 60 * 60 * 1000 - 1;
					time = time + " 23:59";
					break;
				}
				tvView.setText(time);
			}
		});
	}

	@Override
	public void back(View view) {
		finish();
	}

	public void query(View view) {
		site = actvSite.getText().toString().trim();
		if (TextUtils.isEmpty(site)) {
			toast("请输入站点");
			return;
		}
		// Compares the millisecond bounds, not the label text; equal values, as left by onStart,
		// also fail.
		if (startTime >= endTime) {
			toast("结束日期应大于起始日期");
			return;
		}
		// Labels stop at minutes, so seconds are appended: "… 00:00" becomes "… 00:00:00" and "…
		// 23:59" becomes "… 23:59:59".
		String startT = tvStartTime.getText().toString().trim() + ":00";
		String endT = tvEndTime.getText().toString().trim() + ":59";
		Map<String, String> params = new HashMap<String, String>();
		params.put("siteName", site);
		params.put("startTime", startT);
		params.put("endTime", endT);
		log("start" + startT);
		log("end" + endT);
		log("站点："+site.trim());
		task = new QueryDaikuanAsyncTask<QueryDaikuan>(new AbsHttpCallback<QueryDaikuan>(this) {

			@Override
			public void onSuccess(JGFilter<QueryDaikuan> filter) {
				List<QueryDaikuan> result = (List<QueryDaikuan>) filter.getData();
				if (result.size() == 0) {
					tv_nodata.setVisibility(View.VISIBLE);
					list.clear();
					adapter.notifyDataSetChanged();
				} else {
					tv_nodata.setVisibility(View.GONE);
					// Rows are replaced with the new result; an empty result clears them.
					list.clear();
					list.addAll(result);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onEndDoNext() {
				pdDialog.dismiss();
				task = null;
			}

		});
		task.setURL(router.getDaikuan());
		task.execute(params);
		pdDialog = new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_daikuan_starttime:
			// Both pickers are created in onStart, which runs before the activity can receive
			// clicks.
			pViewStart.show();
			break;
		case R.id.rl_daikuan_endtime:
			pViewEnd.show();
			break;

		}
	}

	/**
	 * 初始化autotextview
	 */
	private void initAutoSite() {
		// Suggestions appear after one typed character; the adapter maps the superiorSite column
		// to the row text and starts without a cursor.
		actvSite.setThreshold(1);
		String[] from = { "superiorSite" };
		int[] to = { R.id.text_item_site };

		SiteAutoAdapter adapter = new SiteAutoAdapter(this, R.layout.item_site_auto, null, from, to);
		actvSite.setAdapter(adapter);
		actvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// Keeps the chosen suggestion, though query reads the box again and overwrites
				// this value.
				site = actvSite.getText().toString();

			}
		});
		SharedPreferences sharedPreferences = getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
		// With no saved site the box starts empty, which query rejects until a site is typed.
		site = sharedPreferences.getString(JGConfig.LOGIN_SITE_NAME, "");
		actvSite.setText(site);
	}

}

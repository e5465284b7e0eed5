/*
 * Lists stored Qianshoujian records whose timeStamps fall inside a user-chosen day range, fifty
 * rows per page. Two date pickers write "yyyy-MM-dd 00:00" and "yyyy-MM-dd 23:59" into text views,
 * and queryData parses those texts back into millisecond bounds, counts the matches once per
 * search and appends the next page (ordered on _id) to the list the adapter shares. The query
 * button resets offset, count and the list before querying again; the scroll listener calls
 * loadMore when scrolling stops at the end, which moves offset forward until it reaches count.
 * initView must run before initData, because the pickers write into the views it finds and the
 * first query fills its adapter.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QianShouUploadAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.timepick.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签收件上传
 *
 */
public class QianShouUploadActivity extends BaseActivity implements View.OnClickListener {

	private TextView text_updetail_starttime;// 起始时间
	private TextView text_updetail_endtime;// 结束时间
	private RelativeLayout rl_updetail_starttime, rl_updetail_endtime;
	private Button btn_query;// 查询
	private RecyclerView recyclerView;

	private List<Qianshoujian> datas;
	private QianShouUploadAdapter adapter;

	/**
	 * Stays 0 until a search has counted its matches; queryData only runs the counting query while
	 * it is 0, so resetting it forces a recount.
	 */
	private int count = 0;// 查询到数据总条数
	/**
	 * Row index where the next page of 50 starts; it stays a multiple of 50.
	 */
	private int offset;// 查询的起始位置

	private long startTime, endTime;// 起始时间戳，结束时间戳
	private TimePickerView pvStart, pvEnd;// 起始时间选择器，结束时间选择器

	private ProgressDialog pdDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qianshou_upload);
		
		initView();
		initData();
	}

	private void initView() {
		text_updetail_starttime = (TextView) findViewById(R.id.text_updetail_starttime);
		text_updetail_endtime = (TextView) findViewById(R.id.text_updetail_endtime);
		rl_updetail_starttime = (RelativeLayout) findViewById(R.id.rl_updetail_starttime);
		rl_updetail_endtime = (RelativeLayout) findViewById(R.id.rl_updetail_endtime);
		btn_query = (Button) findViewById(R.id.btn_query);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		rl_updetail_starttime.setOnClickListener(this);
		rl_updetail_endtime.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		
		// The same list object is handed to the adapter, so later addAll and clear calls only need
		// notifyDataSetChanged.
		datas = new ArrayList<>();

		adapter = new QianShouUploadAdapter(this);
		adapter.setData(datas);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
			@Override
			public void onScrollToBottom() {
				// Appends the next page to the same list.
				loadMore();
			}
		});
	}

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		pvStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		initTimeWheel(pvStart, text_updetail_starttime);

		pvEnd = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		initTimeWheel(pvEnd, text_updetail_endtime);

		// The first query runs without a progress dialog, so pdDialog is still null at this point.
		offset = 0;
		queryData();
	}

	/**
	 * 初始化时间控件数据
	 *
	 * @param timePickerView
	 *            控件
	 * @param tvView
	 *            显示文字内容的控件
	 */
	private void initTimeWheel(TimePickerView timePickerView, final TextView tvView) {
		Calendar calendar = Calendar.getInstance();
		// Allows years from ten before to ten after the current year.
		timePickerView.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
		Date date = new Date();
		timePickerView.setTime(date);
		timePickerView.setCyclic(false);
		timePickerView.setCancelable(true);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(date);
		// The start view shows midnight and the end view shows the last minute of today, so the
		// first query covers the whole current day.
		if (text_updetail_starttime.equals(tvView)) {
			time = time + " 00:00";
		} else if (text_updetail_endtime.equals(tvView)) {
			time = time + " 23:59";
		}
		tvView.setText(time);

		// Both fields are provisional; queryData replaces them with values parsed from the text
		// views.
		startTime = date.getTime();
		endTime = date.getTime();

		timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(date);
				switch (tvView.getId()) {
				case R.id.text_updetail_starttime:
					startTime = date.getTime();
					time = time + " 00:00";
					break;
				case R.id.text_updetail_endtime:
					// Adds one day minus 1 ms, so a picked date at midnight yields 23:59:59.999 of
					// that day (86,400,000 - 1 ms later).
					endTime = date.getTime() + 1000 * 60 * 60 * 24 - 1;
					time = time + " 23:59";
					break;
				}
				tvView.setText(time);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_updetail_starttime:// 选择起始时间
			pvStart.show();
			break;
		case R.id.rl_updetail_endtime:// 选择结束时间
			pvEnd.show();
			break;
		case R.id.btn_query:// 查询
			// Compares the picked bounds before any query, so an end day earlier than the start is
			// rejected and the current results stay.
			if (startTime >= endTime) {
				toast("结束时间必须大于起始时间");
				break;
			}
			pdDialog = new ProgressDialog(this);
			pdDialog.setMessage("查询中...");
			pdDialog.show();

			// 重置查询条件
			offset = 0;
			// A zero count makes queryData count the matches for the new range.
			count = 0;
			datas.clear();
			adapter.notifyDataSetChanged();
			// 数据库查询
			queryData();
			break;
		}
	}

	/**
	 * 查询数据
	 */
	private void queryData() {
		// Reads the bounds back from the displayed text; a parse failure gives 0 for either bound.
		startTime = convertLong(text_updetail_starttime.getText().toString().trim(), "yyyy-MM-dd hh:mm");
		// Adds one minute minus 1 ms, so "2000-01-01 23:59" ends at 23:59:59.999 and that minute
		// is included.
		endTime = convertLong(text_updetail_endtime.getText().toString().trim(), "yyyy-MM-dd hh:mm") + 1000 * 60 - 1;
		if (count == 0) {
			// 查询符合时间条件的数据总条数
			count = mDbExecutor.executeQuery(SqlFactory.find(Qianshoujian.class).where("timeStamps", "<=", endTime)
					.and("timeStamps", ">=", startTime)).size();
		}
		
		// 查询符合时间条件的数据
		FindSql sql = SqlFactory.find(Qianshoujian.class).where("timeStamps", "<=", endTime).and("timeStamps", ">=", startTime)
				.limit(50).offset(offset).orderBy("_id", true);
		List<Qianshoujian> list = mDbExecutor.executeQuery(sql);
		datas.addAll(list);
		adapter.notifyDataSetChanged();
		
		// The dialog is created only by the query button; the query runs synchronously, so it
		// closes once rows are added.
		if(pdDialog != null){
			pdDialog.dismiss();
		}
	}

	/**
	 * RecyclerView 上拉加载数据
	 */
	public void loadMore() {
		// With count 120, offsets go 0, 50, 100, and the next call stops since 150 >= 120; with
		// count 0 nothing more loads.
		if (offset + 50 >= count) {
			return;
		}
		offset = offset + 50;
		queryData();
	}

	/**
	 * 将指定格式的时间字符串转换为毫秒值，解析失败返回0
	 */
	private long convertLong(String dateStr, String pattern) {
		// Returned unchanged when parsing fails.
		long date = 0;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			date = format.parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 自定义RecyclerView滑动监听器
	 */
	public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener implements BottomListener {
		/**
		 * Updated on every scroll so onScrollStateChanged can compare it when scrolling stops.
		 */
		private int lastCompletelyVisibleItemPosition;
		/**
		 * Sized once to the span count of the first staggered grid seen.
		 */
		private int[] lastCompletelyVisiblePositions;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof StaggeredGridLayoutManager) {
				// 根据StaggeredGridLayoutManager获取瀑布流最后可见条目的position
				StaggeredGridLayoutManager mManager = (StaggeredGridLayoutManager) manager;
				if (lastCompletelyVisiblePositions == null) {
					// Reused on later scrolls; the layout manager fills it with one position per
					// span.
					lastCompletelyVisiblePositions = new int[mManager.getSpanCount()];
				}
				mManager.findLastCompletelyVisibleItemPositions(lastCompletelyVisiblePositions);
				// Takes the furthest span, so the end is reached when any column shows the last
				// item.
				lastCompletelyVisibleItemPosition = getMaxPosition(lastCompletelyVisiblePositions);
			} else if (manager instanceof GridLayoutManager) {
				// 根据GridLayoutManager获取网格最后可见条目的position
				GridLayoutManager mManager = (GridLayoutManager) manager;
				lastCompletelyVisibleItemPosition = mManager.findLastCompletelyVisibleItemPosition();
			} else if (manager instanceof LinearLayoutManager) {
				// 根据LinearLayoutManager获取线性列表最后可见条目的position
				LinearLayoutManager mManager = (LinearLayoutManager) manager;
				lastCompletelyVisibleItemPosition = mManager.findLastCompletelyVisibleItemPosition();
			} else {
				// Any other layout manager stops the app here.
				throw new RuntimeException("Unsupported LayoutManager.");
			}
		}

		/**
		 * 获取数组最大值
		 */
		private int getMaxPosition(int[] positions) {
			// Expects at least one entry; for [4, 7, 5] it returns 7.
			int maxPosition = positions[0];
			for (int i = 1; i < positions.length; i++) {
				if (positions[i] > maxPosition) {
					maxPosition = positions[i];
				}
			}
			return maxPosition;
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			int visibleItemCount = manager.getChildCount();
			int totalItemCount = manager.getItemCount();
			// Fires only once scrolling is idle, at least one child is laid out and the last item
			// (e.g. position 49 of 50) is fully visible.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0
					&& lastCompletelyVisibleItemPosition >= totalItemCount - 1) {
				onScrollToBottom();
			}

		}

		/**
		 * Does nothing here; the listener in initView overrides it to load more.
		 */
		@Override
		public void onScrollToBottom() {

		}
	}

	public interface BottomListener {
		void onScrollToBottom();
	}

}

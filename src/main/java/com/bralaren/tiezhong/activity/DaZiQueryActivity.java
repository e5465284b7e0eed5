/*
 * Sends a province, city and keyword search to a remote service and shows the returned QueryDazi
 * rows in a list. query starts a QueryDaziAsyncTask whose callback refills list in place and
 * toggles the no-data label, while a progress dialog stays up until onEndDoNext. reset cancels any
 * task still held and clears the rows. The adapter wraps list once in onCreate, so results appear
 * by changing that same list and notifying the adapter.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.DaziAdapter;
import com.bralaren.tiezhong.async.QueryDaziAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.QueryDazi;
import com.bralaren.tiezhong.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaZiQueryActivity extends BaseActivity{

	/**
	 * 哒子查询页面上的组件
	 * 省份
	 * 市
	 * 关键字
	 * 查询按钮
	 */
	private EditText etProvince;
	private EditText etCity;
	private EditText etKeyWord;
	private TextView tv_nodata;
	private ListView lv_query;
	private Button btQuery;
	
	/**
	 * Backing list the adapter was built on; it is cleared and refilled but never replaced, so the
	 * adapter keeps seeing it.
	 */
	private List<QueryDazi> list;
	
	private DaziAdapter adapter;
	
	/**
	 * Set while a query is pending and set back to null by onEndDoNext or reset; reset uses it to
	 * tell whether there is anything to cancel.
	 */
	private QueryDaziAsyncTask<QueryDazi> task;

	ProgressDialog pdDialog;//查询时显示的进度条
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_daziquery);
		
		findView();
		
		list = new ArrayList<QueryDazi>();
		
		/**
		 * 设置适配器
		 */
		adapter = new DaziAdapter(list,this);
		lv_query.setAdapter(adapter);
		
	}

	@Override
	public void back(View v) {
		finish();
	}
	
	/**
	 * 初始化页面上的组件
	 */
	private void findView(){
		etProvince = (EditText) findViewById(R.id.et_daziquery_province);
		etCity = (EditText) findViewById(R.id.et_daziquery_city);
		etKeyWord = (EditText) findViewById(R.id.et_daziquery_guanjianzi);
		lv_query = (ListView) findViewById(R.id.lv_daziquery);
		btQuery = (Button) findViewById(R.id.bt_dazi_query);
		tv_nodata = (TextView) findViewById(R.id.tv_daziquery_nodata);
	}
	
	/**
	 *提交查询的内容 
	 */
	public void query(View v){
		String province = etProvince.getText().toString().trim();
		String city = etCity.getText().toString().trim();
		String keyWord = etKeyWord.getText().toString().trim();
		// Only the keyword is required; an empty province or city is sent as an empty string.
		if(TextUtils.isEmpty(keyWord)){
			toast("关键字不能为空");
			return;
		}
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("province", province);
		parms.put("city", city);
		parms.put("keyWord", keyWord);

		task = new QueryDaziAsyncTask<QueryDazi>(
				new AbsHttpCallback<QueryDazi>(this) {

					@Override
					public void onSuccess(JGFilter<QueryDazi> data) {
						List<QueryDazi> newData = (List<QueryDazi>) data.getData();
						// On an empty result the previous rows are cleared and the "no
						// data" label is shown.
						if(newData.size()==0){
							tv_nodata.setVisibility(View.VISIBLE);
							list.clear();
							adapter.notifyDataSetChanged();
						}else{
							tv_nodata.setVisibility(View.GONE);
							// Clearing before addAll replaces earlier results instead of appending
							// to them.
							list.clear();
							list.addAll(newData);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onEndDoNext() {
						/**
						 * 查询结束
						 * 销毁进度条dialog
						 */
						pdDialog.dismiss();
						task = null;
					}
				});

		task.setURL(router.getDAZI());
		task.execute(parms);
		
		
		
		// The dialog is created after execute, and onEndDoNext dismisses pdDialog, so this relies
		// on the callback arriving after this method has assigned it.
		pdDialog = new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();
	}

	/**
	 * 取消查询并清空结果
	 * 当前状态应该会有两种，正在查询或是正要查询
	 */
	public void reset(View v){
		if(task!=null){
			// cancel(true) may interrupt the running request; dropping the reference makes a later
			// reset skip cancelling.
			task.cancel(true);
			task = null;
		}
		/**
		 * 恢复查询按钮可用
		 */
		btQuery.setEnabled(true);
		list.clear();

		tv_nodata.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
	
}

/*
 * Lists stored recipient records from the local database in a RecyclerView and lets the user
 * narrow them by recipient name, return one to the caller, or delete one. onCreate loads all rows
 * into customerList before initView builds the adapter. The search box and the delete dialog both
 * replace customerList with a fresh query and hand the same list to the adapter, so adapter
 * positions index customerList directly. A tap returns the record serialized under
 * "acceptManMessageEntity". A confirmed long press deletes the record locally by _id and then
 * sends its GUID to the server.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.CustomerAdapter;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.SQLMethEnum;
import com.bralaren.tiezhong.view.ClearEditTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerActivity extends BaseRedScanActivity implements View.OnClickListener{

	private RecyclerView rv_customer;
	private ClearEditTextView clear_et;
	private CustomerAdapter customerAdapter;
	/**
	 * Rows currently shown. The click handlers index it by adapter position, so every reload must
	 * update the adapter with the same list.
	 */
	private List<AcceptManMessageEntity> customerList;
	private String siteName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);

		siteName = getUser_2().getSiteName();

		//查询客户信息
		FindSql findSql = SqlFactory.find(AcceptManMessageEntity.class);
		customerList = mDbExecutor.executeQuery(findSql);
		initView();
	}

	private void initView() {
		rv_customer = (RecyclerView) findViewById(R.id.rv_customer);
		rv_customer.setLayoutManager(new LinearLayoutManager(this));
		//自定义Item点击事件
		customerAdapter = new CustomerAdapter(this,customerList,onItemClickListener);
		rv_customer.setAdapter(customerAdapter);

		clear_et = (ClearEditTextView) findViewById(R.id.clear_et);
		clear_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s) {
				//按收件人模糊匹配
				String clearStr = "%"+ clear_et.getText().toString() +"%";
				FindSql findSql = SqlFactory.find(AcceptManMessageEntity.class)
						.where("ACCEPT_MAN like ? ",new Object[]{clearStr});
				customerList = mDbExecutor.executeQuery(findSql);
				// The adapter receives the new list before being notified, keeping its positions
				// aligned with customerList.
				customerAdapter.updateData(customerList);
				customerAdapter.notifyDataSetChanged();
			}
		});

	}

	CustomerAdapter.OnItemClickListener onItemClickListener = new CustomerAdapter.OnItemClickListener(){
		@Override
		public void onItemClick(View view) {
			if(customerList.size() > 0){
				// The position the adapter reports for the tapped view is used as the index into
				// customerList; this holds because both come from the same query.
				int postion = rv_customer.getChildAdapterPosition(view);//获取点击的position

				AcceptManMessageEntity acceptManMessageEntity = customerList.get(postion);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("acceptManMessageEntity",acceptManMessageEntity);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		@Override
		public void onItemLongClick(final View view) {
			if(customerList.size() > 0){
				int postion = rv_customer.getChildAdapterPosition(view);//获取点击的position
				final AcceptManMessageEntity acceptManMessageEntity = customerList.get(postion);
				//长按删除
				showDeleteDialog(acceptManMessageEntity,postion);
			}
		}
	};


	/**
	 * Asks for confirmation before deleting; the record is captured for the button handlers.
	 */
	private void showDeleteDialog(final AcceptManMessageEntity customerEntity, final int postion){
		final AlertDialog dialog = new AlertDialog.Builder(CustomerActivity.this).create();
		dialog.setTitle("您确定要删除收件人："+customerEntity.getACCEPT_MAN()+"?");
		View view = View.inflate(CustomerActivity.this, R.layout.dialog_delte_lvitem, null);
		final Button okButton = (Button) view.findViewById(R.id.btn_delok);
		final Button cancelButton = (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//删除本地收件人信息
				WhereSql acceptManWhereSql = SqlFactory.delete(AcceptManMessageEntity.class)
						.where("_id","=",customerEntity.get_id());
				// The local delete and the reload below do not wait for the server call made by
				// deleteToDB, whose callbacks do nothing.
				mDbExecutor.execute(acceptManWhereSql);

				dialog.dismiss();

				//重新查询客户信息
				String clearStr = "%"+ clear_et.getText().toString() +"%";
				FindSql findSql = SqlFactory.find(AcceptManMessageEntity.class)
						.where("ACCEPT_MAN like ? ",new Object[]{clearStr});
				customerList = mDbExecutor.executeQuery(findSql);
				// A new adapter is attached rather than updating the old one, and it shares the
				// reloaded customerList with the click handlers.
				customerAdapter = new CustomerAdapter(CustomerActivity.this,customerList,onItemClickListener);
				rv_customer.setAdapter(customerAdapter);

				//通知服务器删除客户信息
				deleteToDB(customerEntity);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 通知服务器删除客户信息
	 */
	private void deleteToDB(AcceptManMessageEntity acceptManMessageEntity) {
		SaveRecInfoAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<List<AcceptManMessageEntity>>(new AbsHttpCallback<List<AcceptManMessageEntity>>(this) {
			@Override
			public void onSuccess(JGFilter<List<AcceptManMessageEntity>> data) {

			}

			@Override
			public void onEndDoNext() {

			}
		});

		// The request body is a JSON object mapping "TAB_CUSTOMER_DISP_DEL" to a list holding one
		// map with the record's GUID, sent together with the method name taken from
		// SQLMethEnum.saveTAB_TABLES.
		List<Map<String, String>> tableDeleteList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("GUID", acceptManMessageEntity.getGUID());
		tableDeleteList.add(map);

		Map<String, List<Map<String, String>>> tableTabAll = new HashMap<String, List<Map<String, String>>>();
		tableTabAll.put("TAB_CUSTOMER_DISP_DEL", tableDeleteList);

		String sendJson = GsonTools.getGson().toJson(tableTabAll);
		task.setParms(sendJson,String.valueOf(SQLMethEnum.saveTAB_TABLES));
		Map<String,String> parm = new HashMap<String, String>();
		// The payload travels through setParms, so the map handed to execute is empty.
		task.execute(parm);
	}

	/**
	 * Scan callbacks required by the base class do nothing on this screen.
	 */
	@Override
	public void scanComplete(String tapUrl) {

	}

	@Override
	public void receiveScanStr(String str) {

	}

	@Override
	public void onClick(View v) {

	}
}

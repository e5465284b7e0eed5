/*
 * Downloads reference tables from the server into the local database, either one table per list
 * tap or all of them in a chain. Each loader starts an HTTP task whose callback replaces the
 * matching local table with the received rows and, on a good insert, stores NEED_INIT_DATA as
 * false. The shared bUpdateAll flag makes each loader's end hook start the next one (sites,
 * problem types, destinations, employees, shifts, customers) instead of dismissing the progress
 * dialog. The customer loader always runs after shifts, closes the dialog, and for a full download
 * shows the completion prompt.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.DestinationAsyncTask;
import com.bralaren.tiezhong.async.EmployeeAsyncTask;
import com.bralaren.tiezhong.async.ProblemTypeAsyncTask;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.async.ShiftClassAsyncTask;
import com.bralaren.tiezhong.async.SiteAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.Employee;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ProblemType;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.entity.SiteInfo;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步数据界面
 */
public class UpdateDataActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = UpdateDataActivity.class.getSimpleName();

	private ListView mListView;
	/**
	 * Label order must match the cases in onItemClick: index 0 runs the whole chain, and indexes 1
	 * to 5 each start one table.
	 */
	private String[] array = new String[] { "全部下载", "站点数据", "问题件", "目的地",
			"员工表", "班次" };
	/**
	 * Read by every end hook to decide between chaining to the next loader and dismissing the
	 * dialog.
	 */
	private boolean bUpdateAll = false;
	/**
	 * One dialog is shared by the whole chain: a tap shows it and the last end hook reached
	 * dismisses it.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_data);
		initView();
		// Created once here so every tap and every chained loader reuses the same dialog.
		pd = new ProgressDialog(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, array);
		mListView.setAdapter(adapter);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list_update_data);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Cleared on every tap so a single-table tap after a full run does not chain onward.
		bUpdateAll = false;
		switch (position) {
		case 0:// 全部更新
			pd.setMessage("正在更新资料");
			pd.show();
			bUpdateAll = true;
			// A full download starts with sites; each later step is started by the previous
			// loader's end hook.
			initSite();
			break;
		case 1:// 站点
			pd.setMessage("正在更新站点");
			pd.show();
			initSite();
			break;
		case 2:// 问题件
			pd.setMessage("正在更新问题件");
			pd.show();
			initProblemType();
			break;
		case 3:// 目的地
			pd.setMessage("正在更新目的地");
			pd.show();
			initDestination();
			break;
		case 4:// 员工表
			pd.setMessage("正在更新员工资料");
			pd.show();
			initEmployee();
			break;
		case 5:// 班次
			pd.setMessage("正在更新班次");
			pd.show();
			// The shift end hook always calls initAcceptMan, so this tap also refreshes customers,
			// and the dialog is closed there.
			initShift();
			break;
		}
	}

	public void initSite() {
		AbsHttpAsyncTask<List<SiteInfo>> task = new SiteAsyncTask<List<SiteInfo>>(
				new AbsHttpCallback<List<SiteInfo>>(this) {

					@Override
					public void onSuccess(JGFilter<List<SiteInfo>> httpResp) {

						// Both variables receive the same list: one is logged entry by entry, the
						// other is deleted and inserted.
						List<SiteInfo> siteInfos = httpResp.getData();
						List<SiteInfo> siteInfos1 = httpResp.getData();
						for (int i = 0; i < siteInfos1.size(); i++) {
							SiteInfo si = siteInfos1.get(i);
							Log.i(TAG, si.toString());
						}

						// The old rows are deleted only when the server sent at least one row, so
						// an empty reply keeps the existing table; insertAll still runs on the
						// empty list.
						if (siteInfos.size() > 0) {
							// 清空旧的站点信息
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from siteinfo ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "站点表数据清空");
							}
						}

						// Its result chooses the toast and decides whether the initial-data flag
						// is cleared.
						boolean b = mDbExecutor.insertAll(siteInfos);

						// Each loader clears NEED_INIT_DATA on its own successful insert, so one
						// good table is enough to turn the flag off.
						if (b) {
							toast("站点数据下载成功");
							// 下载站点信息完毕，设置不在下载数据
							getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存站点数据异常");
						}
						Log.i(TAG, "站点集合插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// In full mode the next step is problem types; otherwise this request ends
						// the work and closes the dialog.
						if (bUpdateAll) {
							initProblemType();
						} else {
							pd.dismiss();
						}
					}

				});
		// The endpoint comes from the router, and the request carries an empty parameter map, as
		// in the other table loaders.
		task.setURL(router.getINIT_SITE());

		task.execute(new HashMap<String, String>());
	}

	public void initProblemType() {
		AbsHttpAsyncTask<List<ProblemType>> task = new ProblemTypeAsyncTask<List<ProblemType>>(
				new AbsHttpCallback<List<ProblemType>>(this) {

					@Override
					public void onSuccess(JGFilter<List<ProblemType>> httpResp) {
						List<ProblemType> problemTypes = httpResp.getData();

						for (int i = 0; i < problemTypes.size(); i++) {
							ProblemType pt = problemTypes.get(i);
							Log.i(TAG, pt.toString());
						}

						// The same replace-only-if-non-empty rule applies here: an empty list
						// leaves the problemtype table untouched.
						if (problemTypes.size() > 0) {
							// 清空旧的问题类型信息
							Sql sql = SqlFactory.makeSql(ProblemType.class,
									"delete from problemtype ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "问题类型数据清空");
							}
						}

						boolean b = mDbExecutor.insertAll(problemTypes);

						if (b) {
							toast("问题类型下载成功");
							getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA,
									false).commit();
						} else {
							toast("保存问题类型数据异常");
						}
						Log.i(TAG, "问题类型插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// In full mode the chain continues with destinations.
						if (bUpdateAll) {
							initDestination();
						} else {
							pd.dismiss();
						}
					}

				});
		task.setURL(router.getPROBLEM_TYPE());

		task.execute(new HashMap<String, String>());
	}

	public void initDestination() {
		AbsHttpAsyncTask<List<Destination>> task = new DestinationAsyncTask<List<Destination>>(
				new AbsHttpCallback<List<Destination>>(this) {

					@Override
					public void onSuccess(JGFilter<List<Destination>> httpResp) {
						List<Destination> dests = httpResp.getData();

						for (int i = 0; i < dests.size(); i++) {
							Destination pt = dests.get(i);
							Log.i(TAG, pt.toString());
						}

						if (dests.size() > 0) {
							// 清空旧的目的地信息
							Sql sql = SqlFactory.makeSql(Destination.class,
									"delete from destination ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "目的地数据清空");
							}
						}

						boolean b = mDbExecutor.insertAll(dests);

						if (b) {
							toast("目的地下载成功");
							getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA,
									false).commit();
						} else {
							toast("保存目的地数据异常");
						}
						Log.i(TAG, "目的地插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// In full mode the chain continues with employees.
						if (bUpdateAll) {
							initEmployee();
						} else {
							pd.dismiss();
						}
					}
				});
		task.setURL(router.getDESTINATION());

		task.execute(new HashMap<String, String>());
	}

	public void initEmployee() {
		AbsHttpAsyncTask<List<Employee>> task = new EmployeeAsyncTask<List<Employee>>(
				new AbsHttpCallback<List<Employee>>(this) {

					@Override
					public void onSuccess(JGFilter<List<Employee>> httpResp) {
						List<Employee> employees = httpResp.getData();

						for (int i = 0; i < employees.size(); i++) {
							Employee e = employees.get(i);
							Log.i(TAG, e.toString());
						}

						if (employees.size() > 0) {
							// 清空旧的员工信息
							Sql sql = SqlFactory.makeSql(Employee.class,
									"delete from employee ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "员工数据清空");
							}
						}

						boolean b = mDbExecutor.insertAll(employees);

						if (b) {
							toast("员工信息下载成功");
							getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA,
									false).commit();
						} else {
							toast("保存员工信息数据异常");
						}
						Log.i(TAG, "员工信息插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// In full mode the chain continues with shifts, the last step before
						// customers.
						if (bUpdateAll) {
							initShift();
						} else {
							pd.dismiss();
						}
					}

				});
		task.setURL(router.getEMPLOYEE());

		task.execute(new HashMap<String, String>());
	}

	public void initShift() {
		AbsHttpAsyncTask<List<ShiftClass>> task = new ShiftClassAsyncTask<List<ShiftClass>>(
				new AbsHttpCallback<List<ShiftClass>>(this) {

					@Override
					public void onSuccess(JGFilter<List<ShiftClass>> httpResp) {

						List<ShiftClass> shifts = httpResp.getData();

						for (int i = 0; i < shifts.size(); i++) {
							ShiftClass sc = shifts.get(i);
							Log.i(TAG, sc.toString());
						}

						// Only a non-empty shift list clears the shiftclass table before the
						// insert.
						if (shifts.size() > 0) {
							// 清空旧的班次信息
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from shiftclass ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "班次表数据清空");
							}
						}

						boolean b = mDbExecutor.insertAll(shifts);

						if (b) {
							toast("班次信息下载成功");
							getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA,
									false).commit();
						} else {
							toast("保存班次信息数据异常");
						}
						Log.i(TAG, "班次插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// Unlike the other hooks there is no bUpdateAll check, so every shift
						// download is followed by a customer download.
						initAcceptMan();
					}

				});
		task.setURL(router.getINITCLASSES());

		task.execute(new HashMap<String, String>());
	}



	/**
	 * Asks the server's generic query interface for the customer rows of the current user's site
	 * and replaces tab_accept_man with them.
	 */
	private void initAcceptMan() {
		// 获取当前默认的用户的默认站点 ，然后使用此站点作为条件从 TAB_CUSTOMER_DISP 获取所有的发货客户
		SaveRecInfoAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<List<AcceptManMessageEntity>>(
				new AbsHttpCallback<List<AcceptManMessageEntity>>(this) {
					@Override
					public void onFail(List<ErrorBean> errors) {
						super.onFail(errors);

					}

					@Override
					public void onEndDoNext() {
						// The dialog is dismissed here for both full and shift-only runs, whether
						// or not customers arrived.
						super.onEndDoNext();
						pd.dismiss();
					}

					@Override
					public void onSuccess(JGFilter<List<AcceptManMessageEntity>> httpResp) {
						// Reads getDATABASE rather than getData, because this reply comes from the
						// query interface; a null or empty list skips the delete, the insert and
						// the completion dialog.
						List<AcceptManMessageEntity> amm = httpResp.getDATABASE();
						if (amm != null && amm.size() > 0) {
							// 清空旧的客户信息
							Sql sql = SqlFactory.makeSql(AcceptManMessageEntity.class,
									"delete from tab_accept_man ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "客户表数据清空");
							}
							boolean b = mDbExecutor.insertAll(amm);

							if (b) {
								toast("客户信息下载成功");
								getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA,
										false).commit();
							} else {
								toast("保存客户信息数据异常");
							}
							// The completion prompt appears only in full mode and only after
							// customers were received; a shift-only run just closes the progress
							// dialog.
							if (bUpdateAll) {
								goHome();
							}
						}

					}
				});
		// 请求参数
		List<Map<String, String>> ListParms = new ArrayList<>();
		// The request body is serialized by Gson as {"DATABASE_QRY":[{"SQL":"select ..."}]} and
		// sent with the operation name qryDATABASE_INTERFACE.
		Map<String, String> parms1 = new HashMap<>();
		// 转义单引号，避免站点名破坏 SQL 字符串
		String siteName = getUser_2().getSiteName();
		// Each single quote is doubled, for example A'B becomes A''B; a null name stays null, and
		// String.format then writes the text null inside the quotes.
		String safeSiteName = siteName == null ? null : siteName.replace("'", "''");
		parms1.put("SQL", String.format("select * from TAB_CUSTOMER_DISP cd where cd.use_site = '%s'",safeSiteName));
		ListParms.add(parms1);
		// Maps the key DATABASE_QRY to the list of query maps, which holds one query here.
		Map<String,List<Map<String,String>>> mQuery =new HashMap<>();
		mQuery.put("DATABASE_QRY",ListParms);
		task.setParms(GsonTools.getGson().toJson(mQuery),"qryDATABASE_INTERFACE");
		task.execute(new HashMap<String, String>());
	}

	/**
	 * 下载数据完成
	 */
	private void goHome() {
		// Built only at the end of a full download in which customer rows were received.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("资料下载完成");
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing the button closes this activity and returns to the previous screen.
				finish();
			}
		});
		builder.show();
	}

}

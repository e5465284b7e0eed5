/*
 * Downloads reference data from the server into the local database while a progress dialog stays
 * open. Only one dataset is fetched at a time. onCreate shows the dialog and starts initSite. Each
 * task's callback stores the returned list through mDbExecutor.insertAll, and its onEndDoNext
 * launches the next download, in the order site, problem type, destination, employee, shift, then
 * customer records. A successful insert clears JGConfig.NEED_INIT_DATA in shared preferences. The
 * customer step closes the dialog and offers a prompt that opens HomeActivity.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class DownloadDataActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private static final String TAG = DownloadDataActivity.class.getSimpleName();
	private ListView mListView;
	/**
	 * Labels shown in the list. They are for display only and do not decide which downloads run.
	 */
	private String[] array = {"站点数据","问题件","目的地","员工表","班次"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_data);

		initView();
		// pd must exist before initSite starts, because the last callback in the chain dismisses
		// it.
		pd = new ProgressDialog(this);
		ArrayAdapter<String> mAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array);
		mListView.setAdapter(mAdapt);
		pd.setMessage("正在下载资料");
		pd.show();
		initSite();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list_download_data);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * First link of the chain. The URL comes from router. On success every site is logged, then
	 * the whole list is saved with one insertAll call. If that call returns false, the flag is
	 * left as it is and an error toast is shown.
	 */
	public void initSite() {
		AbsHttpAsyncTask task = new SiteAsyncTask<List<SiteInfo>>(new AbsHttpCallback<List<SiteInfo>>(this) {

			@Override
			public void onSuccess(JGFilter<List<SiteInfo>> jgFilter) {
				List<SiteInfo> siteInfos = jgFilter.getData();
				List<SiteInfo> siteList = jgFilter.getData();
				for (int i = 0; i < siteList.size(); i++) {
					SiteInfo s = siteList.get(i);
					Log.i(TAG, s.toString());
				}
				// The flag is cleared as soon as any one table saves, and no later step sets it
				// back.
				if (mDbExecutor.insertAll(siteInfos)) {
					toast("站点数据下载成功");
					getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
				} else {
					toast("保存站点数据异常");
				}

				Log.i(TAG, "站点集合插入完毕");
			}

			@Override
			public void onEndDoNext() {
				initProblemType();
			}
		});
		task.setURL(router.getINIT_SITE());
		// The array holds one empty map, so no query parameters are sent and the endpoint is
		// chosen only by the URL.
		task.execute(new Map[]{new HashMap<>()});

		//下载成功后在shareperference中修改needInitData项为false

	}


	/**
	 * Second link. It follows the same store-and-continue pattern as initSite, using the
	 * problem-type list and URL.
	 */
	public void initProblemType() {
		AbsHttpAsyncTask task = new ProblemTypeAsyncTask<List<ProblemType>>(new AbsHttpCallback<List<ProblemType>>(this) {

			@Override
			public void onSuccess(JGFilter<List<ProblemType>> jgFilter) {

				List<ProblemType> problemlist = jgFilter.getData();
				for (int i = 0; i < problemlist.size(); i++) {
					ProblemType p = problemlist.get(i);
					Log.i(TAG, p.toString());
				}
				if (mDbExecutor.insertAll(problemlist)) {
					toast("问题类型下载成功");

					getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
				} else {
					toast("保存问题类型数据异常");
				}
				Log.i(TAG, "问题类型插入完毕");
			}

			@Override
			public void onEndDoNext() {
				initDestination();
			}
		});
		task.setURL(router.getPROBLEM_TYPE());
		task.execute(new Map[]{new HashMap<>()});
	}

	/**
	 * Third link. It stores destinations the same way, then moves on to employees.
	 */
	public void initDestination() {

		AbsHttpAsyncTask task = new DestinationAsyncTask<List<Destination>>(new AbsHttpCallback<List<Destination>>(this) {

			@Override
			public void onSuccess(JGFilter<List<Destination>> jgFilter) {
				List<Destination> destinationList = jgFilter.getData();
				for (int i = 0; i < destinationList.size(); i++) {
					Destination d = destinationList.get(i);
					Log.i(TAG, d.toString());
				}
				if (mDbExecutor.insertAll(destinationList)) {
					toast("目的地下载成功");
					getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
				} else {
					toast("保存目的地数据异常");
				}
				Log.i(TAG, "目的地插入完毕");
			}

			@Override
			public void onEndDoNext() {
				initEmployee();
			}
		});
		task.setURL(router.getDESTINATION());
		task.execute(new Map[]{new HashMap<>()});
	}


	/**
	 * Fourth link. It stores employees, then moves on to shifts.
	 */
	public void initEmployee() {
		AbsHttpAsyncTask task = new EmployeeAsyncTask<List<Employee>>(new AbsHttpCallback<List<Employee>>(this) {

			@Override
			public void onSuccess(JGFilter<List<Employee>> jgFilter) {

				List<Employee> employeeList = jgFilter.getData();
				for (int i = 0; i < employeeList.size(); i++) {
					Employee e = employeeList.get(i);
					Log.i(TAG, e.toString());
				}
				if (mDbExecutor.insertAll(employeeList)) {
					toast("员工信息下载成功");
					getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
				} else {
					toast("保存员工信息数据异常");
				}
				Log.i(TAG, "员工信息插入完毕");
			}

			@Override
			public void onEndDoNext() {
				initShift();
			}
		});
		task.setURL(router.getEMPLOYEE());
		task.execute(new Map[]{new HashMap<>()});
	}


	/**
	 * Fifth link. It stores shifts, then starts the customer query, which is the last step.
	 */
	public void initShift() {
		AbsHttpAsyncTask task = new ShiftClassAsyncTask<List<ShiftClass>>(new AbsHttpCallback<List<ShiftClass>>(this) {

			@Override
			public void onSuccess(JGFilter<List<ShiftClass>> jgFilter) {

				List<ShiftClass> shiftList = jgFilter.getData();
				for (int i = 0; i < shiftList.size(); i++) {
					ShiftClass s = shiftList.get(i);
					Log.i(TAG, s.toString());
				}
				if (mDbExecutor.insertAll(shiftList)) {
					toast("班次信息下载成功");
					getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
				} else {
					toast("保存班次信息数据异常");
				}
				Log.i(TAG, "班次插入完毕");
			}

			@Override
			public void onEndDoNext() {
				initAcceptMan();
			}
		});
		task.setURL(router.getINITCLASSES());
		task.execute(new Map[]{new HashMap<>()});
	}

	/**
	 * Last link, and unlike the other steps it sends a database query request. The parameters are
	 * JSON of the form {"DATABASE_QRY":[{"SQL":"select ..."}]}, passed with the name
	 * qryDATABASE_INTERFACE. The rows come back through getDATABASE rather than getData.
	 */
	private void initAcceptMan() {
		SaveRecInfoAsyncTask qryDatabaseAsyncTask=new SaveRecInfoAsyncTask<>(new AbsHttpCallback<List<AcceptManMessageEntity>>(this){
			@Override
			public void onFail(List<ErrorBean> errors) {
				super.onFail(errors);
			}

			@Override
			public void onSuccess(JGFilter<List<AcceptManMessageEntity>> jgFilter) {
				List<AcceptManMessageEntity> acceptManList = jgFilter.getDATABASE();
				// A null or empty result skips the insert, leaves the preferences flag untouched
				// and shows no toast.
				if (acceptManList!=null&&acceptManList.size()>0) {
					if (mDbExecutor.insertAll(acceptManList)) {
						toast("客户信息下载成功");
						getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
					} else {
						toast("保存客户信息数据异常");
					}
				}
			}

			@Override
			public void onEndDoNext() {
				// Dismissing pd ends the progress shown since onCreate, and goHome then asks the
				// user to continue.
				pd.dismiss();
				goHome();
			}
		});
		List<Map<String, String>> informationParamList = new ArrayList<>();
		Map<String, String> informationParamsMap = new HashMap<>();
		// 站点名作为 SQL 字符串字面量传入，单引号需转义
		informationParamsMap.put("SQL", String.format("select * from TAB_CUSTOMER_DISP cd where cd.use_site = '%s'",String.valueOf(getUser_2().getSiteName()).replace("'", "''")));
		informationParamList.add(informationParamsMap);
		Map<String, List<Map<String, String>>> informationDATABASEMap = new HashMap();
		informationDATABASEMap.put("DATABASE_QRY", informationParamList);
		// Gson turns the nested map into the JSON string that setParms sends.
		String param = GsonTools.getGson().toJson(informationDATABASEMap);
		qryDatabaseAsyncTask.setParms(param, "qryDATABASE_INTERFACE");

		// The empty map is only the execute argument; the request content was already set by
		// setParms.
		qryDatabaseAsyncTask.execute(new Map[]{new HashMap<String, String>()});
	}

	ProgressDialog pd ;
	/**
	 * Offers one button that opens HomeActivity and finishes this activity, so pressing back does
	 * not return to the download screen.
	 */
	private void goHome() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("资料下载完成");
		dialog.setMessage("开启扫描");
		dialog.setPositiveButton("进入", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(DownloadDataActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Showing a dialog on an activity that is finishing fails because its window is going
		// away, so the prompt is skipped in that case.
		if (!isFinishing()) {
			dialog.show();
		}
	}
}

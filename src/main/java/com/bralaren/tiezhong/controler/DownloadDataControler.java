/*
 * Downloads reference data from the server and stores it in the local database, one table per
 * step. Each step runs through the callback's onEndDoNext hook, which starts the next step. The
 * order is sites, problem types, destinations, employees, shift classes, then accept-man records.
 * When each step gets a non-empty list, it clears its table and then inserts the list. The last
 * step calls DownLoadDataListener.downLoadDataSuccess, so the caller learns that the whole chain
 * has finished. Only initSite needs to be called to run all six steps.
 */
package com.bralaren.tiezhong.controler;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.DestinationAsyncTask;
import com.bralaren.tiezhong.async.EmployeeAsyncTask;
import com.bralaren.tiezhong.async.ProblemTypeAsyncTask;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.async.ShiftClassAsyncTask;
import com.bralaren.tiezhong.async.SiteAsyncTask;
import com.bralaren.tiezhong.dbframe.DBExecutor;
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
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadDataControler extends BaseControler {
	private static final String TAG = "zs";

    private Context context;

	private DownLoadDataListener downLoadDataListener;

	/**
	 * The context must be a BaseActivity, because every callback below casts it to one. Database,
	 * router and dialog are all built from this context.
	 */
	public DownloadDataControler(Context context,DownLoadDataListener downLoadDataListener) {
		super(context);

		this.context = context;
		mDbExecutor = DBExecutor.getInstance(context);
		router = new RouteInterface(context);
        pd=new ProgressDialog(context);
        this.downLoadDataListener = downLoadDataListener;
	}

	private final DBExecutor mDbExecutor;
	private final RouteInterface router;
	private final ProgressDialog pd;

    /**
     * Only the final step, initAcceptMan, calls this method, after its own request ends.
     */
    public interface DownLoadDataListener {
        void downLoadDataSuccess();
    }

	/**
	 * First step of the chain. It posts an empty parameter map to the site URL and hands over to
	 * initProblemType when it ends.
	 */
	public void initSite() {
		AbsHttpAsyncTask<List<SiteInfo>> task = new SiteAsyncTask<List<SiteInfo>>(
				new AbsHttpCallback<List<SiteInfo>>((BaseActivity) context) {
					public void onSuccess(JGFilter<List<SiteInfo>> filter) {

						List<SiteInfo> siteList = filter.getData();
						List<SiteInfo> siteinfos = filter.getData();
						for (int i = 0; i < siteinfos.size(); i++) {
							Log.i(TAG, siteinfos.get(i).toString());
						}
                        // The table is cleared only when the server returned rows. An empty
                        // response leaves the stored sites in place instead of wiping them.
                        if (siteList.size() > 0) {
                            Sql sql = SqlFactory.makeSql(SiteInfo.class,"delete from siteinfo "
                                    );
                            if (mDbExecutor.execute(sql)) {
                                Log.i(TAG, "站点表数据清空");
                            }
                        }
						// insertAll also runs for an empty list. Its result is only logged, so a
						// failed save does not stop the chain from moving on.
						if (mDbExecutor.insertAll(siteList)) {
                            Log.i(TAG, "站点数据下载成功");
						} else {
							Log.i(TAG, "保存站点数据异常");
						}
						Log.i(TAG, "站点集合插入完毕");
					}

					@Override
					public void onEndDoNext() {
						initProblemType();//初始化问题件类型信息
					}
				});
		task.setURL(router.getINIT_SITE());
		task.execute(new HashMap<String, String>());
	}


	/**
	 * Second step of the chain. It replaces the problemtype table in the same way as initSite
	 * does.
	 */
	public void initProblemType() {
		AbsHttpAsyncTask<List<ProblemType>> task = new ProblemTypeAsyncTask<List<ProblemType>>(
				new AbsHttpCallback<List<ProblemType>>((BaseActivity) context) {
					public void onSuccess(JGFilter<List<ProblemType>> filter) {
						List<ProblemType> infos = filter.getData();
						for (int i = 0; i < infos.size(); i++) {
							Log.i(TAG, infos.get(i).toString());
						}
                        // Same rule as for sites: the old rows are deleted only if at least one
                        // new row arrived.
                        if (infos.size() > 0) {
                            Sql sql = SqlFactory.makeSql(ProblemType.class,"delete from problemtype "
                                    );
                            if (mDbExecutor.execute(sql)) {
                                Log.i(TAG, "问题类型数据清空");
                            }
                        }
						if (mDbExecutor.insertAll(infos)) {
							Log.i(TAG, "问题类型下载成功");
						} else {
							Log.i(TAG, "保存问题类型数据异常");
						}
						Log.i(TAG, "问题类型插入完毕");
					}

					@Override
					public void onEndDoNext() {
						initDestination();//初始化目的地信息
					}
				});

        task.setURL(router.getPROBLEM_TYPE());
		task.execute(new HashMap<String, String>());
	}

	/**
	 * Third step. It refreshes the destination table, then starts initEmployee.
	 */
	public void initDestination() {
		AbsHttpAsyncTask<List<Destination>> task = new DestinationAsyncTask<List<Destination>>(
				new AbsHttpCallback<List<Destination>>((BaseActivity) context) {
					public void onSuccess(JGFilter<List<Destination>> filter) {
						List<Destination> infos = filter.getData();
						for (int i = 0; i < infos.size(); i++) {
							Log.i(TAG, infos.get(i).toString());
						}
                        if (infos.size() > 0) {
                            Sql sql = SqlFactory.makeSql(Destination.class,"delete from destination "
                                    );
                            if (mDbExecutor.execute(sql)) {
                                Log.i(TAG, "目的地数据清空");
                            }
                        }
						if (mDbExecutor.insertAll(infos)) {
							Log.i(TAG, "目的地下载成功");
						} else {
							Log.i(TAG, "保存目的地数据异常");
						}
						Log.i(TAG, "目的地插入完毕");
					}

					@Override
					public void onEndDoNext() {
						initEmployee();
					}
				});

		task.setURL(router.getDESTINATION());
		task.execute(new HashMap<String, String>());
	}

	/**
	 * Fourth step. It refreshes the employee table, then starts initShift.
	 */
	public void initEmployee() {
		AbsHttpAsyncTask<List<Employee>> task = new EmployeeAsyncTask<List<Employee>>(
				new AbsHttpCallback<List<Employee>>((BaseActivity) context) {
					public void onSuccess(JGFilter<List<Employee>> filter) {
						List<Employee> infos = filter.getData();
						for (int i = 0; i < infos.size(); i++) {
							Log.i(TAG, infos.get(i).toString());
						}
                        if (infos.size() > 0) {
                            Sql sql = SqlFactory.makeSql(Employee.class,"delete from employee "
                                    );
                            if (mDbExecutor.execute(sql)) {
                                Log.i(TAG, "员工数据清空");
                            }
                        }
						if (mDbExecutor.insertAll(infos)) {
							Log.i(TAG, "员工信息下载成功");
						} else {
							Log.i(TAG, "保存员工信息数据异常");
						}
						Log.i(TAG, "员工信息插入完毕");
					}

					@Override
					public void onEndDoNext() {
						initShift();
					}
				});

		task.setURL(router.getEMPLOYEE());
		task.execute(new HashMap<String, String>());
	}

	/**
	 * Fifth step. It refreshes the shiftclass table, then starts initAcceptMan.
	 */
	public void initShift() {
		AbsHttpAsyncTask<List<ShiftClass>> task = new ShiftClassAsyncTask<List<ShiftClass>>(
				new AbsHttpCallback<List<ShiftClass>>((BaseActivity) context) {
					public void onSuccess(JGFilter<List<ShiftClass>> filter) {

						List<ShiftClass> shiftClassList = filter.getData();
						for (int i = 0; i < shiftClassList.size(); i++) {
							Log.i(TAG, shiftClassList.get(i).toString());
						}
                        // The delete statement text names shiftclass, and that text is what
                        // decides which table is cleared.
                        if (shiftClassList.size() > 0) {
                            Sql sql = SqlFactory.makeSql(SiteInfo.class,"delete from shiftclass "
                                    );
                            if (mDbExecutor.execute(sql)) {
                                Log.i(TAG, "班次表数据清空");
                            }
                        }

						if (mDbExecutor.insertAll(shiftClassList)) {
							Log.i(TAG, "班次信息下载成功");
						} else {
							Log.i(TAG, "保存班次信息数据异常");
						}
						Log.i(TAG, "班次插入完毕");
					}

					@Override
					public void onEndDoNext() {
						initAcceptMan();
					}
				});

		task.setURL(router.getINITCLASSES());
		task.execute(new HashMap<String, String>());
	}
	/**
	 * Last step. Unlike the other steps, it sets no URL. Instead it sends a JSON query through
	 * setParms under the interface name qryDATABASE_INTERFACE.
	 */
	private void initAcceptMan(){
		// The site name comes from the logged-in user that BaseControler supplies.
		String user=getUser().getSiteName();
		// 转义单引号，防止站点名破坏查询语句
		String safeUser = user == null ? null : user.replace("'", "''");

		SaveRecInfoAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<List<AcceptManMessageEntity>>(
				new AbsHttpCallback<List<AcceptManMessageEntity>>((BaseActivity) context) {
					@Override
					public void onSuccess(JGFilter<List<AcceptManMessageEntity>> filter) {
						// The rows are read from getDATABASE rather than getData. A null or empty
						// result skips both the delete and the insert, so the stored rows stay as
						// they were.
						List<AcceptManMessageEntity> acceptManDatas =filter.getDATABASE();
						if(acceptManDatas!=null&&acceptManDatas.size()>0) {
							if (acceptManDatas.size() > 0) {
								Sql sql = SqlFactory.makeSql(Employee.class, "delete from tab_accept_man ");
								if (mDbExecutor.execute(sql)) {
									Log.i(TAG, "员工数据清空");
								}
							}
							if (mDbExecutor.insertAll(acceptManDatas)) {
								Log.i(TAG, "客户信息下载成功");
							} else {
								Log.i(TAG, "保存客户信息数据异常");
							}
							Log.i(TAG, "客户信息插入完毕");
						}
					}

					@Override
					public void onFail(List<ErrorBean> list) {
						super.onFail(list);
					}

					@Override
					public void onEndDoNext() {
						super.onEndDoNext();
						downLoadDataListener.downLoadDataSuccess();
					}
				});
		// The body is serialised as {"DATABASE_QRY":[{"SQL":"select ... where cd.use_site =
		// '<site>'"}]}.
		List lst = new ArrayList();
		Map map=new HashMap();
		// Quotes are doubled before formatting. A site named O'Hare becomes use_site = 'O''Hare'.
		// A null site name is formatted by %s as the text null.
		map.put("SQL", String.format("select * from TAB_CUSTOMER_DISP cd where cd.use_site = '%s'",safeUser));
		lst.add(map);
		Map jsonMap=new HashMap();
		jsonMap.put("DATABASE_QRY",lst);
		String json= GsonTools.getGson().toJson(jsonMap);
		task.setParms(json,"qryDATABASE_INTERFACE");
		task.execute(new HashMap<String, String>());
	}

}

/*
 * Shows, for each record type, how many locally stored records are waiting to be uploaded and how
 * many were uploaded today, and uploads the waiting ones one type at a time. The counts come from
 * direct database queries in getUploadList. Both onLoadFinished and the end of the upload chain
 * use that result to refill data, the adapter, the total label, a saved preference and the
 * type-to-count map tagNumber. The upload button first logs in while the offline-login flag is
 * set, then walks types 1, 2, 3, 4, 5 and 8. Each step repeats its type while tagNumber shows a
 * positive count. The final step starts UploadImageService and shows a notice.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.UploadStatisAdapter;
import com.bralaren.tiezhong.async.LoginAsyncTask;
import com.bralaren.tiezhong.async.UploadStatisLoader;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.UploadError;
import com.bralaren.tiezhong.entity.UploadStatis;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.service.UploadImageService;
import com.bralaren.tiezhong.upload.AbsUploadCallback;
import com.bralaren.tiezhong.upload.UploadAsyncTask;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the statistics loader's callbacks and handles clicks on the upload button.
 */
public class UploadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<UploadStatis>>, View.OnClickListener {
	private ListView mListView;
	private UploadStatisAdapter adapter;
	private static String TAG = UploadListActivity.class.getSimpleName();
	private TextView tvToUpload;
	private Button tvUploadData;
	/**
	 * One UploadStatis per type, in the order 1, 2, 3, 4, 5, 8; list positions in the ListView
	 * match indexes here.
	 */
	private List<UploadStatis> data;
	/**
	 * Maps type number to pending count. It is built only by initNumber, and the doUpload methods
	 * read it by type key.
	 */
	private Map<Integer, Integer> tagNumber;
    private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_list);
		initView();
		initData();
	}

	private void initData() {
		// Loader id 1 is reused by every upload callback, so they all reach this same loader
		// again.
		getLoaderManager().initLoader(1, null, this);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list_upload_statis);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UploadListActivity.this, UploadDetailActivity.class);
				// The detail screen gets the type minus one, e.g. the signing row (type 8) sends
				// 7.
				intent.putExtra("type", data.get(position).getType() - 1);
				startActivity(intent);
			}
		});
		tvToUpload = (TextView) findViewById(R.id.text_uploadlist_todo);
		tvUploadData = (Button) findViewById(R.id.text_upload_data);
		tvUploadData.setOnClickListener(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("请稍等，正在上传....");
        mProgressDialog.setIndeterminate(false);
        // Cancelable, so back dismisses the spinner while upload tasks keep running.
        mProgressDialog.setCancelable(true);
	}

	@Override
	public Loader<List<UploadStatis>> onCreateLoader(int id, Bundle args) {
		return new UploadStatisLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<UploadStatis>> loader, List<UploadStatis> data) {
		// The field is rebuilt from fresh queries; the list, its clicks, the total and initNumber all read it.
		this.data = getUploadList();
		adapter = new UploadStatisAdapter(this, this.data);
		mListView.setAdapter(adapter);
		int number = updateToUploadNum(this.data);
		tvToUpload.setText(String.format("待上传总数:%d", number));
		saveTodoUploadNum(number);
		// Must follow the data replacement, because the upload chain decides from tagNumber
		// whether another batch of a type remains.
		initNumber();
	}

	/**
	 * 顺序:
	 * 1. 收件数据
	 * 2. 发件数据
	 * 3. 到件数据
	 * 4. 派件数据
	 * 5. 问题件数据
	 * 8. 签收件数据
	 */
	private List<UploadStatis> getUploadList() {
		List datas = new ArrayList<>();
		UploadStatis aboutDao = searchCode(Shoujian.class);
		// The OPERATOR_TYPE_STR index is always the type minus one. Types 6 and 7 are not listed,
		// so signing records use type 8 and index 7.
		aboutDao.setType(1);
		aboutDao.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
		Log.i(TAG, "收件用户" + aboutDao.toString());
		datas.add(aboutDao);
		UploadStatis FAJian = searchCode(Fajian.class);
		FAJian.setType(2);
		FAJian.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
		Log.i(TAG, "发件用户" + FAJian.toString());
		datas.add(FAJian);
		UploadStatis dajian = searchCode(Daojian.class);
		dajian.setType(3);
		dajian.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
		Log.i(TAG, "到件用户" + dajian.toString());
		datas.add(dajian);
		UploadStatis paijian = searchCode(Paijian.class);
		paijian.setType(4);
		paijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
		Log.i(TAG, "派件用户" + paijian.toString());
		datas.add(paijian);
		UploadStatis wenTijian = searchCode(WenTijian.class);
		wenTijian.setType(5);
		wenTijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[4]);
		Log.i(TAG, "问题件用户" + wenTijian.toString());
		datas.add(wenTijian);
		UploadStatis qianShouJian = searchCode(Qianshoujian.class);
		qianShouJian.setType(8);
		qianShouJian.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
		Log.i(TAG, "签收件用户" + qianShouJian.toString());
		datas.add(qianShouJian);
		return datas;
	}


	/**
	 * Runs two queries per entity and keeps only the result sizes. Rows with uploadResultCode 0
	 * give the pending count. Rows with code 1 whose todayTime equals the converted current time
	 * give the uploaded-today count.
	 */
	private UploadStatis searchCode(Class<?> entityClass) {
		UploadStatis aboutDao = new UploadStatis();
		int timestamp = JGDateUtils.convertInt(System.currentTimeMillis());
		FindSql sql = SqlFactory.find(entityClass)
				.where("uploadResultCode", "=", 0);
		aboutDao.setUploadCount(mDbExecutor.executeQuery(sql).size());
		FindSql sql1 = SqlFactory.find(entityClass)
				.where("uploadResultCode=? and todayTime=?", new Object[]{1, timestamp});
		List days = mDbExecutor.executeQuery(sql1);
		aboutDao.setUpDoneCount(days.size());
		return aboutDao;
	}

	@Override
	public void onLoaderReset(Loader<List<UploadStatis>> loader) {
		Log.i(TAG, "onLoaderReset");

	}


	/**
	 * Adds up only the pending counts, e.g. 3, 0, 2, 0, 0, 1 gives 6; uploaded-today counts are
	 * not included.
	 */
	public int updateToUploadNum(List<UploadStatis> data) {
		int num = 0;
		for (int i = 0; i < data.size(); i++) {
			num += data.get(i).getUploadCount();
		}
		return num;
	}


	/**
	 * commit writes synchronously, so the stored total matches the label set just before.
	 */
	public void saveTodoUploadNum(int todoUploadNum) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt(JGConfig.TODO_UPLOAD_NUM, todoUploadNum);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_upload_data) {
			// Defaults to true when the key is absent. Login success writes false, so later
			// upload clicks go straight to the upload.
			if (getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true)) {
				doLogin();
			} else {
				doUploadShoujian();
			}
		}
	}

	private void initNumber() {
		// A new map replaces the old one each time, so stale keys never survive a reload.
		tagNumber = new HashMap<>();
		for (int i = 0; i < data.size(); i++) {
			UploadStatis u = data.get(i);
			tagNumber.put(u.getType(), u.getUploadCount());
			Log.i(TAG, "类型:" + u.getType() + ":" + u.getUploadCount());
		}
	}

	/**
	 * First link of the upload chain. After each successful batch, initLoader on the existing id 1
	 * hands the loader's result to onLoadFinished again, which re-queries the counts and rebuilds
	 * tagNumber. The method then calls itself to check whether type 1 still has pending rows. At
	 * zero it moves on to Fajian.
	 */
	private void doUploadShoujian() {

        mProgressDialog.show();

		// The type number is the map key, matching the setType value in getUploadList.
		if (tagNumber.get(1) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					//重新加载列表，将 待更新任务数重新添加到进去
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadShoujian();
				}
			}).execute(1);
		} else {
			doUploadFajian();
		}
	}

	/**
	 * Sends the stored login values to the login URL. On success it saves the user, clears the
	 * offline flag and starts the upload chain.
	 */
	private void doLogin() {
		LoginAsyncTask<User> task = new LoginAsyncTask<User>(new AbsHttpCallback<User>(this) {
			@Override
			public void onSuccess(JGFilter<User> filter) {
				User user = filter.getData();
				Log.i(TAG, user.toString());
				saveUserToDB(user);
				getEditor().putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
				// Rebuilds tagNumber from the current data before the chain reads it.
				initNumber();
				doUploadShoujian();
			}
		});
		task.setURL(router.getLOGIN());
		Map map = new HashMap();
		// Each value falls back to an empty string when its preference key is missing.
		map.put("siteCode", getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		map.put("empCode", getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		map.put("barPassword", getSP().getString(JGConfig.LOGIN_USER_PASSWORD, ""));
		task.execute(map);
	}


	/**
	 * A result of -1 means searchUser found zero or several rows for this empCode, so a new row is
	 * inserted. Otherwise the found _id is copied onto the user so updateOrInsertById overwrites
	 * that row.
	 */
	private void saveUserToDB(User user) {
		int _id = searchUser(user);
		if (_id == -1) {
			mDbExecutor.insert(user);
			Log.i(TAG, "出现这个表示出错了");
		} else {
			user.set_id(_id);
			mDbExecutor.updateOrInsertById(user);
		}
	}

	private int searchUser(User u) {
		Log.i(TAG, "user:" + u.getEmpCode());
		FindSql sql = SqlFactory.find(User.class)
				.where("empCode=?", new Object[]{u.getEmpCode()});
		List user = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的user长度:" + user.size());
		// Only exactly one match counts as found; two or more rows also return -1.
		if (user.size() == 1) {
			return ((User) user.get(0)).get_id();
		}
		return -1;
	}


	/**
	 * Same repeat-until-zero pattern for type 2; when none remain it hands over to type 3.
	 */
	private void doUploadFajian() {
		if (tagNumber.get(2) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadFajian();
				}
			}).execute(2);
		} else {
			doUploadDaoJian();
		}
	}


	/**
	 * Same pattern for type 3, followed by type 4.
	 */
	private void doUploadDaoJian() {
		if (tagNumber.get(3) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadDaoJian();
				}
			}).execute(3);
		} else {
			doUploadPaiJian();
		}
	}

	/**
	 * Same pattern for type 4, followed by type 5.
	 */
	private void doUploadPaiJian() {
		if (tagNumber.get(4) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadPaiJian();
				}
			}).execute(4);
		} else {
			doUploadWenTiJian();
		}
	}


	/**
	 * Same pattern for type 5.
	 */
	private void doUploadWenTiJian() {
		if (tagNumber.get(5) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadWenTiJian();
				}
			}).execute(5);
		} else {
			// Type 5 hands over directly to type 8, matching the types getUploadList builds.
			doUploadQianShou();
		}
	}


	/**
	 * Same repeat pattern keyed on 6, continuing to the type 7 method.
	 */
	private void doUploadZhuangChe() {
		if (tagNumber.get(6) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadZhuangChe();
				}
			}).execute(6);
		} else {
			doUploadLiuCangJian();
		}
	}


	/**
	 * Same repeat pattern keyed on 7, continuing to the type 8 method.
	 */
	private void doUploadLiuCangJian() {
		if (tagNumber.get(7) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadLiuCangJian();
				}
			}).execute(7);
		} else {
			doUploadQianShou();
		}
	}

	/**
	 * Last link of the chain. It repeats type 8 batches while any are pending, then finishes the
	 * whole upload.
	 */
	private void doUploadQianShou() {
		if (tagNumber.get(8) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadQianShou();
				}
			}).execute(8);
		} else {
            // The spinner shown by doUploadShoujian is dismissed only here, after every type is
            // done.
            mProgressDialog.dismiss();
			Toast.makeText(UploadListActivity.this, "上传成功!", Toast.LENGTH_LONG).show();
			// Repeats the refresh steps of onLoadFinished so the list, total, saved number and
			// tagNumber reflect the finished upload.
			data = getUploadList();
			adapter = new UploadStatisAdapter(UploadListActivity.this, data);
			mListView.setAdapter(adapter);
			int number = updateToUploadNum(data);
			tvToUpload.setText(String.format("待上传总数:%d", number));
			saveTodoUploadNum(number);
			initNumber();
			// Runs once, after the last type-8 batch.
			startService(new Intent(UploadListActivity.this, UploadImageService.class));
			showMsg();
		}
	}


	/**
	 * Same repeat pattern keyed on 9, continuing to the type 10 method.
	 */
	private void doUploadXieChe() {
		if (tagNumber.get(9) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadXieChe();
				}
			}).execute(9);
		} else {
			doUploadLiuChe();
		}
	}

	/**
	 * Same repeat pattern keyed on 10; when none remain it refreshes the screen the same way as
	 * doUploadQianShou.
	 */
	private void doUploadLiuChe() {
		if (tagNumber.get(10) > 0) {
			new UploadAsyncTask(UploadListActivity.this, new AbsUploadCallback(UploadListActivity.this) {
				@Override
				public void onSuccess(JGFilter<List<UploadError>> filter) {
					Log.i(TAG, "onsuccess");
					getLoaderManager().initLoader(1, null, UploadListActivity.this);
					doUploadLiuChe();
				}
			}).execute(10);
		} else {
            mProgressDialog.dismiss();
			Toast.makeText(UploadListActivity.this, "上传成功!", Toast.LENGTH_LONG).show();
			data = getUploadList();
			adapter = new UploadStatisAdapter(UploadListActivity.this, data);
			mListView.setAdapter(adapter);
			int number = updateToUploadNum(data);
			tvToUpload.setText(String.format("待上传总数:%d", number));
			saveTodoUploadNum(number);
			initNumber();
		}
		startService(new Intent(UploadListActivity.this, UploadImageService.class));
		showMsg();
	}


	/**
	 * Tells the user the record upload is done and images continue in the background; the only
	 * button just closes the dialog.
	 */
	private void showMsg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("数据上传完成");
		builder.setMessage("正在后台上传图片资源,请勿断开网络");
		builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}


}

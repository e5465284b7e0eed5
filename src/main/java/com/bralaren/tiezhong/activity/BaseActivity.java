/*
 * Base class for the app's activities. onCreate builds the database executor, server router and
 * progress dialog that subclasses rely on, so subclasses must call super.onCreate before using
 * them. It wraps the spconf preferences, stores the logged-in user and fills the static permission
 * array in JGApplication. It also purges uploaded scan records older than four days from ten
 * tables and validates waybill numbers by regex. Version-check broadcasts lead to either a
 * download dialog or an in-app forced update.
 */
package com.bralaren.tiezhong.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.VersionEntity;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.service.CheckVersionService;
import com.bralaren.tiezhong.service.DownloadApkService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity父类
 */
public class BaseActivity extends Activity {
	private static String TAG = BaseActivity.class.getSimpleName();

	private Dialog noticeDialog;

	public ProgressDialog progressDialog;
	// 路由器接口
	public RouteInterface router;

	/**
	 * Default main-bill rule: 88 or 66 followed by 10 digits, or a 1 followed by 9 or 12 digits,
	 * so 881234567890 passes and 88123 fails.
	 */
	private final String mainBillRule = "^(88|66)[0-9]{10}$|^[1][0-9]{9}$|^[1][0-9]{12}$";
	/**
	 * Either H plus 8 digits, or 5 plus 7 digits, so H12345678 and 51234567 both match.
	 */
	private final String returnBill = "^(H)[0-9]{8}$|^[5][0-9]{7}$";// 返单
	public DBExecutor mDbExecutor;// 数据帮助类

	/**
	 * Set only by registerVersionBroad and null until that runs.
	 */
	public VersionReceiver versionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化mDbExecutor
		mDbExecutor = DBExecutor.getInstance(BaseActivity.this);
		router = new RouteInterface(this);
		progressDialog = new ProgressDialog(this);
	}

	/**
	 * 注册版本检查广播接收者
	 */
	public void registerVersionBroad() {
		IntentFilter intent = new IntentFilter(
				CheckVersionService.RECEIVER_CHECK_VERSION);
		versionReceiver = new VersionReceiver();
		// From Android 13 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
		// limits delivery to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(versionReceiver, intent,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(versionReceiver, intent);
		}
		Log.i(TAG, "registerVersionBroad");
	}

	/***
	 * 版本检查广播
	 * 
	 */
	class VersionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "VersionReceiver onReceive");
			VersionEntity versionEntity = (VersionEntity) intent
					.getSerializableExtra("version_entity");
			// Only a code of 8 opens an update prompt. When from is 0, any other code is ignored
			// silently; for other sources it is shown as a toast such as "msg:3". API 18 and below
			// get the plain dialog backed by the download service, while newer devices get the
			// library download manager.
			if (versionEntity != null) {
				if (versionEntity.getFrom() == 0) {
					if (versionEntity.getCode() == 8) {
						if (Build.VERSION.SDK_INT <= 18) {
							showNoticeDialog(versionEntity);
						} else {
							showUpdateDialog(versionEntity);
						}
					}
				} else {
					if (versionEntity.getCode() == 8) {
						if (Build.VERSION.SDK_INT <= 18) {
							showNoticeDialog(versionEntity);
						} else {
							showUpdateDialog(versionEntity);
						}
					} else {
						toast(versionEntity.getMsg() + ":"
								+ versionEntity.getCode());
					}
				}

			}
		}

	}

	

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same as toast; both use the short duration.
	 */
	public void shortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void log(String msg) {
		Log.e("ZS", msg);
	}

	public void showProgress(){
		// The guard makes repeated calls do nothing while the dialog is already visible.
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	public void dismissProgress(){
		progressDialog.dismiss();
	}

	/**
	 * Takes a View so it can serve as a click handler; it only finishes the activity.
	 */
	public void back(View v) {
		this.finish();
	}

	/**
	 * Each call returns a new editor, so changes are saved only when the caller commits or applies
	 * that editor.
	 */
	public SharedPreferences.Editor getEditor() {
		return getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).edit();
	}

	public SharedPreferences getSP() {
		return getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
	}

	public void saveCurrentLoginUser(User user) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(JGConfig.LOGIN_USER_NAME, user.getEmpName());
		editor.putString(JGConfig.LOGIN_USER_CODE, user.getEmpCode());
		editor.putString(JGConfig.LOGIN_USER_PASSWORD, user.getBarPassword());
		editor.putString(JGConfig.LOGIN_SITE_CODE, user.getSiteCode());
		editor.putString(JGConfig.LOGIN_SITE_NAME, user.getSiteName());
		// commit writes synchronously, so the login keys are stored before initFunction replaces
		// the permission array.
		editor.commit();
		Log.i(TAG, "当前登录用户name.code保存到sp:" + user.getEmpCode()
				+ user.getSiteName());
		initFunction(user);
	}

	/**
	 * userFun must be non-null and hold at most 11 comma-separated entries, one for each slot of
	 * JGApplication.userFunctions. The array is zeroed first so codes from a previous user cannot
	 * remain, and unparsable entries stay 0: "3,x,7" gives 3,0,7 followed by zeros. split drops
	 * trailing empties, so "3,7," is two entries, while an empty string gives one entry that
	 * becomes 0.
	 */
	public void initFunction(User user) {
		String funStrs = user.getUserFun();
		String[] funs = funStrs.split(",");
		Arrays.fill(JGApplication.userFunctions, 0);
		for (int i = 0; i < funs.length; i++) {
			int code = 0;
			try {
				code = Integer.parseInt(funs[i]);
			} catch (NumberFormatException e) {
			}
			JGApplication.userFunctions[i] = code;
		}
		Log.i(TAG, "用户功能:" + JGApplication.userFunctions.toString());
	}

	/**
	 * 删除4天前上传成功的数据
	 */
	@SuppressLint("SimpleDateFormat")
	protected void DeleteBeforeDays() {
		Date d = new Date();
		Date createTime = new Date();
		/* 将Date转换成Calendar */
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		/* 整数往后推,负数往前移动 */
		int d1 = -4;
		// Going back four days and keeping only the date sets a bound at the end of that day: run
		// on day D, records up to D-4 at 23:59:59 are deleted, while records from D-3 onward stay.
		c.add(Calendar. DATE, d1);
		createTime = c.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String createTimeString = sdf.format(createTime);

		// Every table gets the same statement: only rows with uploadResultCode 1 are deleted, so
		// records not yet uploaded are kept whatever their age, and the fixed lower bound covers
		// all earlier timestamps.
		Sql sql = SqlFactory.makeSql(Shoujian.class,
				"delete from shoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql1 = SqlFactory.makeSql(Fajian.class,
				"delete from fajian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql2 = SqlFactory.makeSql(Daojian.class,
				"delete from daojian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql3 = SqlFactory.makeSql(Paijian.class,
				"delete from paijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql4 = SqlFactory.makeSql(WenTijian.class,
				"delete from wentijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql5 = SqlFactory.makeSql(Liucangjian.class,
				"delete from liucangjian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql6 = SqlFactory.makeSql(Qianshoujian.class,
				"delete from qianshoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql7 = SqlFactory.makeSql(Zhuangche.class,
				"delete from zhuangche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql8 = SqlFactory.makeSql(Xieche.class,
				"delete from xieche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		Sql sql9 = SqlFactory.makeSql(Liuche.class,
				"delete from liuche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { createTimeString + " 23:59:59" });

		// The deletes run one after another in table order, and this method does not wrap them in
		// a transaction.
		mDbExecutor.execute(sql);
		mDbExecutor.execute(sql1);
		mDbExecutor.execute(sql2);
		mDbExecutor.execute(sql3);
		mDbExecutor.execute(sql4);
		mDbExecutor.execute(sql5);
		mDbExecutor.execute(sql6);
		mDbExecutor.execute(sql7);
		mDbExecutor.execute(sql8);
		mDbExecutor.execute(sql9);

		Log.i("BasePrintActivity", "删除4天前的数据...........");

	}

	/**
	 * Download starts DownloadApkService with the url extra, and Exit kills the whole process
	 * instead of only finishing this activity.
	 */
	public void showNoticeDialog(final VersionEntity versionEntity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		builder.setMessage(versionEntity.getMsg());
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(BaseActivity.this,
						DownloadApkService.class);
				intent.putExtra("url", versionEntity.getUrl());
				Log.i("url", versionEntity.getUrl());
				startService(intent);
			}
		});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Process.killProcess(Process.myPid());
			}
		});
		noticeDialog = builder.create();
		// The dialog is skipped once the activity is finishing, because showing a window for an
		// activity that is going away fails.
		if (!isFinishing()) {
			if (noticeDialog != null && !noticeDialog.isShowing())
				noticeDialog.show();
		}
	}

	public void showUpdateDialog(final VersionEntity versionEntity) {
		// The check compares exact class names, so only LoginActivity itself skips the update, not
		// its subclasses.
		if (this.getClass().getName().equals(LoginActivity.class.getName())) {
			return;
		}
		updateApp(versionEntity);
	}

	/**
	 * 下载新版本并跳到安装页面
	 */
	public void updateApp(VersionEntity version) {
		UpdateConfiguration configuration = new UpdateConfiguration()
				//关闭日志输出
				.setEnableLog(false)
				//下载完成自动跳动安装页面
				.setJumpInstallPage(true)
				//对话框按钮文字颜色
				.setDialogButtonTextColor(Color.WHITE)
				//不显示通知栏进度条
				.setShowNotification(false)
				//不提示使用浏览器下载
				.setShowBgdToast(false)
				//设置强制升级，不显示取消按钮
				.setForcedUpgrade(true);
		DownloadManager manager = DownloadManager.getInstance(this);
		// The file name and version code are fixed here; only the URL and version name come from
		// the server entity.
		manager.setApkName("tz.apk")
				.setApkUrl(version.getUrl())
				.setSmallIcon(R.drawable.ic_app_logo)
				.setShowNewerToast(true)
				.setConfiguration(configuration)
				.setApkVersionCode(10000)
				.setApkVersionName(version.getVersion())
				.setApkDescription("有新的改动")
				.download();
	}

	/**
	 * A non-empty rule saved under configRule/allBill replaces the built-in rule. matches()
	 * requires the whole code to fit the pattern, and a saved rule that is not a valid regex makes
	 * Pattern.compile throw. Null input returns false before any lookup.
	 */
	public boolean checkMatchMainBill(String code) {
		if (code == null)
			return false;
		SharedPreferences codePreferences = getSharedPreferences("configRule",
				Context.MODE_PRIVATE);// 获取本地保存的单号验证规则
		String bill = codePreferences.getString("allBill", "");// 服务器返回单号规则
		if (bill == null || bill.isEmpty()) { // 本地保存为空
			bill = mainBillRule;
		}
		Pattern p = Pattern.compile(bill);
		Matcher m = p.matcher(code);
		return m.matches();
	}

	/**
	 * Uses only the fixed return-bill rule, with no server override.
	 */
	public boolean checkMatchReturnBill(String code) {
		if (code == null)
			return false;
		Pattern p = Pattern.compile(returnBill);
		Matcher m = p.matcher(code);
		return m.matches();
	}

	@SuppressWarnings("rawtypes")
	public String getTag(Context context) {
		Class cls = context.getClass();
		return cls.getSimpleName();
	}

	/***
	 * 获取当前登录用户
	 * 
	 * @return
	 */
	public User getUser_2() {
		User user = null;
		try {
			List<User> list = mDbExecutor.findAll(User.class);
			if (list.size() > 0) {
				user = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

}

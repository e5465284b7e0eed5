/*
 * Base activity for scanning screens that turns a scanned waybill into a stored record of one of
 * six types. In onCreate it reads the repeat-scan setting and the pending upload count from shared
 * preferences, gets the beep player and broadcasts a request to turn on the scanner's sound. Each
 * saveWaybillX call takes one of two paths, chosen by the static repeat flag, and both end in
 * saveToDBX. saveToDBX stamps the time and user, inserts the record, and calls the matching
 * nofityXSuccess hook only if the insert succeeds. Saves depend on sm, which onCreate sets, so
 * they must not run before onCreate.
 */
package com.bralaren.tiezhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.qrscan.MipcaActivityCapture;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.SoundManager;

import java.util.List;

public abstract class BaseScanActivity extends BaseActivity {

	private static final String TAG = BaseScanActivity.class.getSimpleName();

	/**
	 * Request code for zxScan's startActivityForResult; the scan result comes back through
	 * onActivityResult with this value.
	 */
	public static final int SCAN = 0x123;

	public static final String ACTION_SCAN_RECEIVER = "com.android.receive_scan_action";

	/**
	 * Static, so one value is shared by every scan activity in the process; each onCreate
	 * overwrites it, and every save path reads it at call time.
	 */
	public static boolean bIsrepearScan = false;

	/**
	 * Static copy of the pending upload count, loaded from preferences in each onCreate.
	 */
	public static int toUploadNum = 0;

	// 扫描类型
	public static final int FAJIAN = 1;
	public static final int DAOJIAN = 2;
	public static final int PAIJIAN = 3;
	public static final int ZHUANGCHE = 4;
	public static final int XIECHE = 5;
	public static final int LIUCHE = 6;

	// ---------------扫描广播action--------------------//
	public String SPD_ACTION_RECE_DATA = "com.se4500.onDecodeComplete"; // 接收扫描的到广播
	public String SPD_ACTION_START_SCAN = "com.geomobile.se4500barcode"; // 启动扫描
	public String SPD_ACTIONSTOP_SCAN = "com.geomobile.se4500barcode.poweroff"; // 停止扫描
	// -----------------------------------------------------//

	public SoundManager sm;// 蜂鸣音

	// 扫描蜂鸣
	private void initBeepSound() {
		// Every save path calls sm for a success or failure beep, so this must run before any save
		// or those calls throw a NullPointerException.
		sm = SoundManager.getInstance(JGApplication.CONTEXT);

		// 注意：必须开启内置声音开关，否则没声音
		Intent i = new Intent("com.android.service_settings");
		i.putExtra("scanner_sound_play", true); // 声音
		Log.e("ZS", "开启声音");
		// The broadcast is fire-and-forget: nothing here checks that a receiver handled it, and it
		// is sent again on every onCreate.
		sendBroadcast(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any save; defaults to false, which makes saves reject waybills that are
		// already stored.
		bIsrepearScan = getSP().getBoolean(JGConfig.IS_REPEAT_SCAN, false);// 是否重复录入
		toUploadNum = getTodoUploadNum();

		// Runs last in onCreate, after the flag and count are loaded; it sets sm, which every save
		// needs.
		initBeepSound();
	}

	public int getTodoUploadNum() {
		// Returns 0 when the key has never been written.
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	/**
	 * 启动zxing扫描activity
	 */
	protected void zxScan() {
		Intent intent = new Intent(this, ZXingActivity.class);
		// Activity-for-result launch, so the result returns to this activity rather than being
		// lost.
		startActivityForResult(intent, SCAN);
	}

	/**
	 * 默认不做处理，子类按需覆盖
	 */
	protected void zxMutilScan(int requestCodeScan) {
	}

	protected void zxMutilScan(int requestCodeScan, ZxingTrans zxingTrans) {

		// This overload ignores requestCodeScan and uses startActivity, so no result returns to
		// onActivityResult here; the ZxingTrans is passed only as the "zxing_trans" extra.
		Intent it = new Intent(this, MipcaActivityCapture.class);
		it.putExtra("zxing_trans", zxingTrans);
		startActivity(it);
	}

	// ///////////////////保存数据到数据库的方法

	/**
	 * 保存发件扫描单号
	 * 
	 * @param fajian
	 */
	public void saveWaybillFajian(Fajian fajian) {
		// 是否允许单号重复扫描
		if (bIsrepearScan) {
			// Repeat mode always inserts a new row; the other branch inserts only if no row with
			// this waybill exists.
			saveRepeatToFaJian(fajian);
		} else {
			saveNoRepeatToDBFajian(fajian);
		}
	}

	/**
	 * 保存装车扫描单号
	 * 
	 * @param zhuangjian
	 */
	public void saveWaybillZhuangChejian(Zhuangche zhuangjian) {
		// Same split as saveWaybillFajian, applied to the loading-scan record.
		if (bIsrepearScan) {
			saveRepeatToZhuangCheJian(zhuangjian);
		} else {
			saveNoRepeatToDBZhuangChejian(zhuangjian);
		}
	}

	/**
	 * 保存到件扫描单号
	 * 
	 * @param daojian
	 */
	public void saveWaybillDaojian(Daojian daojian) {
		// Same split as saveWaybillFajian, applied to the arrival-scan record.
		if (bIsrepearScan) {
			saveRepeatToDaoJian(daojian);
		} else {
			saveNoRepeatToDBDaojian(daojian);
		}
	}

	/**
	 * 保存留仓扫描单号
	 * 
	 * @param liuche
	 */
	public void saveWaybillLiuChe(Liuche liuche) {
		// Same split as saveWaybillFajian; the repeat flag is read now, not when the record was
		// built.
		if (bIsrepearScan) {
			saveRepeatToLiuChe(liuche);
		} else {
			saveNoRepeatToDBLiuChe(liuche);
		}
	}

	/**
	 * 保存派件扫描单号
	 * 
	 * @param paijian
	 */
	public void saveWaybillPaijian(Paijian paijian) {
		// Same split as saveWaybillFajian, applied to the dispatch-scan record.
		if (bIsrepearScan) {
			saveRepeatToPaiJian(paijian);
		} else {
			saveNoRepeatToDBPaijian(paijian);
		}
	}

	/**
	 * 保存卸车扫描单号
	 * 
	 * @param xiecheJian
	 */
	public void saveWaybillXieChe(Xieche xiecheJian) {
		// Same split as saveWaybillFajian, applied to the unloading-scan record.
		if (bIsrepearScan) {
			saveRepeatToXieChe(xiecheJian);
		} else {
			saveNoRepeatToDBXieChe(xiecheJian);
		}
	}

	/**
	 * 卸车扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param xiecheJian
	 */
	private void saveRepeatToXieChe(Xieche xiecheJian) {

		// The query matches on waybill alone, not on unEffective, so rows already marked invalid
		// are matched and updated again.
		Sql sql = SqlFactory.find(Xieche.class).where("waybill", "=",
				xiecheJian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		// An empty list skips the loop, so a first-ever scan in repeat mode is still stored with
		// isRepeat 1.
		List<Xieche> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Xieche futnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Xieche.class, new String[] {
					"isRepeat", "unEffective" }, new Object[] { 1, 1 }).where(
					"_id", "=", futnity.get_id());
			Log.i(TAG, "把单号设置无效:" + xiecheJian.getWaybill());
			boolean flagup = mDbExecutor.execute(modifysql);
			// On failure the method returns at once: rows already updated keep their new flags and
			// the new record is not inserted.
			if (!flagup) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}
		}
		// The new row is marked repeated and effective before saveToDBXieChe adds the time and
		// user and inserts it.
		xiecheJian.setIsRepeat(1);// 1为重复
		xiecheJian.setUnEffective(0);// 0为有效
		saveToDBXieChe(xiecheJian);
	}

	/**
	 * 派件扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param paiJian
	 */
	private void saveRepeatToPaiJian(Paijian paiJian) {
		// Same invalidate-then-insert steps as saveRepeatToXieChe, applied to dispatch records
		// matched by waybill.
		Sql sql = SqlFactory.find(Paijian.class).where("waybill", "=",
				paiJian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Paijian> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Paijian fafutnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Paijian.class, new String[] {
					"isRepeat", "unEffective" }, new Object[] { 1, 1 }).where(
					"_id", "=", fafutnity.get_id());
			Log.i(TAG, "把单号设置无效:" + paiJian.getWaybill());
			// Stops at the first failed update and inserts nothing; updates made earlier in the
			// loop stay in place.
			boolean flagup = mDbExecutor.execute(modifysql);
			if (!flagup) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		paiJian.setIsRepeat(1);// 1为重复
		paiJian.setUnEffective(0);// 0为有效
		saveToDBPaijian(paiJian);
	}

	/**
	 * 留仓扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param liucheJian
	 */
	private void saveRepeatToLiuChe(Liuche liucheJian) {
		// Same invalidate-then-insert steps as saveRepeatToXieChe, applied to retention records.
		Sql sql = SqlFactory.find(Liuche.class).where("waybill", "=",
				liucheJian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Liuche> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Liuche fafutnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Liuche.class, new String[] {
					"isRepeat", "unEffective" }, new Object[] { 1, 1 }).where(
					"_id", "=", fafutnity.get_id());
			Log.i(TAG, "把单号设置无效:" + liucheJian.getWaybill());
			boolean flagup = mDbExecutor.execute(modifysql);
			if (!flagup) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}
		}
		liucheJian.setIsRepeat(1);// 1为重复
		liucheJian.setUnEffective(0);// 0为有效
		saveToDBLiuChe(liucheJian);
	}

	/**
	 * 装车扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param zhuangJian
	 */
	private void saveRepeatToZhuangCheJian(Zhuangche zhuangJian) {
		// Same invalidate-then-insert steps as saveRepeatToXieChe, applied to loading records.
		Sql sql = SqlFactory.find(Zhuangche.class).where("waybill", "=",
				zhuangJian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Zhuangche> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Zhuangche fafutnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Zhuangche.class,
					new String[] { "isRepeat", "unEffective" }, new Object[] {
							1, 1 }).where("_id", "=", fafutnity.get_id());
			// Logs the waybill of the stored row, which equals the new one because the query
			// matched on it.
			Log.i(TAG, "把单号设置无效:" + fafutnity.getWaybill());
			boolean flagup = mDbExecutor.execute(modifysql);
			if (!flagup) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}
		}
		zhuangJian.setIsRepeat(1);// 1为重复
		zhuangJian.setUnEffective(0);// 0为有效
		saveToDBZhuangChejian(zhuangJian);
	}

	/**
	 * 到件扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param daojian
	 */
	private void saveRepeatToDaoJian(Daojian daojian) {
		// Same invalidate-then-insert steps as saveRepeatToXieChe, applied to arrival records.
		Sql sql = SqlFactory.find(Daojian.class).where("waybill", "=",
				daojian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Daojian> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Daojian fafutnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Daojian.class, new String[] {
					"isRepeat", "unEffective" }, new Object[] { 1, 1 }).where(
					"_id", "=", fafutnity.get_id());
			Log.i(TAG, "把单号设置无效:" + fafutnity.getWaybill());
			boolean flagup = mDbExecutor.execute(modifysql);
			if (!flagup) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		daojian.setIsRepeat(1);// 1为重复
		daojian.setUnEffective(0);// 0为有效
		saveToDBDaojian(daojian);
	}

	/**
	 * 发件扫描的重复单号：先把已保存的同单号记录设为无效，再保存
	 * 
	 * @param fajian
	 */
	private void saveRepeatToFaJian(Fajian fajian) {
		// Same invalidate-then-insert steps as saveRepeatToXieChe, applied to sending records.
		Sql sql = SqlFactory.find(Fajian.class).where("waybill", "=",
				fajian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Fajian> objList = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < objList.size(); i++) {
			Fajian fafutnity = objList.get(i);

			// 把保存的上一条数据的相关内容进行修改（相当于是覆盖）
			WhereSql modifysql = SqlFactory.update(Fajian.class, new String[] {
					"isRepeat", "unEffective" }, new Object[] { 1, 1 }).where(
					"_id", "=", fafutnity.get_id());
			Log.i(TAG, "把单号设置无效:" + fafutnity.getWaybill());
			boolean flagup = mDbExecutor.execute(modifysql);
			if (!flagup) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}
		}
		fajian.setIsRepeat(1);// 1为重复
		fajian.setUnEffective(0);// 0为有效
		// Reached only when every update succeeded, or when no earlier row existed.
		saveToDBFajian(fajian);
	}

	/**
	 * 保存不是重复的数据到数据库，
	 * 
	 * @param fajian
	 */
	private void saveNoRepeatToDBFajian(Fajian fajian) {
		// Any stored row with this waybill blocks the save, including rows marked invalid by an
		// earlier repeat-mode scan.
		FindSql sql = SqlFactory.find(Fajian.class).where("waybill", "=",
				fajian.getWaybill());
		List<Fajian> list = mDbExecutor.executeQuery(sql);
		// A second scan of a waybill only produces a failure beep and a toast; nothing is written.
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(fajian.getWaybill() + "不能重复扫描");
		} else {// 保存
			// An empty result means a first scan, stored as not repeated and effective.
			fajian.setIsRepeat(0);// 0为不重复
			fajian.setUnEffective(0);// 0为有效
			saveToDBFajian(fajian);
		}
	}

	/**
	 * 保存不重复的数据到数据库
	 * 
	 * @param xiecheJian
	 */
	private void saveNoRepeatToDBXieChe(Xieche xiecheJian) {
		// Same duplicate check as saveNoRepeatToDBFajian; only the order of toast and beep
		// differs.
		FindSql sql = SqlFactory.find(Xieche.class).where("waybill", "=",
				xiecheJian.getWaybill());
		List<Xieche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(xiecheJian.getWaybill() + "不能重复扫描");
			sm.playFailureSound();
		} else {// 保存
			xiecheJian.setIsRepeat(0);// 0为不重复
			xiecheJian.setUnEffective(0);// 0为有效
			saveToDBXieChe(xiecheJian);
		}
	}

	/**
	 * 保存不重复的数据到数据库
	 * 
	 * @param daoJian
	 */
	private void saveNoRepeatToDBDaojian(Daojian daoJian) {
		// Same duplicate check as saveNoRepeatToDBFajian, applied to arrival records.
		FindSql sql = SqlFactory.find(Daojian.class).where("waybill", "=",
				daoJian.getWaybill());
		List<Daojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daoJian.getWaybill() + "不能重复扫描");
			sm.playFailureSound();
		} else {// 保存
			daoJian.setIsRepeat(0);// 0为不重复
			daoJian.setUnEffective(0);// 0为有效
			saveToDBDaojian(daoJian);
		}
	}

	/**
	 * 保存不重复的数据到数据库
	 * 
	 * @param zhuangJian
	 */
	private void saveNoRepeatToDBZhuangChejian(Zhuangche zhuangJian) {
		// Same duplicate check as saveNoRepeatToDBFajian, applied to loading records.
		FindSql sql = SqlFactory.find(Zhuangche.class).where("waybill", "=",
				zhuangJian.getWaybill());
		List<Zhuangche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(zhuangJian.getWaybill() + "不能重复扫描");
			sm.playFailureSound();
		} else {// 保存
			zhuangJian.setIsRepeat(0);// 0为不重复
			zhuangJian.setUnEffective(0);// 0为有效
			saveToDBZhuangChejian(zhuangJian);
		}
	}

	/**
	 * 保存不重复的数据到数据库
	 * 
	 * @param paijian
	 */
	private void saveNoRepeatToDBPaijian(Paijian paijian) {
		// Same duplicate check as saveNoRepeatToDBFajian, applied to dispatch records.
		FindSql sql = SqlFactory.find(Paijian.class).where("waybill", "=",
				paijian.getWaybill());
		List<Paijian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(paijian.getWaybill() + "不能重复扫描");
		} else {// 保存
			paijian.setIsRepeat(0);// 0为不重复
			paijian.setUnEffective(0);// 0为有效
			saveToDBPaijian(paijian);
		}
	}

	/**
	 * 保存不重复的数据到数据库
	 * 
	 * @param liucheJian
	 */
	private void saveNoRepeatToDBLiuChe(Liuche liucheJian) {
		// Same duplicate check as saveNoRepeatToDBFajian, applied to retention records.
		FindSql sql = SqlFactory.find(Liuche.class).where("waybill", "=",
				liucheJian.getWaybill());
		List<Liuche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(liucheJian.getWaybill() + "不能重复扫描");
			sm.playFailureSound();
		} else {// 保存
			liucheJian.setIsRepeat(0);// 0为不重复
			liucheJian.setUnEffective(0);// 0为有效
			saveToDBLiuChe(liucheJian);
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 * 
	 * @param fajian
	 */
	private void saveToDBFajian(Fajian fajian) {
		// The clock is read once, so the timestamp, date string and day value all describe the
		// same instant.
		long time = System.currentTimeMillis();

		fajian.setTimeStamps(time);
		fajian.setDateTime(JGDateUtils.convertString(time));
		fajian.setTodayTime(JGDateUtils.convertInt(time));
		// With no logged-in user stored, the code and name default to empty strings and the record
		// is still inserted.
		fajian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		fajian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

		// insert reports success as a boolean; on false the user hears only the failure beep, with
		// no toast, and the hook is skipped.
		boolean flag = mDbExecutor.insert(fajian);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + fajian.getWaybill() + "=数据库保存成功");
			// The toast wording follows the global repeat flag, not whether this waybill was
			// stored before.
			if (bIsrepearScan) {
				toast(fajian.getWaybill() + "重复保存数据成功");
			} else {
				toast(fajian.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			// The subclass hook runs only after a successful insert, toast and beep; the default
			// does nothing.
			nofityFajianSuccess(fajian);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 * 
	 * @param paijian
	 */
	private void saveToDBPaijian(Paijian paijian) {
		// Same stamping and insert as saveToDBFajian, applied to dispatch records.
		long time = System.currentTimeMillis();

		paijian.setTimeStamps(time);
		paijian.setDateTime(JGDateUtils.convertString(time));
		paijian.setTodayTime(JGDateUtils.convertInt(time));
		paijian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		paijian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

		boolean flag = mDbExecutor.insert(paijian);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + paijian.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(paijian.getWaybill() + "重复保存数据成功");
			} else {
				toast(paijian.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			// Called only on success, so an override can rely on the record being stored.
			nofityPaijianSuccess(paijian);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 */
	private void saveToDBXieChe(Xieche xiecheJian) {
		// Same stamping and insert as saveToDBFajian, applied to unloading records.
		long time = System.currentTimeMillis();

		xiecheJian.setTimeStamps(time);
		xiecheJian.setDateTime(JGDateUtils.convertString(time));
		xiecheJian.setTodayTime(JGDateUtils.convertInt(time));
		xiecheJian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,
				""));
		xiecheJian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,
				""));

		boolean flag = mDbExecutor.insert(xiecheJian);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + xiecheJian.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(xiecheJian.getWaybill() + "重复保存数据成功");
			} else {
				toast(xiecheJian.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			// Success hook for unloading records; it runs after the beep.
			nofityXieCheSuccess(xiecheJian);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 * 
	 * @param date
	 */
	private void saveToDBDaojian(Daojian date) {
		// Same stamping and insert as saveToDBFajian; the parameter holds an arrival record.
		long time = System.currentTimeMillis();

		date.setTimeStamps(time);
		date.setDateTime(JGDateUtils.convertString(time));
		date.setTodayTime(JGDateUtils.convertInt(time));
		date.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		date.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		// A failed insert leaves the object stamped with time and user but not stored.
		boolean flag = mDbExecutor.insert(date);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + date.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(date.getWaybill() + "重复保存数据成功");
			} else {
				toast(date.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			nofityDaojianSuccess(date);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 * 
	 * @param date
	 */
	private void saveToDBZhuangChejian(Zhuangche date) {
		// Same stamping and insert as saveToDBFajian, applied to loading records.
		long time = System.currentTimeMillis();

		date.setTimeStamps(time);
		date.setDateTime(JGDateUtils.convertString(time));
		date.setTodayTime(JGDateUtils.convertInt(time));
		date.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		date.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		boolean flag = mDbExecutor.insert(date);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + date.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(date.getWaybill() + "重复保存数据成功");
			} else {
				toast(date.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			// Success hook for loading records, called after the success beep.
			nofityZhuangChejianSuccess(date);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	/**
	 * 补全扫描时间和扫描人后保存到数据库
	 * 
	 * @param liuche
	 */
	private void saveToDBLiuChe(Liuche liuche) {
		// Same stamping and insert as saveToDBFajian, applied to retention records.
		long time = System.currentTimeMillis();

		liuche.setTimeStamps(time);
		liuche.setDateTime(JGDateUtils.convertString(time));
		liuche.setTodayTime(JGDateUtils.convertInt(time));
		liuche.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		liuche.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		boolean flag = mDbExecutor.insert(liuche);
		if (flag) {// 数据保存成功
			Log.i(TAG, "单号:" + liuche.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(liuche.getWaybill() + "重复保存数据成功");
			} else {
				toast(liuche.getWaybill() + "保存数据成功");
			}
			sm.playSuccessSound();// 成功蜂鸣提示音
			// Success hook for retention records; it is not called when the insert fails.
			nofityLiuCheSuccess(liuche);
		} else {// 数据保存失败
			sm.playFailureSound();
		}
	}

	// ///////////////////保存数据到数据库的方法end

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityFajianSuccess(Fajian faJian) {
	}

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityPaijianSuccess(Paijian faJian) {
	}

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityXieCheSuccess(Xieche faJian) {
	}

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityZhuangChejianSuccess(Zhuangche faJian) {
	}

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityDaojianSuccess(Daojian faJian) {
	}

	/**
	 * 保存数据到数据库提示通知
	 */
	public void nofityLiuCheSuccess(Liuche liuCheJian) {
	}

	/**
	 * Every concrete subclass must implement this; it takes the scanned result string.
	 */
	public abstract void scanComplete(final String result);
}

/*
 * Robolectric tests for the upload screens: each test seeds local scan rows through the app's
 * DBExecutor, drives the upload list, detail and sign-photo activities, then checks both the local
 * rows and the server tables reached over JDBC through server.db(). Rows are built by row, which
 * sets entity fields by reflection, and photos are small files written under a temporary folder by
 * photo. The Media provider hands the background photo service the sign photo whose path the test
 * puts in its static field. exec and count run SQL on the server side; where queries the local
 * database.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.LoginActivity;
import com.bralaren.tiezhong.activity.PaijianActivity;
import com.bralaren.tiezhong.activity.QianShouUploadActivity;
import com.bralaren.tiezhong.activity.UploadDetailActivity;
import com.bralaren.tiezhong.activity.UploadListActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.UploadError;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.host.Host;
import com.bralaren.tiezhong.upload.UploadManager;
import com.bralaren.tiezhong.utils.JGDateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload list, upload chain, background photo upload, upload details, sign-photo resend, sign rows by date. */
public class UploadJobsTest extends AppTest {
	/**
	 * Milliseconds in a day, 86,400,000; rows backdated by 3 * DAY fall outside today's counts and
	 * the default date filters.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	/**
	 * Employee code in SITE.USER form, stored as a row's ScanUserCode and matched against
	 * TAB_EMPLOYEE.EMP_CODE.
	 */
	private static final String EMP = SITE + "." + USER;

	/** photos under /tmp/<folder>/<dir>/<name>: the file name is the 5th "/" segment, as under /sdcard/JGExpress/<dir>/ */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("/tmp"));

	/**
	 * Upload result code 0 is pending and 1 uploaded, so 收件 has 2 pending and 1 uploaded today,
	 * since the fourth row is three days old. The pending total is 2 收件 + 1 签收 + 1 问题件 = 4.
	 */
	@Test
	public void uploadListShowsPendingAndTodaysCounts() throws Exception {
		long now = System.currentTimeMillis();
		row(Shoujian.class, "880000000101", now, 0);
		row(Shoujian.class, "880000000102", now, 0);
		row(Shoujian.class, "880000000103", now, 1);
		row(Shoujian.class, "880000000104", now - 3 * DAY, 1);
		row(Qianshoujian.class, "880000001001", now, 0);
		row(WenTijian.class, "880000000105", now, 0);
		UploadListActivity a = openList();
		ListView list = a.findViewById(R.id.list_upload_statis);
		assertEquals("待上传总数:4", text(a.findViewById(R.id.text_uploadlist_todo)));
		// The same total is also kept in shared preferences.
		assertEquals(4, sp().getInt(JGConfig.TODO_UPLOAD_NUM, 0));
		assertEquals("收件 待上传:2 今日已上传:1", statis(list, 0));
		assertEquals("问题件 待上传:1 今日已上传:0", statis(list, 4));
		assertEquals("签收 待上传:1 今日已上传:0", statis(list, 5));
		// Tapping the 问题件 row, at position 4, opens its details with type 4.
		shadowOf(list).performItemClick(4);
		assertEquals(4, nextStarted().getIntExtra("type", -1));
	}

	@Test
	public void uploadSendsEveryPendingRowInBatchesThenThePhotos() throws Exception {
		login();
		// The server's AllBill rule accepts only "88" followed by ten digits.
		exec("update TAB_SHARE_SET set SHARE_VALUE = '^(88)[0-9]{10}$' where SHARE_NAME = 'AllBill'");
		PaijianActivity p = start(PaijianActivity.class);
		p.findViewById(R.id.comeinbtn_sel).performClick();
		// Answers the dispatcher picker, so the 派件 rows carry dispatcher 李四.
		shadowOf(p).receiveResult(nextStarted(), Activity.RESULT_OK,
				new Intent().putExtra("data_codeid", "000111.002").putExtra("data_codename", "李四"));
		// For i from 0 to 49 this yields 880000000110 to 880000000159, which match the rule; i =
		// 50 yields 660000000001, which the rule rejects. That gives 51 rows, more than one batch
		// of 50.
		for (int i = 0; i < 51; i++)
			app.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", i == 50 ? "660000000001" : "8800000001" + (10 + i)));
		await(() -> db().findAll(Paijian.class).size() == 51);
		long now = System.currentTimeMillis();
		row(Shoujian.class, "880000000201", now, 0, "ShiftNum", "早班", "ImagePath", photo("Shoujian", "880000000201", 3));
		row(WenTijian.class, "880000000202", now, 0, "ProblemType", "破损", "ReceiveSite", "北京网点", "Remark", "外包装破",
				"Guid", "g-202", "ScanSite", SITE, "ImagePath", photo("WenTijian", "880000000202", 3));
		String sign = photo("qianShou", "880000001001", 3);
		row(Qianshoujian.class, "880000001001", now, 0, "SignMan", "本人", "Distination", "成都网点", "ImagePath", sign,
				"ImagePath2", photo("qianShou2", "880000001001", 3));
		UploadListActivity a = openList();
		a.findViewById(R.id.text_upload_data).performClick();
		awaitToast("上传成功!");
		assertEquals("待上传总数:0", text(a.findViewById(R.id.text_uploadlist_todo)));
		// All 50 valid rows are marked 1; the rejected one is marked 2 and keeps the server's
		// reason.
		assertEquals(50, where(Paijian.class, "uploadResultCode=?", 1).size());
		Paijian rejected = (Paijian) where(Paijian.class, "uploadResultCode=?", 2).get(0);
		assertEquals("660000000001 单号不符合规则", rejected.getWaybill() + " " + rejected.getUploadMsg());
		assertEquals(50, count("select count(*) from TAB_SCAN_DISP where DISPATCH_MAN = '李四' and SCAN_SITE = ?", SITE_NAME));
		assertEquals(1, count("select count(*) from TAB_SCAN_REC where BILL_CODE = '880000000201' and CLASS1 = '早班'"));
		assertEquals(1, count("select count(*) from TAB_PROBLEM where GUID = 'g-202' and SEND_SITE = '北京网点' and REGISTER_SITE = ?", SITE));
		assertEquals(1, count("select count(*) from TAB_SCAN_SIGN where BILL_CODE = '880000001001' and SIGN_NAME = '本人'"));
		// The provider below reports this path as a media image and serves its bytes.
		Media.photo = sign;
		Robolectric.setupContentProvider(Media.class, "media");
		// Photo upload runs in started services, run here after the data upload.
		Host.runStartedServices(app);
		// The sign row is marked last of the three, so the other photo checks follow this wait.
		await(() -> where(Qianshoujian.class, "imgIsUpload=?", true).size() == 1);
		assertEquals(1, where(Shoujian.class, "imgIsUpload=?", true).size());
		assertEquals(1, where(WenTijian.class, "imgIsUpload=?", true).size());
		assertEquals(1, count("select count(*) from TAB_PIC where PATH = 'uploadRecPic' and BILL_CODE = '880000000201'"));
		// The problem row's FILE_PATH ends with the name of the uploaded photo.
		assertEquals(1, count("select count(*) from TAB_PROBLEM where GUID = 'g-202' and FILE_PATH like '%880000000202.jpg'"));
		assertTrue(count("select count(*) from TAB_PIC where PATH = 'uploadSignPicTwo' and BILL_CODE = '880000001001'") > 0);
		// the second sign photo is sent too before the row counts as uploaded
		assertEquals(1, count("select count(*) from TAB_PIC where PATH = 'uploadSignPic' and BILL_CODE = '880000001001'"));
		// the sign photo's upload copy is not kept
		await(() -> app.getExternalFilesDir("image").list().length == 0);
	}

	@Test
	public void afterAnOfflineLoginTheListLogsInOnlineFirst() throws Exception {
		login();
		LoginActivity l = start(LoginActivity.class);
		((CheckBox) l.findViewById(R.id.cbox_offline_login)).setChecked(true);
		type(l, R.id.edit_usercode, USER);
		type(l, R.id.edit_password, PASSWORD);
		l.findViewById(R.id.btn_login).performClick();
		assertTrue(sp().getBoolean(JGConfig.IS_OFFLINE_LOGIN, false));
		row(Paijian.class, "880000000101", System.currentTimeMillis(), 0, "SalesMan", "李四");
		// Changing the server password makes the online login that precedes the upload fail.
		exec("update TAB_EMPLOYEE set BAR_PASSWORD = 'x' where EMP_CODE = ?", EMP);
		UploadListActivity a = openList();
		a.findViewById(R.id.text_upload_data).performClick();
		// The login failure stops the upload, so the dispatch row never reaches the server.
		awaitToast("员工码或密码错误:3");
		assertEquals(0, count("select count(*) from TAB_SCAN_DISP where BILL_CODE = '880000000101'"));
		exec("update TAB_EMPLOYEE set BAR_PASSWORD = ?, EMP_NAME = '张三丰' where EMP_CODE = ?", PASSWORD, EMP);
		a.findViewById(R.id.text_upload_data).performClick();
		awaitToast("上传成功!");
		assertEquals(1, count("select count(*) from TAB_SCAN_DISP where BILL_CODE = '880000000101'"));
		// The online login also refreshes the local user row with the server's employee name.
		assertEquals("张三丰", ((User) where(User.class, "empCode=?", EMP).get(0)).getEmpName());
	}

	@Test
	public void uploadDetailsPageTwentyRowsWithStatusAndFilterByDate() throws Exception {
		long now = System.currentTimeMillis();
		// Three rows (i < 3) are three days old, and only the last, bill 880000000134, failed with
		// a reason.
		for (int i = 0; i < 25; i++)
			row(Fajian.class, "8800000001" + (10 + i), now - (i < 3 ? 3 * DAY : 0), i == 24 ? 2 : 1, "NextSite", "北京网点",
					"UploadMsg", i == 24 ? "单号不符合规则" : null);
		UploadDetailActivity d = start(UploadDetailActivity.class, new Intent(app, UploadDetailActivity.class).putExtra("type", 1));
		ListView lv = d.findViewById(R.id.lv_uploaddetail);
		assertEquals("发件列表", text(d.findViewById(R.id.tv_updetail_title)));
		assertEquals("单号 上传状态 失败原因 下一站", text(d.findViewById(R.id.ll_updetail_title), 4));
		page(d, "共:1/2页", 20);
		View first = lv.getAdapter().getView(0, null, lv);
		// The failed row is listed first, showing bill, 失败, reason and next site.
		assertEquals("880000000134 失败 单号不符合规则 北京网点", text(first, 4));
		d.next(null);
		page(d, "共:2/2页", 5);
		d.next(null);
		assertEquals("没有了。。。", toast());
		d.last(null);
		// With the picker dates untouched the query keeps only today's 22 rows: 20 on page one, 2
		// on page two.
		d.query(null);
		d.next(null);
		page(d, "共:2/2页", 2);
		d.last(null);
		// An end date a day before the start is refused with a toast.
		pick(d, R.id.rl_updetail_endtime, now - DAY);
		d.query(null);
		assertEquals("结束时间必须大于起始时间", toast());
		pick(d, R.id.rl_updetail_starttime, now);
		pick(d, R.id.rl_updetail_endtime, now);
		d.query(null);
		d.next(null);
		page(d, "共:2/2页", 2);
		d.last(null);
		// 全部 drops the date filter, so page two holds all 5 remaining rows again.
		d.findViewById(R.id.tv_updetail_all).performClick();
		d.next(null);
		page(d, "共:2/2页", 5);
		// A new query goes back to page one of the dated rows.
		d.query(null);
		page(d, "共:1/2页", 20);
		d.next(null);
		// 全部 also starts again from page one.
		d.findViewById(R.id.tv_updetail_all).performClick();
		page(d, "共:1/2页", 20);
		row(Shoujian.class, "880000000201", now, 2, "UploadMsg", "单号不符合规则");
		// The 收件 list (type 0) shows only bill and status, and a failure reads 上传失败.
		lv = start(UploadDetailActivity.class, new Intent(app, UploadDetailActivity.class).putExtra("type", 0)).findViewById(R.id.lv_uploaddetail);
		assertEquals("880000000201 上传失败", text(lv.getAdapter().getView(0, null, lv), 2));
	}

	@Test
	public void resendingASignPhotoThatWasNotUploaded() throws Exception {
		long now = System.currentTimeMillis();
		row(Qianshoujian.class, "880000001001", now, 1, "SignMan", "本人", "ImagePath", photo("qianShou", "880000001001", 3));
		// The file's folder is never created, so the photo is missing on the device.
		row(Qianshoujian.class, "880000001002", now, 1, "SignMan", "本人", "ImagePath", "/tmp/none/qianShou/000111_000111.001_880000001002.jpg");
		// A zero-byte photo exists locally, but the server reports that no file arrived.
		row(Qianshoujian.class, "880000000001", now, 1, "SignMan", "本人", "ImagePath", photo("qianShou", "880000000001", 0));
		UploadDetailActivity d = start(UploadDetailActivity.class, new Intent(app, UploadDetailActivity.class).putExtra("type", 7));
		resend(d, "880000001002");
		awaitToast("本地无法找到该图片，无法上传");
		resend(d, "880000000001");
		await(() -> toast().startsWith("图片上传失败:") && toast().contains("没有上传文件"));
		resend(d, "880000001001");
		awaitToast("图片上传成功");
		ListView lv = d.findViewById(R.id.lv_uploaddetail);
		// After a successful resend the row's picture state turns to 成功.
		assertEquals("成功", text(lv.getAdapter().getView(signRow(lv, "880000001001"), null, lv).findViewById(R.id.tv_updetail_qianshouren_picstate)));
		assertEquals(1, count("select count(*) from TAB_PIC where PATH = 'uploadSignPicTwo' and BILL_CODE = '880000001001'"));
	}

	@Test
	public void qianShouUploadPagesTheSignRowsByDate() throws Exception {
		long now = System.currentTimeMillis();
		for (int i = 0; i < 55; i++)
			row(Qianshoujian.class, "880000000" + (100 + i), now - (i >= 53 ? 3 * DAY : 0), 1, "SignMan", "本人");
		QianShouUploadActivity q = start(QianShouUploadActivity.class);
		RecyclerView rv = q.findViewById(R.id.recyclerView);
		// A page holds 50 rows; scrolling to the end adds today's remaining 3.
		assertEquals(50, rv.getAdapter().getItemCount());
		scrollToBottom(rv);
		assertEquals(53, rv.getAdapter().getItemCount());
		// Moving the start date back three days brings in the two old rows: 50, then 5 more.
		pick(q, R.id.rl_updetail_starttime, now - 3 * DAY);
		q.findViewById(R.id.btn_query).performClick();
		assertEquals(50, rv.getAdapter().getItemCount());
		scrollToBottom(rv);
		assertEquals(55, rv.getAdapter().getItemCount());
		// An end date before the chosen start is refused.
		pick(q, R.id.rl_updetail_endtime, now - 4 * DAY);
		q.findViewById(R.id.btn_query).performClick();
		assertEquals("结束时间必须大于起始时间", toast());
	}

	@Test
	public void aBatchTakesAtMostFiftyRowsAndTheRejectedOnesKeepTheirReason() throws Exception {
		long now = System.currentTimeMillis();
		for (int i = 0; i < 51; i++)
			row(Fajian.class, "8800000001" + (10 + i), now, 0, "SubCode", "8800000001" + (10 + i));
		DaojianAndFajianCount counter = new DaojianAndFajianCount();
		counter.setBillCode("880000000110");
		counter.setScanType(1);
		// A scan count row for the first bill, with scan type 1, which the notify step below
		// removes.
		db().insert(counter);
		UploadManager m = new UploadManager(openList(), 2);
		// Only 50 of the 51 pending rows go into one request.
		assertEquals(50, ((List<?>) m.getParams().get("DATA")).size());
		UploadError e = new UploadError();
		// The error's ID is matched to the local _id, so row 2 is the one marked rejected.
		e.setID("2");
		e.setMsg("单号不符合规则");
		JGFilter<List<UploadError>> f = new JGFilter<>();
		f.setData(Collections.singletonList(e));
		assertTrue(m.notifyDB(f));
		assertEquals(49, where(Fajian.class, "uploadResultCode=?", 1).size());
		assertEquals("单号不符合规则", ((Fajian) where(Fajian.class, "uploadResultCode=? and _id=?", 2, 2).get(0)).getUploadMsg());
		assertEquals(0, db().findAll(DaojianAndFajianCount.class).size());
		// The next request carries just the one row left pending.
		assertEquals(1, ((List<?>) new UploadManager(openList(), 2).getParams().get("DATA")).size());
	}

	/**
	 * Local database for the application under test.
	 */
	private DBExecutor db() {
		return DBExecutor.getInstance(app);
	}

	/**
	 * Builds a find query for the entity class with "?" placeholders bound to args, in order.
	 */
	private List<?> where(Class<?> c, String where, Object... args) {
		return db().executeQuery(SqlFactory.find(c).where(where, args));
	}

	/** a local scan row filled as the scan screens fill it when they save */
	private void row(Class<?> c, String bill, long time, int code, Object... more) throws Exception {
		// The entity needs a public no-argument constructor. Fields in more are set after the base
		// fields, so they can override them. Upload code 0 is pending, 1 uploaded and 2 rejected.
		Object e = c.newInstance();
		set(e, "Waybill", bill, "ScanSite", SITE_NAME, "ScanSiteCode", SITE, "TimeStamps", time, "DateTime", JGDateUtils.convertString(time),
				"TodayTime", JGDateUtils.convertInt(time), "ScanUserCode", EMP, "ScanUserName", "张三", "UploadResultCode", code);
		set(e, more);
		assertTrue(db().insert(e));
	}

	/**
	 * Takes name and value pairs and calls every public one-argument setter named "set" plus the
	 * name. A pair without a matching setter is silently skipped. A value of the wrong type makes
	 * invoke throw. An odd count of arguments runs past the end of the array.
	 */
	private static void set(Object e, Object... v) throws Exception {
		for (int i = 0; i < v.length; i += 2)
			for (Method m : e.getClass().getMethods())
				if (m.getName().equals("set" + v[i]) && m.getParameterTypes().length == 1)
					m.invoke(e, v[i + 1]);
	}

	private String photo(String dir, String bill, int size) throws IOException {
		// For example dir "qianShou" gives <tmp root>/qianShou/<SITE>_<EMP>_<bill>.jpg.
		File f = new File(tmp.getRoot(), dir + "/" + SITE + "_" + EMP + "_" + bill + ".jpg");
		f.getParentFile().mkdirs();
		// The file holds size zero bytes; a size of 0 gives an empty photo.
		Files.write(f.toPath(), new byte[size]);
		return f.getPath();
	}

	/** The device's media store listing the photo the camera saved (read by the service on Android 10+). */
	public static class Media extends ContentProvider {
		/**
		 * Static, since Robolectric creates the provider instance itself; the test sets the path
		 * before registering it.
		 */
		static String photo;

		public boolean onCreate() { return true; }

		/**
		 * Returns a one-column _ID cursor with a single row only when the first selection argument
		 * equals the photo path; any other path gives an empty cursor.
		 */
		public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
			MatrixCursor m = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
			if (a[0].equals(photo))
				m.addRow(new Object[]{1});
			return m;
		}

		/**
		 * Ignores the URI and opens the photo path read-only; a missing file throws
		 * FileNotFoundException.
		 */
		public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(photo), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public String getType(Uri u) { return "image/jpeg"; }

		/**
		 * Insert, delete and update change nothing.
		 */
		public Uri insert(Uri u, ContentValues v) { return null; }

		public int delete(Uri u, String s, String[] a) { return 0; }

		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private PreparedStatement sql(String sql, Object... args) throws SQLException {
		PreparedStatement ps = server.db().prepareStatement(sql);
		// JDBC parameters are numbered from 1, hence i + 1.
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	private void exec(String sql, Object... args) throws SQLException {
		sql(sql, args).executeUpdate();
	}

	private int count(String sql, Object... args) throws SQLException {
		ResultSet rs = sql(sql, args).executeQuery();
		// Expects a single-row aggregate and reads its first column.
		rs.next();
		return rs.getInt(1);
	}

	private UploadListActivity openList() throws InterruptedException {
		UploadListActivity a = start(UploadListActivity.class);
		// Waits until the list has an adapter, so tests read the counts only after they are shown.
		await(() -> ((ListView) a.findViewById(R.id.list_upload_statis)).getAdapter() != null);
		return a;
	}

	private static String statis(ListView list, int i) {
		// The first three texts of row i, for example "收件 待上传:2 今日已上传:1".
		return text(list.getAdapter().getView(i, null, list), 3);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** the texts of the first n TextViews of a row (or of the detail title) joined by blanks */
	private static String text(View v, int n) {
		// The texts are split on single blanks, so a text that itself holds a blank counts as
		// several parts.
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		String[] parts = sb.toString().trim().split(" ");
		// Math.min stops copyOf from padding with nulls, which join would print as "null", when
		// the row has fewer than n texts.
		return String.join(" ", Arrays.copyOf(parts, Math.min(n, parts.length)));
	}

	/**
	 * Walks the views depth first in child order; buttons and checkboxes are TextViews, so their
	 * labels are collected too.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append(' ');
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	private static void page(UploadDetailActivity d, String page, int rows) {
		assertEquals(page, text(d.findViewById(R.id.tv_updetail_page)));
		assertEquals(rows, ((ListView) d.findViewById(R.id.lv_uploaddetail)).getAdapter().getCount());
	}

	/** the user turns the date wheels of a picker to the day of time and confirms */
	private static void pick(Activity a, int field, long time) {
		a.findViewById(field).performClick();
		// The picker is taken to be the newest dialog opened.
		Dialog dlg = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		((NumberPicker) dlg.findViewById(R.id.tp_year)).setValue(c.get(Calendar.YEAR));
		((NumberPicker) dlg.findViewById(R.id.tp_month)).setValue(c.get(Calendar.MONTH) + 1);
		((NumberPicker) dlg.findViewById(R.id.tp_day)).setValue(c.get(Calendar.DAY_OF_MONTH));
		dlg.findViewById(R.id.tp_submit).performClick();
	}

	/** taps the sign row of the bill and answers 是 to "是否重新上传?" */
	private static void resend(UploadDetailActivity d, String bill) {
		ListView lv = d.findViewById(R.id.lv_uploaddetail);
		shadowOf(lv).performItemClick(signRow(lv, bill));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("单号:" + bill + "的图片上传失败,是否重新上传?", shadowOf(dlg).getMessage().toString());
		// The positive button confirms the resend.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Linear search for the bill's position; the adapter must hold Qianshoujian items.
	 */
	private static int signRow(ListView lv, String bill) {
		int i = 0;
		while (!bill.equals(((Qianshoujian) lv.getAdapter().getItem(i)).getWaybill()))
			i++;
		return i;
	}

	/** the user drags the list to its end and lets go */
	private static void scrollToBottom(RecyclerView rv) {
		// Jumps far past the end, then stopScroll brings the short smooth scroll to an end, as
		// when a drag is let go.
		rv.scrollBy(0, 100000);
		rv.smoothScrollBy(0, -1);
		rv.stopScroll();
		// Runs pending main-thread work so the next page reaches the adapter before its count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Robolectric tests for the jobs that follow login: the first base-data download, Home's grid,
 * tabs and refresh, the 更新数据 screen, the settings tab, Home's clean-up services and the basedata
 * request protocol. Each test works against the per-test server that AppTest starts. A test
 * changes the server's tables with plain SQL to set up its case, then checks the phone side
 * through local row counts, shared preferences, toasts and started activities. Most tests reach
 * Home through home(), which marks the base data as already downloaded so that login skips the
 * download screen.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.DaojianActivity;
import com.bralaren.tiezhong.activity.DownloadDataActivity;
import com.bralaren.tiezhong.activity.FajianActivity;
import com.bralaren.tiezhong.activity.HomeActivity;
import com.bralaren.tiezhong.activity.LoginActivity;
import com.bralaren.tiezhong.activity.PaiJianYuBaoActivity;
import com.bralaren.tiezhong.activity.PaijianActivity;
import com.bralaren.tiezhong.activity.PrintActivityNew;
import com.bralaren.tiezhong.activity.PrintManagerActivity;
import com.bralaren.tiezhong.activity.QianShoujianActivity2;
import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.activity.ShoujianActivity;
import com.bralaren.tiezhong.activity.UpdateDataActivity;
import com.bralaren.tiezhong.activity.WenTijianActivity;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.Employee;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.ProblemType;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.SiteInfo;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.host.Host;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.utils.GsonTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseDataJobsTest extends AppTest {

	/**
	 * The app's local database, the one its screens read and write, as opposed to server.db().
	 */
	private DBExecutor db() {
		return DBExecutor.getInstance(app);
	}

	/**
	 * Counts the local rows of the entity class, passing no condition.
	 */
	private long rows(Class<?> cls) {
		return db().count(cls, null);
	}

	/**
	 * Runs one statement on the server's database to prepare a case; try-with-resources closes the
	 * Statement even when the statement throws.
	 */
	private void sql(String sql) throws Exception {
		try (Statement st = server.db().createStatement()) {
			st.execute(sql);
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query returns no
	 * rows.
	 */
	private String serverValue(String sql) throws Exception {
		try (Statement st = server.db().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * Polls until an activity start is recorded. The one-element array lets the lambda hand back
	 * the Intent it took, since each nextStarted() call removes that Intent from the queue.
	 */
	private Intent started() throws InterruptedException {
		Intent[] n = new Intent[1];
		await(() -> (n[0] = nextStarted()) != null);
		return n[0];
	}

	/**
	 * Waits until the latest AlertDialog is showing with exactly this title; a closed dialog, or
	 * one with another title, keeps the wait going.
	 */
	private AlertDialog awaitDialog(String title) throws InterruptedException {
		AlertDialog[] d = new AlertDialog[1];
		await(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
				&& title.equals(String.valueOf(shadowOf(d[0]).getTitle())));
		return d[0];
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in (base data already downloaded) and enters Home; waits until its refresh is done. */
	private HomeActivity home() throws Exception {
		// With NEED_INIT_DATA false, login leads straight to Home instead of DownloadDataActivity,
		// as the assertion below checks.
		sp().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
		Intent next = login();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = start(HomeActivity.class, next);
		// The latest dialog right after start is Home's refresh progress, so waiting for it to
		// close means the refresh has ended.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		return home;
	}

	private HomeActivity settings() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.fra_tv_setting).performClick();
		// The settings views are looked up until they exist, because the tab switch may not show
		// them at once.
		await(() -> home.findViewById(R.id.text_set_empname) != null);
		return home;
	}

	/** The first login downloads the base data, then 进入 opens Home. */
	@Test
	public void firstLoginDownloadsBaseData() throws Exception {
		Intent next = login();
		// Nothing in this test has cleared NEED_INIT_DATA yet, so login leads to the download
		// screen.
		assertEquals(DownloadDataActivity.class.getName(), next.getComponent().getClassName());
		start(DownloadDataActivity.class, next);
		AlertDialog done = awaitDialog("资料下载完成");
		// Each expected count is the number of seed rows in the matching server table, e.g. four
		// sites and two customers.
		assertEquals(4, rows(SiteInfo.class));
		assertEquals(3, rows(ProblemType.class));
		assertEquals(3, rows(Destination.class));
		assertEquals(4, rows(Employee.class));
		assertEquals(3, rows(ShiftClass.class));
		assertEquals(2, rows(AcceptManMessageEntity.class));
		// The flag is read with a default of true, so false here proves the download wrote it.
		assertFalse(sp().getBoolean(JGConfig.NEED_INIT_DATA, true));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void firstLoginWithoutCustomersStillFinishes() throws Exception {
		// With the customer table empty, the download must still reach its done dialog.
		sql("delete from TAB_CUSTOMER_DISP");
		start(DownloadDataActivity.class, login());
		awaitDialog("资料下载完成");
	}

	/** Home: the grid lists the user's functions, each opens its screen; the tabs switch fragments. */
	@Test
	public void homeGridAndTabs() throws Exception {
		HomeActivity home = home();
		AdapterView<?> grid = home.findViewById(R.id.grid_scan);
		// Titles and screens are paired by index; the grid's adapter must hold exactly these ten
		// cells, in this order.
		String[] titles = {"收件", "发件", "到件", "派件", "问题件", "签收", "录单", "标签补打", "打印", "派件预报"};
		Class<?>[] screens = {ShoujianActivity.class, FajianActivity.class, DaojianActivity.class, PaijianActivity.class,
				WenTijianActivity.class, QianShoujianActivity2.class, RecordActivity.class, PrintManagerActivity.class,
				PrintActivityNew.class, PaiJianYuBaoActivity.class};
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// Each cell's view is built from the adapter rather than found on screen, so cells
			// outside the visible area are checked as well.
			TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_item_scan);
			assertEquals(titles[i], title.getText().toString());
			// The click passes a null view, so the grid's item listener is exercised by position
			// and id alone.
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		home.findViewById(R.id.fra_tv_search).performClick();
		// The tab's views only appear after the switch, so the test waits for the search grid to
		// exist and show before checking that the scan grid is hidden.
		await(() -> home.findViewById(R.id.grid_search) != null && home.findViewById(R.id.grid_search).isShown());
		assertFalse(grid.isShown());
		assertEquals(7, ((AdapterView<?>) home.findViewById(R.id.grid_search)).getAdapter().getCount());
		home.findViewById(R.id.fra_tv_setting).performClick();
		await(() -> home.findViewById(R.id.text_update_pass) != null && home.findViewById(R.id.text_update_pass).isShown());
		home.findViewById(R.id.fra_tv_scan).performClick();
		await(grid::isShown);
	}

	/** Entering Home replaces the local base data and stores the server's bill-code rule. */
	@Test
	public void enteringHomeRefreshesBaseDataAndBillRule() throws Exception {
		// The rule accepts 77 followed by ten digits, which gives the checks below one matching
		// and one failing 12-digit code.
		sql("update TAB_SHARE_SET set SHARE_VALUE = '^(77)[0-9]{10}$' where SHARE_NAME = 'AllBill'");
		// One server row is added and one local row that the server lacks is stored. After the
		// refresh there must be 3 + 1 = 4 types and no 旧类型, which shows that the table is
		// replaced, not merged.
		sql("insert into TAB_PROBLEM_TYPE (PROBLEM_CODE, PROBLEM) values ('04', '改地址')");
		ProblemType stale = new ProblemType();
		stale.setProblem("旧类型");
		db().insert(stale);
		HomeActivity home = home();
		// The rule may arrive after Home has opened, so the test waits for a non-empty value
		// before comparing it.
		await(() -> !app.getSharedPreferences("configRule", 0).getString("allBill", "").isEmpty());
		assertEquals("^(77)[0-9]{10}$", app.getSharedPreferences("configRule", 0).getString("allBill", ""));
		// 770000000001 is 77 plus ten digits; 880000000001 fails on its leading 88.
		assertTrue(home.checkMatchMainBill("770000000001"));
		assertFalse(home.checkMatchMainBill("880000000001"));
		assertEquals(4, rows(ProblemType.class));
		assertEquals(0, db().count(ProblemType.class, "problem=?", "旧类型"));
		assertEquals(4, rows(SiteInfo.class));
		assertEquals(2, rows(AcceptManMessageEntity.class));
	}

	/** 更新数据 downloads everything, then a single item again (its local table is replaced). */
	@Test
	public void updateDataDownloadsAgain() throws Exception {
		// Login only prepares the session here; UpdateDataActivity is started directly, not from
		// the returned Intent.
		login();
		UpdateDataActivity update = start(UpdateDataActivity.class);
		AdapterView<?> list = update.findViewById(R.id.list_update_data);
		// Item 0 downloads every table and ends with the same done dialog as the first login.
		list.performItemClick(null, 0, 0);
		awaitDialog("资料下载完成").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(3, rows(Destination.class));
		assertEquals(3, rows(ShiftClass.class));
		// After the server loses its 晚班 shift, item 5 downloads only the shifts. The local count
		// falls from 3 to 2, so that table is replaced.
		sql("delete from TAB_SHIFT where CLASS_NAME = '晚班'");
		list.performItemClick(null, 5, 5);
		await(() -> rows(ShiftClass.class) == 2);
		// Waiting for the progress to close makes sure the whole single-item download has ended
		// before the other tables are counted.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// the customers are replaced too, not added a second time
		assertEquals(2, rows(AcceptManMessageEntity.class));
		assertEquals(4, rows(SiteInfo.class));
		// no customers, then no server: the progress closes all the same
		sql("delete from TAB_CUSTOMER_DISP");
		list.performItemClick(null, 5, 5);
		Dialog pd = ShadowDialog.getLatestDialog();
		await(() -> !pd.isShowing());
		// Nothing listens on port 1 of localhost, so the next download fails to connect.
		sp().edit().putString(JGConfig.SERVER_IP_NAME, "127.0.0.1:1").commit();
		list.performItemClick(null, 5, 5);
		// The same progress dialog is shown again at once on click, and it must close after the
		// connection failure.
		assertTrue(pd.isShowing());
		await(() -> !pd.isShowing());
	}

	/** The settings tab shows the user, the site and the site's balance from basedata. */
	@Test
	public void settingsShowUserSiteAndBalance() throws Exception {
		HomeActivity home = settings();
		// The user line joins the seed employee's name with the full employee code, site.user.
		assertEquals("当前用户:张三000111.001", text(home, R.id.text_set_empname));
		assertEquals("网点编码:" + SITE, text(home, R.id.text_set_sitecode));
		assertEquals("网点名称:" + SITE_NAME, text(home, R.id.text_set_sitename));
		// The balance comes from a server request made after the tab opens, so it is awaited
		// instead of read at once.
		await(() -> text(home, R.id.text_set_balance).equals("网点余额:4800.0"));
	}

	/**
	 * Calls the login API directly with the seed site, user and authorization code, and returns
	 * the status of the parsed reply. changePassword uses 3 for a refused password and 4 for an
	 * accepted one.
	 */
	private int serverLogin(String password) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("siteCode", SITE);
		// The server keys employees by site and user joined by a dot, e.g. 000111.001.
		p.put("empCode", SITE + "." + USER);
		p.put("barPassword", password);
		p.put("autCode", AUTH_CODE);
		return GsonTools.getGson().fromJson(JGHttpRequest.getJson(new RouteInterface(app).getLOGIN(), p), JGFilter.class).getStauts();
	}

	/** 修改密码 checks the entries, then changes the password on the server. */
	@Test
	public void changePassword() throws Exception {
		HomeActivity home = settings();
		home.findViewById(R.id.text_update_pass).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Each row holds the old password, the new one, its repeat, and the toast it must produce.
		// The rows run in order on the same dialog, and only the last one succeeds and closes it.
		String[][] cases = {{"", "1", "1", "请输入旧密码!"}, {PASSWORD, "", "1", "输入内容不能为空!"},
				{PASSWORD, "1", "", "输入内容不能为空!"}, {"000000", "1", "1", "您输入的旧密码不正确!"},
				{PASSWORD, "654321", "654320", "输入两次密码不一致!"}, {PASSWORD, "654321", "654321", "修改成功!"}};
		int[] ids = {R.id.dialog_update_orinal, R.id.dialog_update_new1, R.id.dialog_update_new2};
		for (String[] c : cases) {
			for (int i = 0; i < ids.length; i++)
				((EditText) d.findViewById(ids[i])).setText(c[i]);
			d.findViewById(R.id.dialog_update_confirm).performClick();
			// Each toast is awaited rather than read at once, since the last case goes through the
			// server before answering.
			awaitToast(c[3]);
		}
		assertFalse(d.isShowing());
		assertEquals("654321", serverValue("select BAR_PASSWORD from TAB_EMPLOYEE where EMP_CODE = '000111.001'"));
		// After the change, the old password is refused with status 3 and the new one is accepted
		// with status 4.
		assertEquals(3, serverLogin(PASSWORD));
		assertEquals(4, serverLogin("654321"));
		// the next change's old password and offline login's
		assertEquals("654321", sp().getString(JGConfig.LOGIN_USER_PASSWORD, ""));
		assertEquals("654321", db().findAll(User.class).get(0).getBarPassword());
	}

	/** 允许重复扫描 is stored; 退出 returns to the login screen. */
	@Test
	public void repeatScanAndQuit() throws Exception {
		HomeActivity home = settings();
		CheckBox repeat = home.findViewById(R.id.cbox_repeat_scan);
		// Each click toggles the box and the preference follows at once. The opposite defaults in
		// the two reads prove the value was really written each time.
		repeat.performClick();
		assertTrue(sp().getBoolean(JGConfig.IS_REPEAT_SCAN, false));
		repeat.performClick();
		assertFalse(sp().getBoolean(JGConfig.IS_REPEAT_SCAN, true));
		home.findViewById(R.id.tv_setQuitLogin).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	/** From the settings tab, 版本更新 reports an up-to-date app, and downloads and installs a newer version. */
	@Test
	public void checkVersionReports() throws Exception {
		HomeActivity home = settings();
		// Runs the services Home started before the click, so that the later run handles the
		// version check the click starts.
		Host.runStartedServices(app);
		home.findViewById(R.id.text_check_version).performClick();
		Host.runStartedServices(app);
		// The toast carries the server's version code, 9.
		awaitToast("当前为最新版本:9");
		// Raising the server's version to 1.1, above the app's 1.0, makes the next check find a
		// newer version.
		server.db().createStatement().execute("UPDATE TAB_APP_VERSION SET VERSION = '1.1'");
		// Drains every recorded activity start so that awaitServerApkInstall sees only the
		// installer.
		while (nextStarted() != null)
			continue;
		home.findViewById(R.id.text_check_version).performClick();
		Host.runStartedServices(app);
		awaitServerApkInstall();
	}

	private static String today(int days) {
		// The long literal makes days * 86400000 a long multiplication, so large offsets cannot
		// overflow int; e.g. -3 gives now minus three days in yyyy-MM-dd HH:mm:ss.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** Home's clean-up services drop old uploaded rows and uploaded photos, and keep the rest. */
	@Test
	public void cleanupServicesStartedByHome() throws Exception {
		// Each pair is an upload result code and a day offset: uploaded three days ago, uploaded
		// today, and not uploaded three days ago. Only the first pair's rows should be dropped.
		int[][] rows = {{1, -3}, {1, 0}, {0, -3}};
		for (int[] r : rows) {
			Shoujian s = new Shoujian();
			s.setUploadResultCode(r[0]);
			s.setDateTime(today(r[1]));
			db().insert(s);
			Fajian f = new Fajian();
			f.setUploadResultCode(r[0]);
			f.setDateTime(today(r[1]));
			db().insert(f);
		}
		// Three empty photo files. The uploaded Shoujian and Liucangjian photos should be deleted,
		// while the WenTijian photo, with no upload flag set, should stay.
		File dir = app.getFilesDir(), shou = new File(dir, "s.jpg"), wen = new File(dir, "w.jpg"), liu = new File(dir, "l.jpg");
		for (File f : new File[] {shou, wen, liu})
			assertTrue(f.createNewFile());
		Shoujian s = new Shoujian();
		s.setImagePath(shou.getPath());
		s.setImgIsUpload(true);
		s.setDateTime(today(0));
		db().insert(s);
		WenTijian w = new WenTijian();
		w.setImagePath(wen.getPath());
		db().insert(w);
		Liucangjian l = new Liucangjian();
		l.setImagePath(liu.getPath());
		l.setImgIsUpload(true);
		db().insert(l);
		home();
		// Runs the services Home started; the deletions can land later, hence the wait on the
		// files.
		Host.runStartedServices(app);
		await(() -> !shou.exists() && !liu.exists());
		assertTrue(wen.exists());
		// Four Shoujian rows were stored and one old uploaded row goes, leaving 3; three Fajian
		// rows leave 2.
		assertEquals(3, rows(Shoujian.class));
		assertEquals(2, rows(Fajian.class));
		// No uploaded Fajian row older than one day remains.
		assertEquals(0, db().count(Fajian.class, "uploadResultCode=1 and dateTime<?", today(-1)));
	}

	/** Runs one basedata call through the app's task; the reply, or on failure a filter with the message. */
	private JGFilter<?> basedata(Activity host, String json, String method) throws Exception {
		// One-element arrays let the callback overrides hand their result and the end signal back
		// to the waiting method.
		JGFilter<?>[] out = new JGFilter<?>[1];
		boolean[] end = new boolean[1];
		SaveRecInfoAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<>(
				new AbsHttpCallback<List<AcceptManMessageEntity>>((BaseActivity) host) {
					@Override
					public void onSuccess(JGFilter<List<AcceptManMessageEntity>> filter) {
						out[0] = filter;
					}

					@Override
					public void onBusiError(int code, String msg) {
						// super runs first, so the callback's inherited reaction still happens;
						// the test then keeps only the message, in a fresh filter.
						super.onBusiError(code, msg);
						out[0] = new JGFilter<Object>();
						out[0].setMsg(msg);
					}

					@Override
					public void onFail(List<ErrorBean> errors) {
						// The message becomes the first error's code, a space and its text, which
						// is why the SQL error test looks for a leading "500 ".
						out[0].setMsg(errors.get(0).getErrorCode() + " " + errors.get(0).getErrorMsg());
					}

					@Override
					public void onEndDoNext() {
						// The end signal is what basedata waits on, whatever the outcome, instead
						// of waiting on a result.
						end[0] = true;
					}
				});
		task.setParms(json, method);
		// The parameter map is empty; the JSON and method name set just above carry the request.
		task.execute(new HashMap<String, String>());
		await(() -> end[0]);
		return out[0];
	}

	/**
	 * Builds the request {"DATABASE_QRY":[{"SQL":sql}]} that qryDATABASE_INTERFACE takes.
	 */
	private static String query(String sql) {
		return GsonTools.getGson().toJson(Collections.singletonMap("DATABASE_QRY",
				Collections.singletonList(Collections.singletonMap("SQL", sql))));
	}

	/** basedata protocol: text survives the encoding both ways; SQL errors and a dead server reach the callback. */
	@Test
	public void basedataRoundTripAndErrors() throws Exception {
		Activity host = start(UpdateDataActivity.class);
		// The address mixes Chinese text, spaces and characters that URL and form encoding treat
		// specially (+ / = & ' < > %), so any loss in encoding or decoding shows up as a mismatch.
		String address = "成都市武侯区 A+B/C=1&2 '引号' <标签> 100%";
		Map<String, String> row = new HashMap<>();
		row.put("ACCEPT_MAN", "赵六");
		row.put("ACCEPT_MAN_ADDRESS", address);
		row.put("USE_SITE", SITE_NAME);
		// A save request carries one TAB_CUSTOMER_DISP_ADD row; on success the reply's first error
		// entry has code 200.
		String save = GsonTools.getGson().toJson(Collections.singletonMap("TAB_CUSTOMER_DISP_ADD", Collections.singletonList(row)));
		assertEquals("200", basedata(host, save, "saveTAB_TABLES").getErrorList().get(0).getErrorCode());
		assertEquals(address, serverValue("select ACCEPT_MAN_ADDRESS from TAB_CUSTOMER_DISP where ACCEPT_MAN = '赵六'"));
		List<?> found = (List<?>) basedata(host, query("select * from TAB_CUSTOMER_DISP where ACCEPT_MAN = '赵六'"),
				"qryDATABASE_INTERFACE").getDATABASE();
		assertEquals(address, ((AcceptManMessageEntity) found.get(0)).getACCEPT_MAN_ADDRESS());

		String msg = basedata(host, query("select * from NO_SUCH_TABLE"), "qryDATABASE_INTERFACE").getMsg();
		// The SQL error arrives as code 500, with the database's message naming the missing table.
		assertTrue(msg, msg.startsWith("500 ") && msg.contains("NO_SUCH_TABLE"));
		// The toast built from the same error also names the table and ends in 0.
		assertTrue(toast(), toast().contains("NO_SUCH_TABLE") && toast().endsWith("0"));
		// Once the server is stopped, the last call fails to connect, and 连接错误 is reported in both
		// the filter and the toast.
		server.stop();
		assertEquals("连接错误", basedata(host, query("select 1 from dual"), "qryDATABASE_INTERFACE").getMsg());
		assertEquals("连接错误0", toast());
	}
}

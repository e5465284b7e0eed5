/*
 * Exercises the 查询 screens under Robolectric against the server's database. open logs in, switches
 * HomeActivity to the 查询 tab, clicks a grid position, and starts the launched activity after
 * checking its class. Tests add rows through sql and scan, then read each list as the user sees
 * it, with text and rows turning row views into their visible text. They wait on that text, on
 * toasts or on view state. press finds a button anywhere in the window by its label, and pickToday
 * confirms the date wheel dialogs.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.tiezhong.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 查询 tab's jobs and the comparison, payment and notice screens, against the stand-in's tables. */
public class QueryJobsTest extends AppTest {
	/** logs in and opens item pos of the 查询 tab as the user does */
	private <T extends Activity> T open(Class<T> cls, int pos) throws Exception {
		login();
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.fra_tv_search).performClick();
		// Idling lets the tab switch lay out grid_search before its item is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) home.findViewById(R.id.grid_search)).performItemClick(null, pos, pos);
		// The grid item only starts an activity. Its intent is captured here, checked to target
		// cls, and started by the test.
		Intent it = nextStarted();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return start(cls, it);
	}

	/**
	 * Binds args in order to the ? placeholders, counted from 1, and executes. The statement is
	 * returned so callers can read its result set.
	 */
	private PreparedStatement sql(String sql, Object... args) throws Exception {
		PreparedStatement ps = server.db().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		ps.execute();
		return ps;
	}

	private String one(String sql, Object... args) throws Exception {
		ResultSet rs = sql(sql, args).getResultSet();
		// Reads the first column of the first row, or returns null when there is no row.
		return rs.next() ? rs.getString(1) : null;
	}

	/** a scan stored now in the stand-in's table, as an upload stores it */
	private void scan(String table, String bill, String site, String next) throws Exception {
		// SYSDATE stamps the scan at server time, so screens that filter on today's date include
		// it.
		sql("insert into " + table + " (BILL_CODE, SCAN_DATE, SCAN_SITE, SCAN_MAN, PRE_OR_NEXT_STATION) values (?, SYSDATE, ?, '赵中', ?)", bill, site, next);
	}

	private static String text(View v) {
		// A TextView yields its text plus one space, which is why the expected row strings end in
		// a space.
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		StringBuilder s = new StringBuilder();
		// Descends only into visible groups, so hidden sections add nothing. Any other view yields
		// an empty string.
		for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++)
			s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** the text of each list row as the list draws it */
	private static List<String> rows(Activity a, int list) {
		ListView lv = a.findViewById(list);
		List<String> out = new ArrayList<>();
		// getView with no recycled view builds each row afresh, as the list would draw it.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(text(lv.getAdapter().getView(i, null, lv)));
		return out;
	}

	private void awaitRow(Activity a, int list, String row) throws InterruptedException {
		// Rows are joined with a pipe so a check can match across row boundaries, as the tracking
		// regex does.
		await(() -> String.join("|", rows(a, list)).contains(row));
	}

	/** waits for the row showing this text and taps it */
	private void tap(Activity a, int list, String row) throws InterruptedException {
		awaitRow(a, list, row);
		// awaitRow has already seen the text, so this loop stops at the first row containing it.
		int at = 0;
		while (!rows(a, list).get(at).contains(row))
			at++;
		((ListView) a.findViewById(list)).performItemClick(null, at, at);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return v;
		View f = null;
		// Depth-first search that stops at the first match and returns null if there is none.
		// press then fails on the null.
		for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			f = find(((ViewGroup) v).getChildAt(i), label);
		return f;
	}

	/** clicks the button (or radio button) labelled so */
	private static void press(Activity a, String label) {
		find(a.getWindow().getDecorView(), label).performClick();
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** picks today in the date wheel the view opens */
	private static void pickToday(Activity a, int id) {
		click(a, id);
		// Submits the dialog without turning the wheels, so it takes the wheel's initial value.
		ShadowDialog.getLatestDialog().findViewById(R.id.tp_submit).performClick();
	}

	@Test
	public void siteKeyword() throws Exception {
		DaZiQueryActivity a = open(DaZiQueryActivity.class, 0);
		press(a, "查询");
		awaitToast("关键字不能为空");
		type(a, R.id.et_daziquery_guanjianzi, "锦江");
		press(a, "查询");
		awaitRow(a, R.id.lv_daziquery, "目的地： 成都网点 城市： 成都市 派送结果： 派送 不派送范围： 武侯区偏远乡镇 ");
		type(a, R.id.et_daziquery_province, "北京市");
		type(a, R.id.et_daziquery_guanjianzi, "区");
		press(a, "查询");
		// With province 北京市 and keyword 区, every listed row must belong to 北京网点.
		await(() -> rows(a, R.id.lv_daziquery).stream().allMatch(r -> r.contains("北京网点")));
		type(a, R.id.et_daziquery_guanjianzi, "没有的地方");
		press(a, "查询");
		// An unknown keyword shows the no-data view and empties the list, and 重置 leaves it empty.
		await(() -> a.findViewById(R.id.tv_daziquery_nodata).getVisibility() == View.VISIBLE);
		assertTrue(rows(a, R.id.lv_daziquery).isEmpty());
		press(a, "重置");
		assertTrue(rows(a, R.id.lv_daziquery).isEmpty());
	}

	@Test
	public void tracking() throws Exception {
		YunDanFollowActivity a = open(YunDanFollowActivity.class, 1);
		press(a, "查询");
		awaitToast("运单号不能为空");
		// The send scan is stored first, so the trace shows it after the seed's entry step.
		scan("TAB_SCAN_SEND", "880000000001", SITE_NAME, "铁中中心");
		type(a, R.id.et_yundan_num, "880000000001");
		press(a, "查询");
		awaitRow(a, R.id.lv_yuandan, "【成都网点】已发件，发往【铁中中心】");
		String all = String.join("|", rows(a, R.id.lv_yuandan));
		assertTrue(all, all.matches(".*【成都网点】已收件录单，目的地【北京网点】.*\\|.*已发件.*"));
	}

	@Test
	public void billDetail() throws Exception {
		YunDanDetailQueryActivity a = open(YunDanDetailQueryActivity.class, 2);
		type(a, R.id.et_yundan_detail_num, "880000000098");
		press(a, "查询");
		awaitToast("未查找到相关数据");
		type(a, R.id.et_yundan_detail_num, "880000000002");
		press(a, "查询");
		// Tapping a detail row opens tracking with the bill number as the BILL_CODE extra.
		tap(a, R.id.lv_yuandan_detail, "运单号： 880000000002 寄件网点： 成都网点 目的地： 北京网点 派件网点： 北京网点 ");
		Intent it = nextStarted();
		assertEquals("880000000002", it.getStringExtra(YunDanFollowActivity.BILL_CODE));
		awaitRow(start(YunDanFollowActivity.class, it), R.id.lv_yuandan, "【铁中中心】登记问题件：破损 第2件外箱破损");
		type(a, R.id.et_yundan_detail_num, "880000000098");
		press(a, "查询");
		// A miss after a hit empties the list rather than keeping the old rows.
		await(() -> ((ListView) a.findViewById(R.id.lv_yuandan_detail)).getCount() == 0);
	}

	@Test
	public void dueToArrive() throws Exception {
		// A send scan of piece 002 towards this site makes bill 880000001002 due to arrive here.
		scan("TAB_SCAN_SEND", "880000001002002", "铁中中心", SITE_NAME);
		DaojianQryActivity a = open(DaojianQryActivity.class, 3);
		tap(a, R.id.list_view, " 880000001002 未签收 发件网点： 铁中中心 收件地址： 四川省成都市武侯区人民南路7号 件数： 2 ");
		await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_content) != null);
		assertEquals("寄件网点:北京网点\n寄件人:吴九\n寄件电话:13900000009\n\n收件人:周七\n收件电话:13800000007\n收件地址:四川省成都市武侯区人民南路7号",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_content)).getText().toString());
		type(a, R.id.text_updetail_starttime, "2024-01-02 00:00:00");
		// An end before the start is refused first. Then 2024-01-02 to 2024-01-10, eight days, is
		// refused as longer than seven.
		type(a, R.id.text_updetail_endtime, "2024-01-01 00:00:00");
		press(a, "查询");
		awaitToast("结束时间必须大于起始时间");
		type(a, R.id.text_updetail_endtime, "2024-01-10 00:00:00");
		press(a, "查询");
		awaitToast("只允许查7天的数据");
	}

	@Test
	public void scans() throws Exception {
		// Subtracting 2 moves the seeded send scans two days back, so today's counts hold only the
		// scans added below.
		sql("update TAB_SCAN_SEND set SCAN_DATE = SCAN_DATE - 2");
		scan("TAB_SCAN_SEND", "880000000002003", SITE_NAME, "铁中中心");
		scan("TAB_SCAN_COME", "880000000001", SITE_NAME, "北京网点");
		ScanQryActivity a = open(ScanQryActivity.class, 4);
		// The bill has three pieces and one scanned, piece 003, which leaves a difference of 2.
		awaitRow(a, R.id.list_view, " 880000000002 发件 录单件数： 3 已扫： 1 差异： 2 ");
		press(a, "到件");
		awaitRow(a, R.id.list_view, " 880000000001 到件 录单件数： 1 已扫： 1 差异： 0 ");
	}

	@Test
	public void sentBills() throws Exception {
		SearchSendBillActivity a = open(SearchSendBillActivity.class, 5);
		String today = shown(a, R.id.tv_updetail_starttime);
		// Yesterday by the device clock. Moving the start to midnight of that day brings the seed
		// bill, sent yesterday, into range.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		TextView start = a.findViewById(R.id.tv_updetail_starttime);
		start.setText(yesterday + " 00:00:00");
		press(a, "查询");
		awaitRow(a, R.id.lv_content, "880000000002 未签收 开单时间");
		awaitRow(a, R.id.lv_content, "寄件人： 钱八 13900000008 收件人： 刘一 13800000001 收件地址： 北京市朝阳区建国路1号 件数:3 ");
		// sent yesterday: not in a range that starts today
		start.setText(today);
		press(a, "查询");
		await(() -> !String.join("|", rows(a, R.id.lv_content)).contains("880000000002"));
	}

	@Test
	public void problems() throws Exception {
		sql("insert into TAB_PROBLEM (TYPE, BILL_CODE, SEND_SITE, REGISTER_SITE, REGISTER_DATE, REGISTER_MAN, REMARK)"
				+ " values ('地址错误', '880000001001', ?, '北京网点', SYSDATE, '王五', '门牌号不详')", SITE_NAME);
		ProblemQueryActivity2 a = open(ProblemQueryActivity2.class, 6);
		tap(a, R.id.lv_problem, "单号：880000001001 未回复 问题类型：地址错误 ");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming with an empty reply is refused with a toast. The filled reply is then stored
		// in REVERSION.
		d.findViewById(R.id.btn_confirm).performClick();
		awaitToast("请输入回复内容!");
		((TextView) d.findViewById(R.id.et_problem_reason)).setText("已联系收件人");
		d.findViewById(R.id.btn_confirm).performClick();
		// Tapping an answered row shows a toast instead of the reply dialog.
		tap(a, R.id.lv_problem, "单号：880000001001 已回复 ");
		awaitToast("该问题件已回复");
		awaitRow(a, R.id.lv_problem, "回复内容：已联系收件人");
		assertEquals("已联系收件人", one("select REVERSION from TAB_PROBLEM where BILL_CODE = '880000001001'"));
		click(a, R.id.iv_updetail_starttime);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datePickr)).updateDate(2024, 0, 1);
		((TimePicker) picker.findViewById(R.id.timePicker)).setHour(8);
		// A start of 2024-01-01 08:xx with the end as it stands exceeds seven days and is refused.
		// Setting the end to 2024-01-02 is accepted and finds nothing.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shown(a, R.id.tv_updetail_starttime).matches("2024-01-01 08:\\d\\d:00"));
		press(a, "查询");
		awaitToast("只允许查询7天的数据");
		((TextView) a.findViewById(R.id.tv_updetail_endtime)).setText("2024-01-02 00:00:00");
		press(a, "查询");
		await(() -> ((ListView) a.findViewById(R.id.lv_problem)).getCount() == 0);
	}

	@Test
	public void countsAndPayments() throws Exception {
		login();
		DuiBiQueryActivity d = start(DuiBiQueryActivity.class);
		pickToday(d, R.id.rl_duibi_starttime);
		pickToday(d, R.id.rl_duibi_endtime);
		click(d, R.id.tv_duibi_query);
		await(() -> !shown(d, R.id.tv_zhengchang_Count).isEmpty());
		// Baselines are read first, then one arrival scan and one problem are added, so each count
		// must rise by exactly one.
		int z = Integer.parseInt(shown(d, R.id.tv_zhengchang_Count)), w = Integer.parseInt(shown(d, R.id.tv_wentiCount));
		scan("TAB_SCAN_COME", "880000000002", SITE_NAME, "铁中中心");
		sql("insert into TAB_PROBLEM (TYPE, BILL_CODE, REGISTER_SITE, REGISTER_DATE) values ('破损', '880000000001', ?, SYSDATE)", SITE_NAME);
		click(d, R.id.tv_duibi_query);
		await(() -> shown(d, R.id.tv_zhengchang_Count).equals(z + 1 + "") && shown(d, R.id.tv_wentiCount).equals(w + 1 + ""));

		// Giving the bill a registration date of now and a customer name puts it in today's
		// payment query.
		sql("update TAB_BILL set REGISTER_DATE = SYSDATE, CUSTOMER_NAME = '代款客户' where BILL_CODE = '880000000002'");
		DaiKuanQueryActivity k = start(DaiKuanQueryActivity.class);
		pickToday(k, R.id.rl_daikuan_starttime);
		pickToday(k, R.id.rl_daikuan_endtime);
		type(k, R.id.actv_daikuai_site, "");
		press(k, "查询");
		awaitToast("请输入站点");
		// The empty-site check fires before any progress dialog is shown.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		type(k, R.id.actv_daikuai_site, SITE_NAME);
		press(k, "查询");
		awaitRow(k, R.id.lv_daikuanquery, "代款客户 0.0 100.0 ");
		// The notice screen, with no notices to list, shows the 暂无公告 label.
		assertNotNull(find(start(GongGaoQueryActivity.class).getWindow().getDecorView(), "暂无公告"));
	}
}

/*
 * Drives the print screens end to end under Robolectric. A shadowed Bluetooth adapter offers one
 * bonded device, and a daemon thread drains whatever the app writes to that device's socket into a
 * shared buffer. Tests then assert on that buffer decoded as GBK. Each test logs in, starts an
 * activity, fills fields with type and range, taps buttons, and waits with await for a list
 * change, a toast or a count of printed pages. A printer is picked through choose, which runs the
 * device list activity and hands its result back to the caller. Server-side effects are checked by
 * querying server.db() directly.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.BillDetail;
import com.bralaren.tiezhong.activity.DeviceListActivityNew;
import com.bralaren.tiezhong.activity.PaiJianYuBaoActivity;
import com.bralaren.tiezhong.activity.PrintActivityNew;
import com.bralaren.tiezhong.activity.PrintManagerActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.entity.PrintBean;
import com.bralaren.tiezhong.entity.SubCodeEntry;
import com.bralaren.tiezhong.print.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 打印 (CPCL), 标签补打 (label SDK), 派件预报, choosing a printer, BillDetail's connect/print. */
public class PrintJobsTest extends AppTest {
	/** Seed bills: 张三's 3-piece bill; bills sent to 成都网点 from the centre, arrived 6 h ago / not yet (sent 48 h / 24 h ago). */
	static final String MAC = "00:11:22:33:44:55", BILL = "880000000002", SENT_ARRIVED = "880000001001", SENT = "880000001002";
	/**
	 * Set by printer(). choose() broadcasts it as the found device, so a test that calls choose
	 * must call printer first.
	 */
	private BluetoothDevice device;
	/** what the printer receives */
	private InputStream sink;
	/**
	 * Written by the reader thread and read by printed(). Both sides lock on this object, so
	 * printed never sees a chunk half copied in.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * The two static device fields outlive any activity in the same JVM. Resetting them makes each
	 * test start without a device held from an earlier one.
	 */
	@Before
	public void freshProcess() {
		PrintActivityNew.mDevice = null;
		PaiJianYuBaoActivity.mDevice = null;
	}

	/** The host's part: Bluetooth on, a bonded printer, and a reader of what the app writes to its socket. */
	private void printer() throws Exception {
		// The default adapter is shadowed, so every device and socket set up below belongs to the
		// shadow.
		BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
		device = a.getRemoteDevice(MAC);
		shadowOf(device).setName("打印机");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		// BluetoothClass has no public constructor, so reflection builds one from the given raw
		// class value.
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
		shadowOf(a).setBondedDevices(Collections.singleton(device));
		shadowOf(a).setEnabled(true);
		// The sink yields the bytes written to the output stream of the socket for this UUID. The
		// app must ask for the same UUID for its output to arrive here.
		sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
		// read blocks until data arrives, so draining runs on its own thread. The loop ends when
		// read returns zero or less, or on any exception, such as the sink being closed. As a
		// daemon, the thread does not keep the JVM alive.
		Thread t = new Thread(() -> {
			byte[] b = new byte[1024];
			try {
				for (int n; (n = sink.read(b)) > 0; )
					synchronized (out) {
						out.write(b, 0, n);
					}
			} catch (Exception ignored) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Re-decodes the whole buffer on every call. GBK is needed for the Chinese text in the printer
	 * output to match the strings the tests search for.
	 */
	private String printed() {
		synchronized (out) {
			return new String(out.toByteArray(), Charset.forName("GBK"));
		}
	}

	/**
	 * end is used as a regex, and both markers the tests pass have no special characters. The
	 * limit of -1 keeps trailing empty pieces. For example, "aPRINT\r\nbPRINT\r\n" splits into
	 * three pieces, which counts as 2 pages. The wait ends only on an exact count, so a surplus
	 * page keeps it waiting.
	 */
	private void awaitPages(String end, int pages) throws InterruptedException {
		await(() -> printed().split(end, -1).length - 1 == pages);
	}

	/** The user picks the printer in the chooser the activity opened; the chooser's result goes back to it. */
	private void choose(Activity a) throws Exception {
		// Takes the latest startActivityForResult made by the activity. Its request code travels
		// in r into receiveResult below.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(DeviceListActivityNew.class.getName(), r.intent.getComponent().getClassName());
		DeviceListActivityNew list = start(DeviceListActivityNew.class, r.intent);
		// The chooser fills its list from discovery broadcasts. Idling the main looper delivers
		// this one before the list is read.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = list.findViewById(R.id.listView);
		// Clicking the first row sets the chooser's result code and intent. Those are then handed
		// back to the calling activity as if the chooser had finished.
		lv.getAdapter().getView(0, null, lv).performClick();
		shadowOf(a).receiveResult(r.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/**
	 * PrintActivityNew and PaiJianYuBaoActivity both show their bills in lv_print, so this serves
	 * both screens.
	 */
	private static ExpandableListAdapter list(Activity a) {
		return ((ExpandableListView) a.findViewById(R.id.lv_print)).getExpandableListAdapter();
	}

	/** Clicks a query button and waits for the list's answer; returns the bill codes listed. */
	private Set<String> query(Activity a, int button) throws Exception {
		// A one-element array, because the anonymous observer can only capture effectively final
		// locals.
		boolean[] changed = {false};
		DataSetObserver o = new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		};
		// Registered before the click so a change raised during the click is not missed. await
		// returns on the first onChanged, even if the list is then empty.
		list(a).registerDataSetObserver(o);
		a.findViewById(button).performClick();
		await(() -> changed[0]);
		list(a).unregisterDataSetObserver(o);
		// TreeSet drops duplicate codes and compares equal to a singleton set regardless of row
		// order.
		Set<String> bills = new TreeSet<>();
		for (int i = 0; i < list(a).getGroupCount(); i++)
			bills.add(((PrintBean) list(a).getGroup(i)).getBILL_CODE());
		return bills;
	}

	/**
	 * Boxes are checked in the order given, each firing its own change listener.
	 */
	private static void check(Activity a, int... ids) {
		for (int id : ids)
			((CheckBox) a.findViewById(id)).setChecked(true);
	}

	/**
	 * Returns what toast() reports straight after the click. It suits messages that the click
	 * handler shows at once.
	 */
	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		return toast();
	}

	/**
	 * Clicks a button of the newest dialog, then idles the main looper so work the handler posted
	 * runs before the test goes on.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the query range to the server's clock plus the given hours. */
	private void range(Activity a, int from, int to) throws Exception {
		// Times come from the server's SYSDATE rather than the device clock, so they line up with
		// the seeded rows' timestamps. For example, range(a, -47, 1) spans from 47 hours before
		// server time to one hour after it.
		try (ResultSet r = server.db().createStatement().executeQuery("select to_char(dateadd('HOUR', " + from
				+ ", SYSDATE), 'yyyy-mm-dd hh24:mi:ss'), to_char(dateadd('HOUR', " + to + ", SYSDATE), 'yyyy-mm-dd hh24:mi:ss') from dual")) {
			r.next();
			type(a, R.id.etStartTime, r.getString(1));
			type(a, R.id.etEndTime, r.getString(2));
		}
	}

	/**
	 * Leaves the bill number filled in, so btn_print_query finds just that bill. Tests clear it to
	 * query by time range instead.
	 */
	private PrintActivityNew printScreen() throws Exception {
		login();
		PrintActivityNew a = start(PrintActivityNew.class);
		type(a, R.id.et_print_no, BILL);
		return a;
	}

	@Test
	public void printQueryListsUsersBillsWithSubCodes() throws Exception {
		PrintActivityNew a = printScreen();
		assertEquals(Collections.singleton(BILL), query(a, R.id.btn_print_query));
		// The 3-piece bill lists two child rows, and child index 1 holds the sub-code ending 003.
		assertEquals(2, list(a).getChildrenCount(0));
		assertEquals("880000000002003", ((SubCodeEntry) list(a).getChild(0, 1)).getSubBillCode());
		type(a, R.id.et_print_no, "");
		range(a, -30, 0);
		// With the number cleared, btnNotPrint searches by the 30-hour range alone. The user's own
		// bills are listed, but not SENT, a bill sent to this site from the centre.
		Set<String> bills = query(a, R.id.btnNotPrint);
		assertTrue(bills.contains("880000000001") && bills.contains(BILL) && !bills.contains("880000001002"));
	}

	@Test
	public void choosingPrinterIsRemembered() throws Exception {
		printer();
		PrintActivityNew a = printScreen();
		a.findViewById(R.id.btn_print_search).performClick();
		choose(a);
		assertEquals("当前连接设备：打印机", ((TextView) a.findViewById(R.id.tv_deviceName)).getText().toString());
		// The chosen address is stored under strBtAddr. Other tests write this key directly so
		// print-all can connect without the chooser.
		assertEquals(MAC, sp().getString("strBtAddr", ""));
	}

	@Test
	public void printAllSendsCpclPagesOfSelectedBills() throws Exception {
		printer();
		sp().edit().putString("strBtAddr", MAC).commit();
		PrintActivityNew a = printScreen();
		assertEquals(1, query(a, R.id.btn_print_query).size());
		// Selects every listed bill and the main, article-number and sub parts of each.
		check(a, R.id.cbSelectAll, R.id.cbMain, R.id.cb_article_number, R.id.cbSub);
		a.findViewById(R.id.btn_print_all).performClick();
		// With these boxes, the 3-piece bill yields six PRINT-terminated CPCL pages. The main
		// copies carry the four section titles checked next, and sub labels are numbered 2/3 and
		// 3/3.
		awaitPages("PRINT\r\n", 6);
		String s = printed();
		assertTrue(s.startsWith("! 0 200 200 640 1\r\nPW 800 \r\nGAP-SENSE\r\n"));
		assertTrue(s.contains("寄 件") && s.contains("始 发") && s.contains("收 件") && s.contains("派 送"));
		assertTrue(s.contains("B 128 2 30 80 420 10 " + BILL) && s.contains("VB 128 2 2 70 684 585 880000000002003"));
		// Sub labels stop at the piece total: 2/3 and 3/3 appear, and no 4/3.
		assertTrue(s.contains("580 546 2/3") && s.contains("580 546 3/3") && !s.contains("4/3"));
		// printed with 子单: the server records it first
		try (ResultSet r = server.db().createStatement().executeQuery("select PRINT_NUM, PRINTER from TAB_BILL where BILL_CODE = '" + BILL + "'")) {
			// A print that includes 子单 increments PRINT_NUM on the server and records the printer
			// with an /APP suffix.
			assertTrue(r.next());
			assertEquals(1, r.getInt(1));
			assertTrue(r.getString(2).endsWith("/APP"));
		}
		// the list is queried again for bills not yet printed: this one is now only under 已打印
		awaitToast("未查询到数据");
		// The print marked the bill, so the automatic not-printed refresh comes back empty, and
		// the 已打印 query now lists the bill.
		assertEquals(Collections.singleton(BILL), query(a, R.id.btnHavePrint));
	}

	@Test
	public void aFailedWriteKeepsTheListAndSaysSo() throws Exception {
		printer();
		sp().edit().putString("strBtAddr", MAC).commit();
		// Closing the sink before anything is written makes the app's socket write fail, which
		// must surface as the failure toast.
		sink.close();
		PrintActivityNew a = printScreen();
		assertEquals(1, query(a, R.id.btn_print_query).size());
		check(a, R.id.cbSelectAll, R.id.cbMain);
		a.findViewById(R.id.btn_print_all).performClick();
		awaitToast("打印失败，请检查相关设备");
		// After a failed write the bill stays listed, unlike a successful print, which re-queries
		// it away.
		assertEquals(1, list(a).getGroupCount());
	}

	@Test
	public void printAllMessages() throws Exception {
		printer();
		PrintActivityNew a = printScreen();
		// Each click stops at the next unmet precondition in turn: something listed, a part box
		// checked, a printer chosen, and a bill selected.
		assertEquals("无可打印内容", click(a, R.id.btn_print_all));
		assertEquals(1, query(a, R.id.btn_print_query).size());
		assertEquals("请选择打印联", click(a, R.id.btn_print_all));
		check(a, R.id.cbMain);
		assertEquals("请选择打印机", click(a, R.id.btn_print_all));
		a.findViewById(R.id.btn_print_search).performClick();
		choose(a);
		assertEquals("请选择打印数据", click(a, R.id.btn_print_all));
		// Nothing reached the printer, since every attempt stopped at one of the checks.
		assertEquals("", printed());
	}

	/** 标签补打 of the bill: the screen asks for a printer at once; after connecting, 打印 with the default range or up to the given label. */
	private void reprint(int... end) throws Exception {
		login();
		PrintManagerActivity a = start(PrintManagerActivity.class, new Intent(app, PrintManagerActivity.class).putExtra("BillCode", BILL));
		// The screen loads the bill's piece count asynchronously. Waiting for 3 makes sure the
		// bill data is in before the chooser is answered.
		await(() -> "3".equals(((TextView) a.findViewById(R.id.tvPieceNumber)).getText().toString()));
		choose(a);
		// btPrint appears only once connected, and btConnect then offers to disconnect.
		await(() -> a.findViewById(R.id.btPrint).getVisibility() == View.VISIBLE);
		assertEquals("取消连接", ((TextView) a.findViewById(R.id.btConnect)).getText().toString());
		a.findViewById(R.id.btPrint).performClick();
		for (int e : end)
			((NumberPicker) ShadowAlertDialog.getLatestDialog().findViewById(R.id.etEndPage)).setValue(e);
		// With no end value given, the dialog's own default range is printed. Otherwise the
		// end-page picker sets the last label to print.
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.buttonExpressPrint).performClick();
	}

	@Test
	public void reprintSendsOneLabelPerSubCode() throws Exception {
		printer();
		reprint();
		// Runs three seconds of main-looper time so print steps scheduled with a delay get
		// executed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		awaitPages("PRINT Rotate_0", 2);
		String s = printed();
		assertTrue(s.startsWith("PAGE Size_100mm 800 640\r\n"));
		int third = s.indexOf("CODE128 2 70 Rotate_0 880000000002003"), second = s.indexOf("CODE128 2 70 Rotate_0 880000000002002");
		// Labels are sent in descending order, 003 before 002, and the first label is not
		// reprinted.
		assertTrue(third > 0 && second > third && s.contains("3/3") && s.contains("2/3") && s.contains("是否补打：是"));
		assertFalse(s.contains("1/3"));
	}

	@Test
	public void reprintOfTheFirstLabelAlone() throws Exception {
		printer();
		reprint(1);
		awaitPages("PRINT Rotate_0", 1);
		// Idling after the first page lets any later delayed label be sent, so the absence of 003
		// below is meaningful.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		String s = printed();
		assertTrue(s.contains("CODE128 2 70 Rotate_0 880000000002002") && !s.contains("880000000002003"));
	}

	@Test
	public void reprintWithoutSubCodes() throws Exception {
		printer();
		// Clearing the sub-code column leaves the reprint with no sub list. The screen reports
		// this by toast and writes nothing.
		server.db().createStatement().executeUpdate("update TAB_BILL set BILL_CODE_SUB = null where BILL_CODE = '" + BILL + "'");
		reprint();
		assertEquals("子单列表长度异常", toast());
		assertEquals("", printed());
	}

	@Test
	public void forecastListsEachChoiceWithinThreeDays() throws Exception {
		login();
		PaiJianYuBaoActivity a = start(PaiJianYuBaoActivity.class);
		// A window of 47 hours back to one hour ahead of server time, inside the three-day limit
		// that is checked at the end of the test.
		range(a, -47, 1);
		Set<String> bills = query(a, R.id.btn_print_query);
		assertTrue(bills.contains(SENT_ARRIVED) && bills.contains(SENT) && !bills.contains(BILL));
		// a bill number, the sending centre and the print state each narrow the list
		type(a, R.id.et_print_no, SENT);
		assertEquals(Collections.singleton(SENT), query(a, R.id.btn_print_query));
		type(a, R.id.et_print_no, "");
		Statement st = server.db().createStatement();
		// A second centre is added, and SENT's send scan to this site is moved to it. SENT is also
		// marked printed, so the centre filter and the print-state buttons each separate the two
		// bills.
		st.executeUpdate("insert into TAB_SITE (SITE_CODE, SITE_NAME, TYPE) values ('000900', '华北中心', '中心')");
		st.executeUpdate("update TAB_SCAN_SEND set SCAN_SITE = '华北中心' where BILL_CODE = '" + SENT + "' and PRE_OR_NEXT_STATION = '成都网点'");
		st.executeUpdate("update TAB_BILL set PRINT_NUM = 1 where BILL_CODE = '" + SENT + "'");
		a.findViewById(R.id.tvSendCenter).performClick();
		// Answers the picker that the click opened with a centre name. The next query keeps only
		// bills sent from that centre.
		shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data_codename", "铁中中心"));
		assertEquals(Collections.singleton(SENT_ARRIVED), query(a, R.id.btn_print_query));
		a.findViewById(R.id.tvSendCenter).performClick();
		shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data_codename", "华北中心"));
		assertEquals(Collections.singleton(SENT), query(a, R.id.btnHavePrint));
		assertTrue(query(a, R.id.btnNotPrint).isEmpty());
		((TextView) a.findViewById(R.id.tvSendCenter)).setText("");
		// The centre is cleared first so the radio buttons alone decide: rb2 keeps the arrived
		// bill, rb3 the one not yet arrived.
		a.findViewById(R.id.rb2).performClick();
		bills = query(a, R.id.btn_print_query);
		assertTrue(bills.contains(SENT_ARRIVED) && !bills.contains(SENT));
		a.findViewById(R.id.rb3).performClick();
		bills = query(a, R.id.btn_print_query);
		assertTrue(bills.contains(SENT) && !bills.contains(SENT_ARRIVED));
		// A 100-hour window exceeds three days, so the query is refused with a toast.
		range(a, -100, 0);
		assertEquals("查询时间不允许超过3天", click(a, R.id.btn_print_query));
	}

	@Test
	public void forecastPrintsOnlyTheSignPair() throws Exception {
		printer();
		sp().edit().putString("strBtAddr", MAC).commit();
		login();
		PaiJianYuBaoActivity a = start(PaiJianYuBaoActivity.class);
		range(a, -47, 1);
		// n is however many bills the window holds, and each must produce exactly two pages.
		int n = query(a, R.id.btn_print_query).size();
		check(a, R.id.cbSelectAll, R.id.cbMain, R.id.cbSub);
		a.findViewById(R.id.btn_print_all).performClick();
		awaitPages("PRINT\r\n", 2 * n);
		String s = printed();
		assertEquals(n, s.split("收 件", -1).length - 1);
		assertEquals(n, s.split("派 送", -1).length - 1);
		assertTrue(s.contains("B 128 2 30 80 420 10 " + SENT_ARRIVED) && s.contains("B 128 2 30 80 420 10 " + SENT));
		// 寄件 and 补打 text belongs only to other printouts, so the forecast sends just the 收件 and 派送
		// pair for each bill.
		assertFalse(s.contains("寄 件") || s.contains("是否补打"));
	}

	/**
	 * BillDetail looks up its bill by the id extra in the local database, so a row with id 1 is
	 * inserted before starting it.
	 */
	private BillDetail billDetail() throws Exception {
		login();
		BillNumbel b = new BillNumbel();
		b.setId("1");
		b.setBillCode(BILL);
		DBExecutor.getInstance(app).insert(b);
		return start(BillDetail.class, new Intent(app, BillDetail.class).putExtra("id", "1"));
	}

	@Test
	public void billDetailConnectsToChosenOrLastPrinter() throws Exception {
		printer();
		BillDetail a = billDetail();
		a.findViewById(R.id.bt_connect).performClick();
		// The positive answer reuses the last printer. With no deviceAddress saved yet, the screen
		// asks for a new search instead.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("您是第一次启动程序，请选择重新搜索连接！", toast());
		a.findViewById(R.id.bt_connect).performClick();
		// The negative answer opens the chooser. Connecting then saves the address under
		// deviceAddress.
		answer(DialogInterface.BUTTON_NEGATIVE);
		choose(a);
		await(() -> "已连接".equals(((TextView) a.findViewById(R.id.bt_connect)).getText().toString()));
		assertEquals(MAC, PrefUtils.getString(app, "deviceAddress", ""));
		// another detail screen closed while this one is connected
		Robolectric.buildActivity(BillDetail.class, new Intent(app, BillDetail.class).putExtra("id", "1")).setup().pause().stop().destroy();
		BillDetail b = start(BillDetail.class, new Intent(app, BillDetail.class).putExtra("id", "1"));
		assertEquals("未连接", ((TextView) b.findViewById(R.id.bt_connect)).getText().toString());
		b.findViewById(R.id.bt_connect).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		await(() -> "已连接".equals(((TextView) b.findViewById(R.id.bt_connect)).getText().toString()));
	}

	@Test
	public void billDetailPrintOpensPrintWithTheBill() throws Exception {
		// bt_print starts PrintActivityNew with the bill. The test starts that screen from the
		// captured intent.
		billDetail().findViewById(R.id.bt_print).performClick();
		PrintActivityNew p = start(PrintActivityNew.class, nextStarted());
		assertEquals(BILL, ((TextView) p.findViewById(R.id.et_print_no)).getText().toString());
		await(() -> list(p).getGroupCount() == 1);
		// The bill arrives already queried with POST_FLAG 1, and the main and sub parts are
		// preselected.
		assertEquals(1, ((PrintBean) list(p).getGroup(0)).getPOST_FLAG());
		assertTrue(((CheckBox) p.findViewById(R.id.cbMain)).isChecked() && ((CheckBox) p.findViewById(R.id.cbSub)).isChecked());
	}
}

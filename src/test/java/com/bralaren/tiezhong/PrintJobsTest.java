package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.BillDetail;
import com.bralaren.tiezhong.activity.DeviceListActivityNew;
import com.bralaren.tiezhong.activity.PaiJianYuBaoActivity;
import com.bralaren.tiezhong.activity.PrintActivityNew;
import com.bralaren.tiezhong.activity.PrintManagerActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.print.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrintJobsTest extends AppTest {
	static final String MAC = "00:11:22:33:44:55", BILL = "880000000002";
	private BluetoothDevice device;

	@Before
	public void freshProcess() {
		PrintActivityNew.mDevice = null;
		PaiJianYuBaoActivity.mDevice = null;
		BillDetail.isConnected = false;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out); });
	}

	/** The host's part: a bonded printer whose socket output this run collects. */
	private ByteArrayOutputStream printer() throws Exception {
		BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
		device = a.getRemoteDevice(MAC);
		shadowOf(device).setName("打印机");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
		shadowOf(a).setBondedDevices(Collections.singleton(device));
		shadowOf(a).setEnabled(true);
		InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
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
		return out;
	}

	private static String text(ByteArrayOutputStream out) throws Exception {
		synchronized (out) {
			return out.toString("GBK");
		}
	}

	private static int count(String s, String part) {
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** The user picks the printer in the chooser the activity opened; its result goes back to the activity. */
	private void choose(Activity a) throws Exception {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(DeviceListActivityNew.class.getName(), r.intent.getComponent().getClassName());
		DeviceListActivityNew list = start(DeviceListActivityNew.class, r.intent);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = list.findViewById(R.id.listView);
		lv.getAdapter().getView(0, null, lv).performClick();
		assertTrue(list.isFinishing());
		shadowOf(a).receiveResult(r.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private ExpandableListAdapter query(Activity a, int button, int groups) throws Exception {
		a.findViewById(button).performClick();
		ExpandableListAdapter ad = ((ExpandableListView) a.findViewById(R.id.lv_print)).getExpandableListAdapter();
		await(() -> ad.getGroupCount() == groups);
		return ad;
	}

	private static void check(Activity a, int... ids) {
		for (int id : ids)
			((CheckBox) a.findViewById(id)).setChecked(true);
	}

	private String serverTime(int hours) throws Exception {
		try (java.sql.ResultSet r = server.db().createStatement().executeQuery("select to_char(dateadd('HOUR', " + hours + ", SYSDATE), 'yyyy-mm-dd hh24:mi:ss') from dual")) {
			r.next();
			return r.getString(1);
		}
	}

	@Test
	public void printQueryListsBillsWithSubCodes() throws Exception {
		login();
		PrintActivityNew a = start(PrintActivityNew.class);
		type(a, R.id.et_print_no, BILL);
		ExpandableListAdapter ad = query(a, R.id.btn_print_query, 1);
		assertEquals(3, ad.getChildrenCount(0));
		type(a, R.id.et_print_no, "");
		type(a, R.id.etStartTime, serverTime(-30));
		type(a, R.id.etEndTime, serverTime(0));
		query(a, R.id.btnNotPrint, 2);
	}

	@Test
	public void choosingPrinterIsRemembered() throws Exception {
		printer();
		login();
		PrintActivityNew a = start(PrintActivityNew.class);
		a.findViewById(R.id.btn_print_search).performClick();
		choose(a);
		assertEquals("当前连接设备：打印机", ((TextView) a.findViewById(R.id.tv_deviceName)).getText().toString());
		assertEquals(MAC, sp().getString("strBtAddr", ""));
	}

	@Test
	public void printAllSendsCpclPages() throws Exception {
		ByteArrayOutputStream out = printer();
		login();
		sp().edit().putString("strBtAddr", MAC).commit();
		PrintActivityNew a = start(PrintActivityNew.class);
		type(a, R.id.et_print_no, BILL);
		query(a, R.id.btn_print_query, 1);
		check(a, R.id.cbSelectAll, R.id.cbMain, R.id.cb_article_number, R.id.cbSub);
		a.findViewById(R.id.btn_print_all).performClick();
		await(() -> count(textOf(out), "PRINT\r\n") == 7);
		String s = text(out);
		assertTrue(s.startsWith("! 0 200 200 640 1\r\n"));
		assertTrue(s.contains("B 128 2 30 80 420 10 " + BILL) && s.contains("VB 128 2 2 70 684 585 880000000002003"));
	}

	private static String textOf(ByteArrayOutputStream out) {
		try {
			return text(out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void printAllChecks() throws Exception {
		login();
		PrintActivityNew a = start(PrintActivityNew.class);
		a.findViewById(R.id.btn_print_all).performClick();
		assertEquals("无可打印内容", toast());
		type(a, R.id.et_print_no, BILL);
		query(a, R.id.btn_print_query, 1);
		a.findViewById(R.id.btn_print_all).performClick();
		assertEquals("请选择打印联", toast());
		check(a, R.id.cbMain);
		a.findViewById(R.id.btn_print_all).performClick();
		assertEquals("请选择打印机", toast());
		PrintActivityNew.strBtAddr = MAC;
		a.findViewById(R.id.btn_print_all).performClick();
		assertEquals("请选择打印数据", toast());
	}

	private PrintManagerActivity connectReprint(String bill) throws Exception {
		login();
		PrintManagerActivity a = start(PrintManagerActivity.class, new Intent(app, PrintManagerActivity.class).putExtra("BillCode", bill));
		await(() -> bill.equals(((TextView) a.findViewById(R.id.tvBillCode)).getText().toString()));
		choose(a);
		await(() -> a.findViewById(R.id.btPrint).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.btPrint).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.findViewById(R.id.buttonExpressPrint).performClick();
		return a;
	}

	@Test
	public void reprintLabelsOnePerSubCode() throws Exception {
		ByteArrayOutputStream out = printer();
		connectReprint(BILL);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> count(textOf(out), "PRINT Rotate_0") == 2);
		String s = text(out);
		assertTrue(s.indexOf("CODE128 2 70 Rotate_0 880000000002003") < s.indexOf("CODE128 2 70 Rotate_0 880000000002002"));
		assertTrue(s.contains("3/3") && s.contains("是否补打：是"));
	}

	@Test
	public void reprintEmptySubCodes() throws Exception {
		printer();
		server.db().createStatement().executeUpdate("update TAB_BILL set BILL_CODE_SUB = null where BILL_CODE = '" + BILL + "'");
		connectReprint(BILL);
		assertEquals("子单列表长度异常", toast());
	}

	@Test
	public void forecastListsEachChoice() throws Exception {
		login();
		PaiJianYuBaoActivity a = start(PaiJianYuBaoActivity.class);
		type(a, R.id.etStartTime, serverTime(-47));
		type(a, R.id.etEndTime, serverTime(1));
		a.findViewById(R.id.rb1).performClick();
		query(a, R.id.btn_print_query, 2);
		a.findViewById(R.id.rb2).performClick();
		assertEquals("880000001001", ((com.bralaren.tiezhong.entity.PrintBean) query(a, R.id.btn_print_query, 1).getGroup(0)).getBILL_CODE());
	}

	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void billDetailConnectsAndOpensPrint() throws Exception {
		printer();
		login();
		BillNumbel b = new BillNumbel();
		b.setId("1");
		b.setBillCode(BILL);
		DBExecutor.getInstance(app).insert(b);
		BillDetail a = start(BillDetail.class, new Intent(app, BillDetail.class).putExtra("id", "1"));
		a.findViewById(R.id.bt_connect).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("您是第一次启动程序，请选择重新搜索连接！", toast());
		a.findViewById(R.id.bt_connect).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		choose(a);
		await(() -> "已连接".equals(((TextView) a.findViewById(R.id.bt_connect)).getText().toString()));
		assertEquals(MAC, PrefUtils.getString(app, "deviceAddress", ""));
		a.findViewById(R.id.bt_print).performClick();
		Intent i = nextStarted();
		assertEquals(BILL, i.getStringExtra("BillCode"));
	}
}

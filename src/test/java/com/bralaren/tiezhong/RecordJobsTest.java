/*
 * Robolectric tests that drive the bill-recording screen end to end and check its results in three
 * places: the toasts and view text, the server database, and the local database. The server
 * database is read and written through JDBC by one and exec. The local database is read through
 * DBExecutor queries built by SqlFactory. Each test first runs download(), which logs in and fills
 * the local base data; record() then opens RecordActivity on top of that data. fill writes a
 * complete valid bill, so a validation case only has to change one field afterwards. Delayed work
 * on the paused main looper runs only when later advances its clock.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.BillDetail;
import com.bralaren.tiezhong.activity.CustomerActivity;
import com.bralaren.tiezhong.activity.DownloadDataActivity;
import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.BillNumbel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.ResultSet;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordJobsTest extends AppTest {

	/** Logs in and downloads the base data (destinations, saved receivers 刘一 and 陈二). */
	private void download() throws Exception {
		// The intent returned by login() starts the download screen. The customer-data toast is
		// awaited so that local destinations and saved receivers exist before any form reads them.
		start(DownloadDataActivity.class, login());
		awaitToast("客户信息下载成功");
	}

	/**
	 * A RecordActivity started before download() finishes would find no local destinations or
	 * receivers, so the download always comes first.
	 */
	private RecordActivity record() throws Exception {
		download();
		return start(RecordActivity.class);
	}

	/** Fills a complete bill of 3 pieces to 北京网点 (sub-codes generated) with the given bill code. */
	private static void fill(RecordActivity r, String bill) {
		// A null code leaves the field untouched. The first test relies on this after the
		// electronic-bill checkbox has filled the code and disabled the field.
		if (bill != null)
			type(r, R.id.recBillcode, bill);
		// The array holds flat (view id, text) pairs. The loop steps by two, so each field needs
		// both entries in that order; an odd length would make v[i + 1] throw on the last id.
		Object[] v = {R.id.etGoodName, "衣服", R.id.send_customer, "成都客户甲", R.id.send_company, "甲公司", R.id.send_phone, "13900000008",
				R.id.send_man, "钱八", R.id.send_address, "成都市武侯区科华北路8号", R.id.rec_man, "刘一", R.id.rec_phone, "13800000001",
				R.id.get_company, "成都物流公司", R.id.rec_address, "北京市朝阳区建国路1号", R.id.send_dest, "北京网点", R.id.piece, "3",
				R.id.weight, "5", R.id.et_insure_value, "5000", R.id.et_insurance, "50"};
		for (int i = 0; i < v.length; i += 2)
			type(r, (Integer) v[i], (String) v[i + 1]);
		// This click generates the sub-codes from the bill code and the piece count. In the first
		// test, 3 pieces for 660000000001 give only 002 and 003, so the main code stands for the
		// first piece.
		r.findViewById(R.id.tv_record_billSub).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * JDBC parameter indexes start at 1, hence i + 1. The method returns the first column of the
	 * first row as text, or null when no row matches; any further rows are ignored.
	 */
	private String one(String sql, Object... args) throws Exception {
		java.sql.PreparedStatement st = server.db().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			st.setObject(i + 1, args[i]);
		ResultSet rs = st.executeQuery();
		return rs.next() ? rs.getString(1) : null;
	}

	private void exec(String sql) throws Exception {
		server.db().createStatement().execute(sql);
	}

	/**
	 * Robolectric's main looper is paused, so posted or delayed callbacks run only when its clock
	 * is advanced. The tests advance it 500 ms after typing into the insured-value and weight
	 * fields.
	 */
	private static void later(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Reads the local saved-receiver rows whose ACCEPT_MAN equals the given name.
	 */
	private List<AcceptManMessageEntity> receivers(String man) {
		return DBExecutor.getInstance(app).executeQuery(SqlFactory.makeSql(AcceptManMessageEntity.class,
				"select * from tab_accept_man where ACCEPT_MAN = ?", new Object[]{man}));
	}

	private BillNumbel bill(String code) {
		List<BillNumbel> local = DBExecutor.getInstance(app).executeQuery(SqlFactory.makeSql(BillNumbel.class,
				"select * from billnumber where billCode = ?", new Object[]{code}));
		// get(0) throws when no local row exists, so callers ask only for codes the app has
		// already saved.
		return local.get(0);
	}

	@Test
	public void recordsElectronicBillAndShowsIt() throws Exception {
		RecordActivity r = record();
		// Ticking the electronic-bill box fetches a code asynchronously, which is why the next
		// line waits for it. The box also disables the code field.
		r.findViewById(R.id.cbGetBillCode).performClick();
		await(() -> "660000000001".equals(text(r, R.id.recBillcode)));
		assertFalse(r.findViewById(R.id.recBillcode).isEnabled());
		fill(r, null);
		assertEquals("660000000001002,660000000001003", text(r, R.id.tv_billColde_info));
		// A successful upload starts another activity. The test waits for that start, then reads
		// the success toast.
		r.findViewById(R.id.upload).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		assertEquals("录单成功", toast());
		// The server row joins several columns with '|'. Sub-codes are stored with a leading ';'
		// before each code, the piece count is 3, the electronic-main flag is 1, and the last two
		// columns hold the payment type and the pickup employee.
		assertEquals(";660000000001002;660000000001003|3|北京网点|1|现金|张三", one("select BILL_CODE_SUB || '|' || PIECE_NUMBER"
				+ " || '|' || DISPATCH_SITE || '|' || BL_ELE_MAIN || '|' || PAYMENT_TYPE || '|' || TAKE_PIECE_EMPLOYEE from TAB_BILL where BILL_CODE = ?", "660000000001"));
		// Only the two generated sub-codes get TAB_BILL_SUB rows; the main code gets none.
		assertEquals("2", one("select count(*) from TAB_BILL_SUB where BILL_CODE = ?", "660000000001"));
		assertEquals("铁中中心", bill("660000000001").getSuperiorSite());
		assertEquals("北京网点", bill("660000000001").getStartStation());
		// The form clears the bill code after a successful upload, so the next bill can be typed
		// straight in.
		assertEquals("", text(r, R.id.recBillcode));
		// The captured start intent opens the detail screen, which shows the bill that was just
		// saved.
		BillDetail detail = start(BillDetail.class, next[0]);
		assertEquals("660000000001", text(detail, R.id.recBillcode));
		assertEquals("刘一", text(detail, R.id.rec_man));
		assertEquals("3", text(detail, R.id.piece));
		// The second bill has a manual code and one piece, so no sub-codes are generated; its
		// local sub-code column ends up as an empty string, not null.
		type(r, R.id.recBillcode, "880000000011");
		type(r, R.id.send_dest, "北京网点");
		type(r, R.id.piece, "1");
		r.findViewById(R.id.upload).performClick();
		await(() -> nextStarted() != null);
		assertEquals("", bill("880000000011").getBillCodeSub());
	}

	@Test
	public void checksEachFieldBeforeUpload() throws Exception {
		RecordActivity r = record();
		// Each case is a triple: field, bad value, expected toast. Every iteration refills the
		// whole valid bill, so only the one field under test is wrong. Retyping the bill code
		// after sub-code generation makes upload report missing sub-codes. The last two
		// destinations fail on dispatch right and on the missing address match.
		Object[] cases = {R.id.recBillcode, "", "运单编号不能为空!", R.id.recBillcode, "123", "运单编号不匹配!", R.id.send_phone, "123", "寄件电话格式错误!",
				R.id.rec_phone, "1380000000123", "收件电话格式错误!", R.id.recBillcode, "880000000010", "件数大于1件时子单不能为空!",
				R.id.send_dest, "上海网点", "目的地上海网点无派送权限，请重新输入", R.id.send_dest, "成都网点", "当前收货地址为北京或四川，必须点击“地址匹配”后上传"};
		for (int i = 0; i < cases.length; i += 3) {
			fill(r, "880000000010");
			type(r, (Integer) cases[i], (String) cases[i + 1]);
			r.findViewById(R.id.upload).performClick();
			awaitToast((String) cases[i + 2]);
		}
		// An insured value outside 2000 to 50000 is rejected only after the 500 ms step, and the
		// fee field is emptied.
		type(r, R.id.et_insure_value, "1000");
		later(500);
		assertEquals("只能大于等于2000或小于等于50000", toast());
		assertEquals("", text(r, R.id.et_insurance));
		// None of the refused uploads reached the server.
		assertEquals("0", one("select count(*) from TAB_BILL where BILL_CODE = ?", "880000000010"));
		// Turning off the site's recording permission on the server affects only screens started
		// afterwards. The new screen warns and has finished within 3 seconds.
		exec("update TAB_SITE set ENABLE_ACCOUNT_PURPOSE = 0 where SITE_CODE = '000111'");
		RecordActivity refused = start(RecordActivity.class);
		awaitToast("本网点未开通录单权限");
		later(3000);
		assertTrue(refused.isFinishing());
	}

	@Test
	public void refusesUsedBillCodes() throws Exception {
		RecordActivity r = record();
		// This code is already in use on the server, so upload refuses it.
		fill(r, "880000000001");
		r.findViewById(R.id.upload).performClick();
		awaitToast("运单号已被使用");
		// Moving focus into the code field and then away triggers the used-code check. The field
		// is then emptied.
		r.findViewById(R.id.recBillcode).requestFocus();
		r.findViewById(R.id.etGoodName).requestFocus();
		awaitToast("该单号已被使用");
		assertEquals("", text(r, R.id.recBillcode));
		// Moving the next code of the site's electronic pool makes the following fetch fail with
		// the quota toast, and no code is filled in.
		exec("update TAB_BILL_PROVIDE set NEXT_CODE = '660000000004' where SITE_NAME = '成都网点' and BL_ELE = 1");
		r.findViewById(R.id.cbGetBillCode).performClick();
		awaitToast("面单额度不够！");
		assertEquals("", text(r, R.id.recBillcode));
	}

	/** Fills a bill with a 四川 receiver address and lets 地址匹配 set its destination (成都网点, under 飞豹财务中心). */
	private void fillMatchedToChengdu(RecordActivity r, String bill) throws Exception {
		// fill already typed a Beijing address; replacing it with a Sichuan one and matching
		// changes the destination, and the wait holds until the match has filled it.
		fill(r, bill);
		type(r, R.id.rec_address, "四川省成都市武侯区人民南路7号");
		r.findViewById(R.id.address_match).performClick();
		await(() -> "成都网点".equals(text(r, R.id.send_dest)));
	}

	/** 省份 and 地址匹配; a bill to a 飞豹财务中心 destination uploads after 地址匹配, but not with a return bill. */
	@Test
	public void provincesAndAddressMatching() throws Exception {
		RecordActivity r = record();
		type(r, R.id.rec_address, "北京市朝阳区建国路1号");
		// Address matching needs a province first, and it refuses synchronously.
		r.findViewById(R.id.address_match).performClick();
		assertEquals("请先选择省份!", toast());
		r.findViewById(R.id.etSelectPro).performClick();
		PopupWindow[] pop = new PopupWindow[1];
		// The province list opens in a popup window, which appears asynchronously.
		await(() -> (pop[0] = shadowOf(app).getLatestPopupWindow()) != null);
		ListView list = (ListView) pop[0].getContentView();
		assertEquals("[四川省, 北京市]", "[" + list.getItemAtPosition(0) + ", " + list.getItemAtPosition(1) + "]");
		// Position 1 of the popup list is the second province, which matches the address typed
		// above.
		list.performItemClick(null, 1, 1);
		assertEquals("北京市", text(r, R.id.etSelectPro));
		r.findViewById(R.id.address_match).performClick();
		// A match fills the destination, its phone and its principal. The test waits on the phone
		// because the fields are filled asynchronously.
		await(() -> "010-82222222".equals(text(r, R.id.tv_phone)));
		assertEquals("北京网点", text(r, R.id.send_dest));
		assertEquals("王五", text(r, R.id.tv_principal));
		type(r, R.id.rec_address, "四川省绵阳市涪城区临园路2号");
		// Matching to a site without dispatch right warns and leaves the destination empty.
		r.findViewById(R.id.address_match).performClick();
		awaitToast("目的地绵阳网点无派送权限，请重新输入");
		assertEquals("", text(r, R.id.send_dest));
		type(r, R.id.rec_address, "上海市黄浦区南京路1号");
		r.findViewById(R.id.address_match).performClick();
		awaitToast("地址匹配失败");
		fillMatchedToChengdu(r, "880000000012");
		r.findViewById(R.id.upload).performClick();
		await(() -> nextStarted() != null);
		assertEquals("录单成功", toast());
		fillMatchedToChengdu(r, "880000000013");
		// The same matched bill marked as a return bill is refused for this receiving province and
		// never saved (checked two lines below the DESTINATION query).
		r.findViewById(R.id.r_bill_back).performClick();
		type(r, R.id.r_bill_code, "H12345678");
		r.findViewById(R.id.upload).performClick();
		awaitToast("当前收件省份不允许回单!");
		// After address matching, both destination columns hold the matched site on the server and
		// locally.
		assertEquals("成都网点|成都网点", one("select DESTINATION || '|' || DESTINATION_ZT from TAB_BILL where BILL_CODE = ?", "880000000012"));
		assertEquals("0", one("select count(*) from TAB_BILL where BILL_CODE = ?", "880000000013"));
		assertEquals("成都网点", bill("880000000012").getDestinationZT());
		assertEquals("成都网点", bill("880000000012").getDestination());
	}

	@Test
	public void insuranceFeeFromExpression() throws Exception {
		RecordActivity r = record();
		// Without a weight the fee cannot be worked out, so entering an insured value only prompts
		// for the weight.
		type(r, R.id.et_insure_value, "5000");
		later(500);
		assertEquals("请输入重量", toast());
		type(r, R.id.et_insure_value, "");
		later(500);
		type(r, R.id.weight, "5");
		later(500);
		type(r, R.id.et_insure_value, "5000");
		later(500);
		// Weight 5 and value 5000 give a fee of 50.0. The fee is computed, so its field is
		// disabled.
		await(() -> "50.0".equals(text(r, R.id.et_insurance)));
		assertFalse(r.findViewById(R.id.et_insurance).isEnabled());
		// Raising the weight to 20 raises the insured value to 3000.0 and recomputes the fee to
		// 15.0. The next step shows that 3000.0 becomes the lower bound for this weight.
		type(r, R.id.weight, "20");
		later(500);
		await(() -> "15.0".equals(text(r, R.id.et_insurance)));
		assertEquals("3000.0", text(r, R.id.et_insure_value));
		// A value below the weight's minimum is refused and the fee is cleared.
		type(r, R.id.et_insure_value, "2500");
		later(500);
		awaitToast("保价金额必须大于等于3000.0");
		assertEquals("", text(r, R.id.et_insurance));
		// a lone decimal point is no amount
		type(r, R.id.et_insure_value, ".");
		later(500);
		awaitToast("只能大于等于2000或小于等于50000");
	}

	@Test
	public void savesReceiverOnServerAndLocally() throws Exception {
		RecordActivity r = record();
		// The form is filled without a receiver company, so the first save is refused before
		// anything is stored.
		type(r, R.id.rec_man, "赵四");
		type(r, R.id.rec_phone, "13800000004");
		type(r, R.id.rec_address, "北京市朝阳区光华路4号");
		type(r, R.id.send_dest, "北京网点");
		r.findViewById(R.id.btn_save_rec_info).performClick();
		assertEquals("收件公司不能为空", toast());
		type(r, R.id.get_company, "赵四商行");
		r.findViewById(R.id.btn_save_rec_info).performClick();
		// One save writes the receiver to the server, tagged with the user's site, and to the
		// local receiver table.
		awaitToast("保存本地成功！");
		assertEquals("赵四商行|13800000004|北京网点|成都网点", one("select ACCEPT_MAN_COMPANY || '|' || ACCEPT_MAN_PHONE || '|' || DESTINATION"
				+ " || '|' || USE_SITE from TAB_CUSTOMER_DISP where ACCEPT_MAN = ?", "赵四"));
		assertEquals(1, receivers("赵四").size());
		// A second save of the same receiver in the same site is refused, and the server keeps one
		// row.
		r.findViewById(R.id.btn_save_rec_info).performClick();
		assertEquals("此收件人客户已在本网点录入！", toast());
		assertEquals("1", one("select count(*) from TAB_CUSTOMER_DISP where ACCEPT_MAN = ?", "赵四"));
	}

	private RecyclerView rows(CustomerActivity c) {
		RecyclerView rv = (RecyclerView) c.findViewById(R.id.rv_customer);
		// Idling the looper lets the RecyclerView lay out and apply the filter before the caller
		// reads its adapter or children.
		shadowOf(Looper.getMainLooper()).idle();
		return rv;
	}

	@Test
	public void customerListFiltersAndFillsForm() throws Exception {
		RecordActivity r = record();
		r.findViewById(R.id.btn_customer).performClick();
		// The start intent is kept so the picker's result can be routed back to the form later.
		Intent pick = nextStarted();
		CustomerActivity c = start(CustomerActivity.class, pick);
		assertEquals(2, rows(c).getAdapter().getItemCount());
		// Filtering by one character narrows the list to the receivers whose name contains it.
		type(c, R.id.clear_et, "陈");
		RecyclerView rv = rows(c);
		assertEquals(1, rv.getAdapter().getItemCount());
		assertEquals("陈二", text(c, R.id.site_list_item_tv));
		type(c, R.id.clear_et, "刘");
		rv = rows(c);
		rv.getChildAt(0).performClick();
		assertTrue(c.isFinishing());
		// Robolectric does not deliver a finished activity's result to its caller by itself, so
		// the result intent is handed to the form by hand.
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		assertEquals("刘一|13800000001|北京市朝阳区建国路1号|成都物流公司|北京网点", text(r, R.id.rec_man) + "|" + text(r, R.id.rec_phone)
				+ "|" + text(r, R.id.rec_address) + "|" + text(r, R.id.get_company) + "|" + text(r, R.id.send_dest));
		// The principal appears only after the destination set from the picked receiver is looked
		// up, so the test waits for it.
		await(() -> "王五".equals(text(r, R.id.tv_principal)));
	}

	@Test
	public void longPressDeletesReceiver() throws Exception {
		download();
		CustomerActivity c = start(CustomerActivity.class);
		RecyclerView rv = rows(c);
		// performLongClick returns true when a listener consumed the long press. The first row
		// holds the first saved receiver.
		assertTrue(rv.getChildAt(0).performLongClick());
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要删除收件人：刘一?", shadowOf(d).getTitle());
		d.findViewById(R.id.btn_delok).performClick();
		// Confirming removes the row from the list and from the local table at once.
		assertEquals(1, rows(c).getAdapter().getItemCount());
		assertTrue(receivers("刘一").isEmpty());
		// The server row is deleted asynchronously, so the check polls. one() throws checked
		// exceptions, which the lambda must wrap to compile.
		await(() -> {
			try {
				return "0".equals(one("select count(*) from TAB_CUSTOMER_DISP where GUID = 'CD-0001'"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}
}

/*
 * Robolectric tests for the receive (收件), send (发件), arrival (到件), dispatch (派件) and
 * problem-parcel (问题件) screens, plus the photo viewer, the common picker and the issue-goods edit
 * screen. Input arrives through typing, spinner selection, scanner broadcasts, photo picks and
 * picker results. Gallery serves a gallery pick as a file path, and answer replays a pending
 * startActivityForResult. Most tests run ready() so local base data exists, then check toasts,
 * list counts and local rows read by rows(). The repeat-scan flag in shared preferences changes
 * whether a second scan of a bill is refused or saved as a repeat.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.CommonSelectActivity;
import com.bralaren.tiezhong.activity.DaojianActivity;
import com.bralaren.tiezhong.activity.DownloadDataActivity;
import com.bralaren.tiezhong.activity.FajianActivity;
import com.bralaren.tiezhong.activity.IssueGoodsEditActivity;
import com.bralaren.tiezhong.activity.PaijianActivity;
import com.bralaren.tiezhong.activity.ShoujianActivity;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.activity.WenTijianActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.DialogShowList;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.LineCar;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.WenTijian;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收件, 发件, 到件, 派件, 问题件: scanner input, photos, pickers, deleting a pending scan. */
public class ScanJobsTest extends AppTest {
	/** Seed bills (10-seed, 24-seed-scan): one piece; three pieces to 北京网点; two pieces from 北京网点. */
	static final String ONE = "880000000001", MULTI = "1000000002", SUB2 = "1000000002002", SUB3 = "1000000002003",
			IN = "1000000011", IN_SUB = "1000000011002";

	/** The device's gallery: the picked picture's file path in the MediaStore DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * The path is static so the test can set it before the pick and the provider instance
		 * Robolectric creates can read it.
		 */
		static String path;

		public boolean onCreate() { return true; }

		/**
		 * Every query returns one row with that path, whatever URI, projection or selection is
		 * asked for.
		 */
		public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
			// The app resolves the picked content URI to a file through the DATA column, so that
			// is the only column given.
			MatrixCursor m = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			m.addRow(new Object[]{path});
			return m;
		}

		public String getType(Uri u) { return "image/jpeg"; }

		/**
		 * The provider is read-only: insert returns null and delete and update change nothing.
		 */
		public Uri insert(Uri u, ContentValues v) { return null; }

		public int delete(Uri u, String s, String[] a) { return 0; }

		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Logs in and lets the first-login download fill the local base data. */
	private void ready() throws Exception {
		start(DownloadDataActivity.class, login());
		awaitToast("客户信息下载成功");
	}

	private DBExecutor db() {
		return DBExecutor.getInstance(app);
	}

	private <T> List<T> rows(Class<T> c, String where, Object... args) {
		// The where text is passed through with its ? placeholders bound from args. Callers also
		// append "order by _id" to it to get insertion order.
		return db().executeQuery(SqlFactory.find(c).where(where, args));
	}

	/** The PDA's scanner reads a barcode. */
	private void scan(String code) throws Exception {
		app.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
		// The always-true await is used as a settling step after the broadcast, as in click,
		// select, answer and deleteRow.
		await(() -> true);
	}

	private void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		await(() -> true);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void select(Activity a, int id, int position) throws Exception {
		((Spinner) a.findViewById(id)).setSelection(position);
		await(() -> true);
	}

	/** A real JPEG file, as a camera or gallery leaves it. */
	private File jpeg(String name) throws Exception {
		// A 64x48 bitmap saved as JPEG at quality 90 in the cache directory. The viewer test
		// checks for the width 64.
		File f = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The screen's last startActivityForResult is answered with RESULT_OK and data. */
	private void answer(Activity a, Intent data) throws Exception {
		ShadowActivity s = shadowOf(a);
		// getNextStartedActivityForResult takes the pending request, so each answer needs a new
		// startActivityForResult from the screen.
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		await(() -> true);
	}

	/** 收件 photo: 相册 in the photo dialog, a picture picked in the gallery. */
	private void pickShoujianPhoto(ShoujianActivity a) throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.path = jpeg("gallery.jpg").getPath();
		click(a, R.id.img_camera);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ablume).performClick();
		answer(a, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/** 问题件 photo: the picture selector answers with the picked picture. */
	private void pickWentijianPhoto(WenTijianActivity a, int button) throws Exception {
		click(a, button);
		answer(a, new Intent().setData(Uri.fromFile(jpeg("problem.jpg"))));
	}

	/** A tap on a picker row, as CommonSelectActivity reads code and name from the row's views. */
	private static void pickRow(ListView lv, int position) {
		// The real row view is built so the picker can read code and name from it. Both the
		// position and the id passed are the row index.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** Long-press on a list row and confirm "您确定要删除吗?". */
	private void deleteRow(ListView lv, int position) throws Exception {
		// The listener is called directly with a null view. The confirmation dialog it opens is
		// then checked and confirmed.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除吗?", shadowOf(d).getTitle().toString());
		d.findViewById(R.id.btn_delok).performClick();
		await(() -> true);
	}

	/** The 到件 piece-count row of MULTI, as an arrival scan leaves it. */
	private void arrivalCount() {
		DaojianAndFajianCount c = new DaojianAndFajianCount();
		c.setBillCode(MULTI);
		// The saved codes use the same leading ';' form as the send count row checked in the send
		// test.
		c.setSaveBillCodeSub(";" + MULTI);
		db().insert(c);
	}

	@Test
	public void shoujianSavesWaybillShiftAndPhoto() throws Exception {
		ready();
		ShoujianActivity a = start(ShoujianActivity.class);
		type(a, R.id.et_waybill, ONE);
		// Spinner position 1 is stored as the 早班 shift.
		select(a, R.id.et_classes, 1);
		pickShoujianPhoto(a);
		click(a, R.id.text_shoujian_save);
		assertEquals(ONE + "保存数据成功", toast());
		Shoujian s = rows(Shoujian.class, "waybill=? and uploadResultCode=0", ONE).get(0);
		assertEquals("早班", s.getShiftNum());
		// The photo is saved under a name made of site code, user code and bill.
		assertTrue(s.getImagePath().endsWith("/000111_000111.001_" + ONE + ".jpg"));
		assertEquals(SITE_NAME, s.getScanSite());
		assertEquals(1, ((ListView) a.findViewById(R.id.list_shoujian_bill)).getCount());
		assertEquals("上传列表 待上传:1", text(a, R.id.tv_shoujian_uploadList));
		// A successful save empties the waybill field for the next scan.
		assertEquals("", text(a, R.id.et_waybill));
	}

	@Test
	public void shoujianChecksAndRepeatRule() throws Exception {
		ready();
		ShoujianActivity a = start(ShoujianActivity.class);
		click(a, R.id.text_shoujian_save);
		// The camera button is also refused while the waybill is empty.
		assertEquals("运单号没有填写", toast());
		click(a, R.id.img_camera);
		assertEquals("运单号没有填写", toast());
		type(a, R.id.et_waybill, "770000000001");
		click(a, R.id.text_shoujian_save);
		assertEquals("运单编号不匹配!", toast());
		type(a, R.id.et_waybill, ONE);
		click(a, R.id.text_shoujian_save);
		assertEquals("必须正确拍照才能保持", toast());
		pickShoujianPhoto(a);
		// A photo taken for one bill does not match another bill, so the save asks for a retake.
		type(a, R.id.et_waybill, "1000000001");
		click(a, R.id.text_shoujian_save);
		assertEquals("照片和单号不匹配请重拍", toast());
		type(a, R.id.et_waybill, ONE);
		pickShoujianPhoto(a);
		click(a, R.id.text_shoujian_save);
		type(a, R.id.et_waybill, ONE);
		pickShoujianPhoto(a);
		click(a, R.id.text_shoujian_save);
		// With repeat scanning off, a second save of the same bill is refused and only one row
		// stays.
		assertEquals(ONE + "不能重复扫描", toast());
		assertEquals(1, rows(Shoujian.class, "waybill=?", ONE).size());

		// The flag is written before a new screen is started, which then saves the repeat.
		sp().edit().putBoolean(JGConfig.IS_REPEAT_SCAN, true).commit();
		a = start(ShoujianActivity.class);
		type(a, R.id.et_waybill, ONE);
		pickShoujianPhoto(a);
		click(a, R.id.text_shoujian_save);
		assertEquals(ONE + "重复保存数据成功", toast());
		List<Shoujian> all = rows(Shoujian.class, "waybill=? order by _id", ONE);
		assertEquals(2, all.size());
		// A repeat save marks the earlier row ineffective, flags the new row as a repeat, and
		// brings the pending counter to 2.
		assertEquals(1, all.get(0).getUnEffective());
		assertEquals(0, all.get(1).getUnEffective());
		assertEquals(1, all.get(1).getIsRepeat());
		assertEquals(2, sp().getInt(JGConfig.TODO_UPLOAD_NUM, 0));
	}

	@Test
	public void fajianCountsPiecesOfAMultiPieceBill() throws Exception {
		ready();
		FajianActivity a = start(FajianActivity.class);
		scan(MULTI);
		// A send scan without a next site is refused.
		assertEquals("下一站没有填写", toast());
		type(a, R.id.et_nextSite, "北京网点");
		scan(MULTI);
		awaitToast(MULTI + "保存数据成功");
		Fajian main = rows(Fajian.class, "waybill=?", MULTI).get(0);
		// The first scan of a 3-piece bill gives scanned 1, difference 2.
		assertEquals(3, main.getPieceNum());
		assertEquals(1, main.getScanPiece());
		assertEquals(2, main.getDifference());
		assertEquals("北京网点", main.getNextSite());
		// A sub-code scan updates the main row's counts instead of adding a listed row. The
		// sub-code gets its own row flagged isSubCode.
		scan(SUB2);
		main = rows(Fajian.class, "waybill=?", MULTI).get(0);
		assertEquals(2, main.getScanPiece());
		assertEquals(1, main.getDifference());
		assertEquals(1, rows(Fajian.class, "waybill=? and isSubCode=1", SUB2).size());
		// The send count row (scanType 1) collects each scanned code with a leading ';'.
		assertEquals(";" + MULTI + ";" + SUB2, rows(DaojianAndFajianCount.class, "scanType=1 and billCode=?", MULTI).get(0).getSaveBillCodeSub());
		scan(SUB2);
		assertEquals("此单号/子单号：" + SUB2 + "重复扫描", toast());
		ListView lv = a.findViewById(R.id.lv_fajian);
		assertEquals(1, lv.getCount());
		// The list holds only the main row, and the weight label shows the bill's total weight.
		assertEquals("总重量：12.5", text(a, R.id.tv_weight_sum));
		lv.performItemClick(null, 0, 0);
		ListView dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialig_list_view);
		// Tapping the main row lists all 3 codes, unscanned ones included; the last sub-code is at
		// index 2.
		assertEquals(3, dialog.getCount());
		assertEquals(SUB3, ((DialogShowList) dialog.getItemAtPosition(2)).getBillCode());
		scan("880000000099");
		awaitToast("未查询到单号或子单号，请先录单");
	}

	@Test
	public void daojianCountsFromASubCodeFirst() throws Exception {
		ready();
		DaojianActivity a = start(DaojianActivity.class);
		// An arrival scan without a previous site is refused.
		scan(IN_SUB);
		assertEquals("上一站没有填写", toast());
		type(a, R.id.et_daojian_preSite, "北京网点");
		scan(IN_SUB);
		awaitToast(IN_SUB + "保存数据成功");
		Daojian first = rows(Daojian.class, "waybill=?", IN_SUB).get(0);
		// A sub-code scanned first leads: its row points to the main code through subCode and
		// carries the piece count of 2.
		assertEquals(IN, first.getSubCode());
		assertEquals(2, first.getPieceNum());
		assertEquals(1, first.getDifference());
		// Scanning the main code afterwards updates the leading row to 2 scanned, difference 0.
		// The main code is then saved flagged isSubCode.
		scan(IN);
		first = rows(Daojian.class, "waybill=?", IN_SUB).get(0);
		assertEquals(2, first.getScanPiece());
		assertEquals(0, first.getDifference());
		assertEquals(1, rows(Daojian.class, "waybill=? and isSubCode=1", IN).size());
		// A code in the H form is saved here with difference 0.
		scan("H00000001");
		awaitToast("H00000001保存数据成功");
		assertEquals(0, rows(Daojian.class, "waybill=?", "H00000001").get(0).getDifference());
		scan("880000000098");
		awaitToast("未查询到单号或子单号，请先录单");
	}

	@Test
	public void paijianSavesWithASalesmanPickedFromLocalEmployees() throws Exception {
		ready();
		PaijianActivity a = start(PaijianActivity.class);
		scan(ONE);
		// Dispatch refuses scans until a salesman is chosen.
		assertEquals("请先选择业务员", toast());
		click(a, R.id.comeinbtn_sel);
		Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
		// The picker is opened with type stationMan and lists the 2 local employees.
		assertEquals("stationMan", pick.getStringExtra("extra_type"));
		CommonSelectActivity sel = start(CommonSelectActivity.class, pick);
		ListView lv = sel.findViewById(R.id.commonsellist_view);
		assertEquals(2, lv.getCount());
		pickRow(lv, 1);
		answer(a, shadowOf(sel).getResultIntent());
		// The chosen name is shown in the next-site field.
		assertEquals("李四", text(a, R.id.et_nextSite));
		scan(ONE);
		assertEquals(ONE + "保存数据成功", toast());
		assertEquals("李四", rows(Paijian.class, "waybill=?", ONE).get(0).getSalesMan());
		assertEquals(1, ((ListView) a.findViewById(R.id.lv_paijian)).getCount());
		scan(ONE);
		// With repeat scanning off, the second dispatch scan is refused.
		assertEquals(ONE + "不能重复扫描", toast());
	}

	@Test
	public void paijianBillRuleAndRepeatScan() throws Exception {
		// The flag is set before ready() and before the screen starts.
		sp().edit().putBoolean(JGConfig.IS_REPEAT_SCAN, true).commit();
		ready();
		PaijianActivity a = start(PaijianActivity.class);
		click(a, R.id.comeinbtn_sel);
		// The salesman is answered with code and name extras, without opening the picker.
		answer(a, new Intent().putExtra("data_codeid", "000111.002").putExtra("data_codename", "李四"));
		// A short code and an H code both fail the dispatch bill-number rule.
		for (String bad : new String[]{"12345", "H00000001"}) {
			scan(bad);
			assertEquals("运单编号不匹配!", toast());
		}
		scan(ONE);
		scan(ONE);
		assertEquals(ONE + "重复保存数据成功", toast());
		List<Paijian> all = rows(Paijian.class, "waybill=? order by _id", ONE);
		assertEquals(2, all.size());
		// As on the receive screen, the earlier row becomes ineffective and the new one is flagged
		// as a repeat.
		assertEquals(1, all.get(0).getUnEffective());
		assertEquals(0, all.get(1).getUnEffective());
		assertEquals(1, all.get(1).getIsRepeat());
	}

	@Test
	public void wentijianSavesAProblemParcelWithPhoto() throws Exception {
		ready();
		WenTijianActivity a = start(WenTijianActivity.class);
		type(a, R.id.et_wentijian_wayBill, MULTI);
		// Spinner position 1 is stored as the 地址错误 problem type.
		select(a, R.id.et_wentijian_type, 1);
		type(a, R.id.et_wentijian_website, "北京网点");
		type(a, R.id.et_wentijian_remark, "外包装破");
		pickWentijianPhoto(a, R.id.img_wentijian_camera);
		click(a, R.id.text_wentijian_save);
		assertEquals(MULTI + "保存数据成功", toast());
		WenTijian w = rows(WenTijian.class, "waybill=?", MULTI).get(0);
		assertEquals("地址错误", w.getProblemType());
		assertEquals("北京网点", w.getReceiveSite());
		assertEquals("外包装破", w.getRemark());
		assertEquals(SITE_NAME + SITE, w.getScanSite() + w.getScanSiteCode());
		assertTrue(w.getImagePath().endsWith("/000111_000111.001_" + MULTI + ".jpg"));
		// The GUID has 36 characters.
		assertEquals(36, w.getGuid().length());
		assertEquals(1, ((ListView) a.findViewById(R.id.lv_wentijian)).getCount());
		assertEquals("上传列表 待上传:1", text(a, R.id.tv_wentijian_uploadList));
	}

	@Test
	public void wentijianNamesEachMissingField() throws Exception {
		ready();
		WenTijianActivity a = start(WenTijianActivity.class);
		// Clicking toggles the checkbox, and with it in this state the camera is refused.
		a.findViewById(R.id.cbChecked).performClick();
		click(a, R.id.img_wentijian_camera);
		assertEquals("请在拍照前面打上勾的状态下进行操作", toast());
		click(a, R.id.text_wentijian_save);
		// Save checks waybill, receiving site and remark, in that order.
		assertEquals("运单号没有填写", toast());
		type(a, R.id.et_wentijian_wayBill, ONE);
		click(a, R.id.text_wentijian_save);
		assertEquals("接收网点没有填写", toast());
		type(a, R.id.et_wentijian_website, "北京网点");
		click(a, R.id.text_wentijian_save);
		assertEquals("备注没有填写", toast());
		type(a, R.id.et_wentijian_remark, "拒收");
		click(a, R.id.text_wentijian_save);
		assertEquals(ONE + "保存数据成功", toast());
		WenTijian w = rows(WenTijian.class, "waybill=?", ONE).get(0);
		// While the box is in this state a save needs no photo, and the row has a null image path.
		assertNull(w.getImagePath());
		assertEquals(SITE_NAME, w.getScanSite());
		// Clicking again turns the photo requirement back on. The waybill was emptied by the last
		// save, so the camera asks for it.
		a.findViewById(R.id.cbChecked).performClick();
		click(a, R.id.img_wentijian_camera);
		assertEquals("运单号没有填写", toast());
		click(a, R.id.text_wentijian_save);
		assertEquals("必须正确拍照才能保存", toast());
		// the photo picked before the camera button made the folder is not copied, so there is none
		File dir = new File("/sdcard/JGExpress/WenTijian/");
		for (File f : dir.exists() ? dir.listFiles() : new File[0])
			f.delete();
		dir.delete();
		pickWentijianPhoto(a, R.id.tvOpenPath);
		click(a, R.id.text_wentijian_save);
		assertEquals("必须正确拍照才能保存", toast());
		dir.mkdirs();
		// With the folder present the picked photo is kept, so the save passes the photo check and
		// stops at the empty waybill.
		pickWentijianPhoto(a, R.id.tvOpenPath);
		click(a, R.id.text_wentijian_save);
		assertEquals("运单号没有填写", toast());
	}

	@Test
	public void scannerFillsTheWaybillOnShoujianAndWentijian() throws Exception {
		ready();
		ShoujianActivity s = start(ShoujianActivity.class);
		WenTijianActivity w = start(WenTijianActivity.class);
		// One broadcast reaches both open screens. Each shows the code, and the problem screen
		// moves focus to its remark field.
		scan(ONE);
		assertEquals(ONE, text(s, R.id.et_waybill));
		assertEquals(ONE, text(w, R.id.et_wentijian_wayBill));
		assertTrue(w.findViewById(R.id.et_wentijian_remark).hasFocus());
		// A scan only fills the fields and saves nothing on either screen.
		assertEquals(0, rows(Shoujian.class, "1=1").size() + rows(WenTijian.class, "1=1").size());
	}

	@Test
	public void tappingAListPhotoShowsThatPicture() throws Exception {
		Shoujian s = new Shoujian();
		s.setWaybill(ONE);
		s.setImagePath(jpeg("shot.jpg").getPath());
		// The test does not call ready(), and the screen lists the inserted row.
		db().insert(s);
		ShoujianActivity a = start(ShoujianActivity.class);
		ListView lv = a.findViewById(R.id.list_shoujian_bill);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_item_list_pic).performClick();
		Intent show = nextStarted();
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
		// The photo icon in a list row opens the viewer with the stored path as the imgFlag extra.
		assertEquals(s.getImagePath(), show.getStringExtra("imgFlag"));
		ImageView iv = start(ShowImageActivity.class, show).findViewById(R.id.iv_show_image);
		assertEquals(64, iv.getDrawable().getIntrinsicWidth());
		// A path with no file leads to the not-found toast.
		start(ShowImageActivity.class, new Intent(app, ShowImageActivity.class).putExtra("imgFlag", "/no/such.jpg"));
		assertEquals("本地找不到该单号图片", toast());
	}

	@Test
	public void longPressDeletesThatWaybillsPendingRows() throws Exception {
		ready();
		for (String bill : new String[]{ONE, ONE, MULTI}) {
			Shoujian s = new Shoujian();
			s.setWaybill(bill);
			db().insert(s);
		}
		ShoujianActivity s = start(ShoujianActivity.class);
		// Deleting the first row removes every local row of that waybill; the other bill's row
		// stays.
		deleteRow(s.findViewById(R.id.list_shoujian_bill), 0);
		assertEquals("您删除了单号:" + ONE, toast());
		assertEquals(0, rows(Shoujian.class, "waybill=?", ONE).size());
		assertEquals(1, rows(Shoujian.class, "waybill=?", MULTI).size());

		FajianActivity f = start(FajianActivity.class);
		type(f, R.id.et_nextSite, "北京网点");
		scan(MULTI);
		awaitToast(MULTI + "保存数据成功");
		scan(SUB2);
		Daojian dj = new Daojian();
		dj.setWaybill(MULTI);
		dj.setSubCode(MULTI);
		dj.setPreSite("北京网点");
		// An arrival row and an arrival count row are inserted by hand beside the send rows just
		// scanned.
		db().insert(dj);
		arrivalCount();
		deleteRow(start(DaojianActivity.class).findViewById(R.id.lv_daojian), 0);
		assertEquals(0, rows(Daojian.class, "1=1").size());
		// Deleting the arrival row clears the arrival rows but keeps the send count rows.
		assertTrue(rows(DaojianAndFajianCount.class, "scanType=1").size() > 0);
		arrivalCount();
		// Deleting the send row removes the bill's send rows and its scanType 1 count rows. One
		// scanType 0 count row stays.
		deleteRow(f.findViewById(R.id.lv_fajian), 0);
		assertEquals(0, rows(Fajian.class, "1=1").size());
		assertEquals(1, rows(DaojianAndFajianCount.class, "scanType=0").size());
		assertEquals(0, rows(DaojianAndFajianCount.class, "scanType=1").size());
		assertEquals(0, ((ListView) f.findViewById(R.id.lv_fajian)).getCount());

		// 派件: the uploaded row stays; both shown copies leave the list
		for (int code : new int[]{1, 0, 0}) {
			Paijian p = new Paijian();
			p.setWaybill(ONE);
			p.setUploadResultCode(code);
			p.setDateTime("2024-01-01 10:00:00");
			db().insert(p);
		}
		ListView lv = start(PaijianActivity.class).findViewById(R.id.lv_paijian);
		// The list shows only the two pending copies, not the uploaded row.
		assertEquals(2, lv.getCount());
		deleteRow(lv, 0);
		// One delete removes both pending copies, while the uploaded row stays.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(1, rows(Paijian.class, "waybill=? and uploadResultCode=1", ONE).size());
		assertEquals(0, rows(Paijian.class, "waybill=? and uploadResultCode=0", ONE).size());
	}

	/** 发件 rows whose main bill has no pending count: the tap shows no codes, a sub-code scan says why it is not saved */
	@Test
	public void fajianWithoutPendingMain() throws Exception {
		ready();
		Fajian row = new Fajian();
		row.setWaybill(ONE);
		row.setSubCode(ONE);
		row.setNextSite("北京网点");
		row.setDateTime("2024-01-01 10:00:00");
		db().insert(row);
		FajianActivity a = start(FajianActivity.class);
		ListView lv = a.findViewById(R.id.lv_fajian);
		lv.performItemClick(null, 0, 0);
		// A send row with no pending count row opens a dialog with no codes.
		assertEquals(0, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialig_list_view)).getCount());
		type(a, R.id.et_nextSite, "北京网点");
		scan(MULTI);
		awaitToast(MULTI + "保存数据成功");
		// Once the main row is marked uploaded, a sub-code scan is refused with the reason.
		db().execute(SqlFactory.update(Fajian.class, new String[]{"uploadResultCode"}, new Object[]{1}).where("waybill", "=", MULTI));
		scan(SUB2);
		assertEquals("此单号/子单号：" + SUB2 + "的主单没有待上传的发件记录", toast());
	}

	@Test
	public void pickersAndIssueGoodsEdit() throws Exception {
		ready();
		FajianActivity f = start(FajianActivity.class);
		click(f, R.id.comeinbtn_sel);
		Intent pick = shadowOf(f).peekNextStartedActivityForResult().intent;
		CommonSelectActivity sel = start(CommonSelectActivity.class, pick);
		ListView lv = sel.findViewById(R.id.commonsellist_view);
		// The send picker lists 3 sites. Typing a filter leaves 1, and the list is read again
		// after filtering.
		assertEquals(3, lv.getCount());
		type(sel, R.id.commonselecttext, "北京");
		lv = sel.findViewById(R.id.commonsellist_view);
		assertEquals(1, lv.getCount());
		pickRow(lv, 0);
		assertTrue(sel.isFinishing());
		answer(f, shadowOf(sel).getResultIntent());
		// Picking returns both the site code and the site name into the form.
		assertEquals("000222", text(f, R.id.comeinedit_beforeno));
		assertEquals("北京网点", text(f, R.id.et_nextSite));
		sel = start(CommonSelectActivity.class, pick);
		sel.onBackPressed();
		// Back from the picker still returns RESULT_OK, with no code extra.
		assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
		assertNull(shadowOf(sel).getResultIntent().getStringExtra("data_codeid"));
		// a line car without sites: the line picker offers its fixed entry only
		LineCar car = new LineCar();
		car.setLINECAR_CODE("L9");
		db().insert(car);
		sel = start(CommonSelectActivity.class, new Intent(app, CommonSelectActivity.class).putExtra("extra_type", "searchLineCar"));
		// A line car with no sites gives the line picker one entry.
		assertEquals(1, ((ListView) sel.findViewById(R.id.commonsellist_view)).getCount());

		IssueGoodsEditActivity e = start(IssueGoodsEditActivity.class);
		// The edit screen offers 3 types in its spinner and 1 row in its list, and a tap on the
		// site row shows a toast.
		assertEquals(3, ((Spinner) e.findViewById(R.id.spinner_type)).getCount());
		assertEquals(1, ((RecyclerView) e.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		click(e, R.id.rl_site);
		assertEquals("点击网点", toast());
	}
}

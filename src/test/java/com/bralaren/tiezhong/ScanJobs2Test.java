/*
 * Robolectric tests for the sign-for (签收), load, unload, warehouse-hold, truck-hold and payment
 * screens. pickPhoto feeds a gallery pick through the MediaStore and the screen's photo dialog.
 * scan simulates the device scanner with a broadcast. Results are checked in the server's TAB_PIC
 * table, in local rows read by row(), in toasts and in the upload-list button text. The payment
 * tests capture the intent or result of one activity and replay it into the next, because
 * Robolectric does not route activity results by itself.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.LiuCangjianActivity;
import com.bralaren.tiezhong.activity.LiuCheActivity;
import com.bralaren.tiezhong.activity.PayQRBarcodeActivity;
import com.bralaren.tiezhong.activity.QianShoujianActivity;
import com.bralaren.tiezhong.activity.QianShoujianActivity2;
import com.bralaren.tiezhong.activity.XieCheActivity;
import com.bralaren.tiezhong.activity.ZhuangCheActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.LineCar;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanJobs2Test extends AppTest {
	/** seed bills: sent from 北京网点 (to pay, may be signed here), sent from the own site */
	private static final String OTHER = "880000001001", OWN = "880000000001";

	/**
	 * The buffer is shared by all tests. pickPhoto fills it on the first call, and later calls
	 * reuse the same bytes.
	 */
	private static final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();

	/** the compressed 签收 photo of the bill, named as the app names it */
	private static final File SIGN_PHOTO = new File("/sdcard/JGExpress/qianShou/" + SITE + "_" + SITE + "." + USER + "_" + OTHER + ".jpg");

	private DBExecutor db() {
		return DBExecutor.getInstance(app);
	}

	private <T> T row(Class<T> cls, String bill) {
		// The assertion fails when the bill has no row or more than one, so a duplicate save shows
		// up as an error.
		List<T> rows = db().executeQuery(SqlFactory.find(cls).where("waybill", "=", bill));
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** taps the photo button, chooses 相册, picks a 1600x1200 JPEG from the gallery and waits until the screen shows it; returns its size */
	private int pickPhoto(Activity a, int button, int shownIn) throws Exception {
		// Random pixels from a fixed seed make a JPEG that compresses poorly and is identical on
		// every run. That is why the app's compressed copy can be shown to be smaller than the
		// original.
		if (jpeg.size() == 0) {
			BufferedImage img = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
			Random r = new Random(1);
			for (int y = 0; y < 1200; y++)
				for (int x = 0; x < 1600; x++)
					img.setRGB(x, y, r.nextInt());
			ImageIO.write(img, "jpg", jpeg);
		}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The gallery entry is created first and then given the bytes, so the URI returned to the
		// screen can be opened and read.
		Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (OutputStream os = app.getContentResolver().openOutputStream(uri)) {
			jpeg.writeTo(os);
		}
		a.findViewById(button).performClick();
		// The photo button opens a dialog, and its album button starts a picker activity for a
		// result.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ablume).performClick();
		// The view may already hold a drawable, such as a previous photo, so the wait below
		// compares against this one rather than checking for null.
		Drawable before = ((ImageView) a.findViewById(shownIn)).getDrawable();
		// This answers the picker request that the album button left pending, handing back the new
		// gallery URI.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		await(() -> {
			Drawable d = ((ImageView) a.findViewById(shownIn)).getDrawable();
			return d != null && d != before;
		});
		// The original size is returned so callers can check that the uploaded file is smaller.
		return jpeg.size();
	}

	/** 签收: photo compressed and uploaded under <site>_<user>_<bill>.jpg, row saved with imgIsUpload */
	@Test
	public void signForUploadsPhotoAndSaves() throws Exception {
		login();
		QianShoujianActivity2 a = start(QianShoujianActivity2.class);
		type(a, R.id.et_bill_code, OTHER);
		type(a, R.id.et_man, "周七");
		int original = pickPhoto(a, R.id.iv_photo, R.id.iv_photo);
		a.findViewById(R.id.tv_save).performClick();
		awaitToast(OTHER + "保存数据成功");
		// The server row for the photo must carry the app's file name and the bill. Its size must
		// equal the local compressed file and be below the original JPEG.
		try (PreparedStatement st = server.db().prepareStatement("select FILE_SIZE from TAB_PIC where PATH = 'uploadSignPicTwo' and FILE_NAME = ? and BILL_CODE = ?")) {
			st.setString(1, SIGN_PHOTO.getName());
			st.setString(2, OTHER);
			ResultSet rs = st.executeQuery();
			assertTrue(rs.next() && rs.getLong(1) == SIGN_PHOTO.length() && rs.getLong(1) < original);
		}
		assertTrue(row(Qianshoujian.class, OTHER).isImgIsUpload());
		// The saved sign-for row counts as pending until it has an upload result code, which the
		// next step sets.
		assertEquals("上传列表 签收待上传:1", ((TextView) a.findViewById(R.id.btn_upload)).getText().toString());
		a.findViewById(R.id.btn_upload).performClick();
		// Marking the row as uploaded directly in the local table stands in for the upload list
		// screen. Returning from that screen refreshes the pending count to 0.
		db().execute(SqlFactory.update(Qianshoujian.class, new String[]{"uploadResultCode"}, new Object[]{1}).where("waybill", "=", OTHER));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("上传列表 签收待上传:0", ((TextView) a.findViewById(R.id.btn_upload)).getText().toString());
	}

	/** 签收 refusals: no signer, no photo, a bill sent from the own site, an unknown bill */
	@Test
	public void signForRefusals() throws Exception {
		login();
		QianShoujianActivity2 a = start(QianShoujianActivity2.class);
		View save = a.findViewById(R.id.tv_save);
		// The own-site bill is typed first, so the signer and photo checks come before the site
		// check in the order asserted.
		type(a, R.id.et_bill_code, OWN);
		save.performClick();
		assertEquals("签收人没有填写", toast());
		type(a, R.id.et_man, "周七");
		save.performClick();
		assertEquals("必须正确拍照才能保存", toast());
		pickPhoto(a, R.id.iv_photo, R.id.iv_photo);
		save.performClick();
		awaitToast("签收网点与寄件网点一致,不可签收!");
		type(a, R.id.et_bill_code, "880000009999");
		// A new photo is picked for the unknown bill, so only the bill lookup can fail.
		pickPhoto(a, R.id.iv_photo, R.id.iv_photo);
		save.performClick();
		awaitToast("未查找到相关数据");
		// None of the four refusals left a local row.
		assertEquals(0, db().count(Qianshoujian.class, null));
	}

	/** 签收 upload failures: an empty photo is refused twice by the server, a missing one fails to send; nothing is saved */
	@Test
	public void signForUploadFailures() throws Exception {
		login();
		QianShoujianActivity2 a = start(QianShoujianActivity2.class);
		type(a, R.id.et_bill_code, OTHER);
		type(a, R.id.et_man, "周七");
		pickPhoto(a, R.id.iv_photo, R.id.iv_photo);
		// The compressed photo is truncated to zero bytes after picking, so the upload that Save
		// starts sends an empty file, which the server refuses.
		new FileOutputStream(SIGN_PHOTO).close();
		a.findViewById(R.id.tv_save).performClick();
		awaitToast("图片上传失败,请再次点保存上传");
		// With the file deleted, the upload cannot be sent at all, and the toast carries the error
		// text after its prefix.
		assertTrue(SIGN_PHOTO.delete());
		a.findViewById(R.id.tv_save).performClick();
		await(() -> toast().startsWith("图片上传失败:"));
		assertEquals(0, db().count(Qianshoujian.class, null));
	}

	/** Opening 装车/卸车 downloads the line car; a missing site is refused; a complete scan is pending */
	@Test
	public void loadAndUnloadScans() throws Exception {
		login();
		ZhuangCheActivity z = start(ZhuangCheActivity.class);
		// Opening the load screen downloads the line-car table, and the test waits for that toast.
		awaitToast("线车表下载成功");
		// The line car's send sites are stored as one comma-separated string.
		assertEquals("成都网点,铁中中心", db().findAll(LineCar.class).get(0).getSEND_SITE());
		type(z, R.id.et_zhuangche_waybill, OTHER);
		type(z, R.id.et_zhuangche_nextSite, "北京网点");
		z.findViewById(R.id.text_zhuangche_save).performClick();
		// A bill with a next site but no load site is refused.
		assertEquals("装车站点没有填写", toast());
		type(z, R.id.et_zhuangche_site, "成都网点");
		z.findViewById(R.id.text_zhuangche_save).performClick();
		assertEquals(OTHER + "保存数据成功", toast());
		Zhuangche zc = row(Zhuangche.class, OTHER);
		// A saved load scan is pending: its upload result code is 0.
		assertEquals("北京网点|成都网点|0", zc.getNextSite() + "|" + zc.getLoadSite() + "|" + zc.getUploadResultCode());

		XieCheActivity x = start(XieCheActivity.class);
		awaitToast("线车表下载成功");
		// The second download, from the unload screen, leaves a single line-car row.
		assertEquals(1, db().count(LineCar.class, null));
		type(x, R.id.et_xieche_site, "成都网点");
		// The unload screen saves on a scanner broadcast, not on a button, and refuses it until
		// the previous site is filled in.
		scan(OWN);
		assertEquals("上一站没有填写", toast());
		type(x, R.id.et_xieche_preSite, "铁中中心");
		scan(OWN);
		assertEquals(OWN + "保存数据成功", toast());
		Xieche xc = row(Xieche.class, OWN);
		assertEquals("铁中中心|成都网点|0", xc.getPreSite() + "|" + xc.getUnloadSite() + "|" + xc.getUploadResultCode());
	}

	/** 留仓件 needs a photo, 留车 a reason; complete ones are pending rows */
	@Test
	public void holdInWarehouseAndOnTruck() throws Exception {
		login();
		LiuCangjianActivity l = start(LiuCangjianActivity.class);
		type(l, R.id.et_liucangjian_waybill, OTHER);
		l.findViewById(R.id.text_liucangjian_save).performClick();
		// Saving a warehouse hold without a photo is refused with this exact toast text.
		assertEquals("必须正确拍照才能保持", toast());
		// Here the button and the preview are different views, so the wait watches the preview.
		pickPhoto(l, R.id.img_liucangjian_camera, R.id.img_liucangjian_pcture);
		type(l, R.id.et_liucangjian_remark, "等客户电话");
		l.findViewById(R.id.text_liucangjian_save).performClick();
		assertEquals(OTHER + "保存数据成功", toast());
		Liucangjian lc = row(Liucangjian.class, OTHER);
		// No reason is chosen, so the row gets a default reason next to the typed remark, and it
		// is pending.
		assertEquals("地址不详|等客户电话|0", lc.getReason() + "|" + lc.getRemark() + "|" + lc.getUploadResultCode());
		// The stored image path points to a non-empty file.
		assertTrue(new File(lc.getImagePath()).length() > 0);

		LiuCheActivity c = start(LiuCheActivity.class);
		type(c, R.id.et_liuche_waybill, OTHER);
		c.findViewById(R.id.text_liuche_save).performClick();
		assertEquals("原因没有填写", toast());
		type(c, R.id.et_liuche_reason, "车辆故障");
		c.findViewById(R.id.text_liuche_save).performClick();
		assertEquals(OTHER + "保存数据成功", toast());
		Liuche lv = row(Liuche.class, OTHER);
		// The truck hold stores its leave-car flag as the text shown, with the typed reason.
		assertEquals("是|车辆故障|0", lv.getLeaveCar() + "|" + lv.getReason() + "|" + lv.getUploadResultCode());
	}

	/** The older 签收 asks qryTopayment.do for the payment page; the payment screen polls until paid and returns "msg" */
	@Test
	public void toPayOpensPaymentPageAndReturnsWhenPaid() throws Exception {
		login();
		QianShoujianActivity a = start(QianShoujianActivity.class);
		String paid = "880000001002";
		type(a, R.id.et_qianshou_waybill, paid);
		// Querying payment on the older sign-for screen starts the payment screen with a URL built
		// from the server address and the bill code.
		a.findViewById(R.id.queryDaoFu).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		assertEquals(PayQRBarcodeActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("http://" + server.address() + "/AndroidServiceTieZhong/pay.do?billCode=" + paid, next[0].getStringExtra("url"));
		PayQRBarcodeActivity pay = start(PayQRBarcodeActivity.class, next[0]);
		assertEquals(next[0].getStringExtra("url"), shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
		// The payment screen polls on a timer, so 5 seconds of looper time are run before waiting
		// for it to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(pay::isFinishing);
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("支付成功", result.getStringExtra("msg"));
		// The result is replayed with request code 999, and the screen shows the returned msg
		// after its prefix.
		shadowOf(a).receiveResult(next[0], 999, result);
		assertEquals("该运单号：支付成功", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
	}

	/** an unpaid bill: the payment screen keeps polling and leaving it returns "未查询到结果退出" */
	@Test
	public void unpaidBillKeepsPolling() throws Exception {
		login();
		// The page is blank, so only the polling by bill code runs.
		PayQRBarcodeActivity pay = start(PayQRBarcodeActivity.class, new Intent(app, PayQRBarcodeActivity.class)
				.putExtra("url", "about:blank").putExtra("billCode", OTHER));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// For the unpaid bill the poll keeps toasting and the screen stays open.
		awaitToast("未支付6");
		assertFalse(pay.isFinishing());
		// Leaving by Back sets a result whose msg reports that no result was found.
		pay.onBackPressed();
		assertEquals("未查询到结果退出", shadowOf(pay).getResultIntent().getStringExtra("msg"));
	}

	private void scan(String code) {
		// This broadcast action with a data extra is what the screens listen for as a scanner
		// read. Idling the looper lets the receiver run before the caller asserts.
		app.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}

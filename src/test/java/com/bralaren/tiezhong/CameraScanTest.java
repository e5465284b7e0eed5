/*
 * Robolectric tests of camera barcode scanning. Frames with a drawn CODE128 barcode are pushed
 * into the camera that CameraManager holds, and the app's decoder turns them into bill numbers.
 * scanInto covers the single-scan path, where a screen starts ZXingActivity for a result and gets
 * the code back into its field. The last test covers PaijianActivity's continuous scan through
 * MipcaActivityCapture, which must save each bill only once. closeCamera releases the driver after
 * each test so that the next test opens the camera afresh.
 */
package com.bralaren.tiezhong;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.PaijianActivity;
import com.bralaren.tiezhong.activity.ShoujianActivity;
import com.bralaren.tiezhong.activity.YunDanDetailQueryActivity;
import com.bralaren.tiezhong.activity.YunDanFollowActivity;
import com.bralaren.tiezhong.activity.ZXingActivity;
import com.bralaren.tiezhong.activity.ZXingBlankActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.qrscan.MipcaActivityCapture;
import com.bralaren.tiezhong.qrscan.camera.CameraManager;
import com.bralaren.tiezhong.scan.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraScanTest extends AppTest {
	private static final String BILL = "880000000123";

	@After
	public void closeCamera() {
		// CameraManager.get() is null when the test never set up the camera, and closing is
		// skipped then.
		if (CameraManager.get() != null)
			CameraManager.get().closeDriver();
	}

	/** The host's camera delivers one preview frame (NV21) showing the CODE128 barcode of code, or nothing when code is null. */
	private static void frame(String code) throws Exception {
		// The camera field is private, so reflection reads the Camera that CameraManager opened;
		// without an open camera there is nothing to feed, and the method returns.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		if (camera == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame is a full-size luminance plane followed by a half-size chroma plane, so it
		// takes width × height × 3 / 2 bytes, e.g. 640 × 480 gives 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Every byte at 255 makes the luminance plane white before the bars are drawn.
		Arrays.fill(nv21, (byte) 255);
		if (code != null) {
			// The barcode is drawn three quarters of the frame wide and a quarter of it tall.
			BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width * 3 / 4, size.height / 4);
			// Each dark module becomes a 0 luminance byte. The barcode starts a third of the way
			// down and an eighth of the width from the left, e.g. at width 640 it spans columns 80
			// to 560, inside the frame.
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					if (m.get(x, y))
						nv21[(size.height / 3 + y) * size.width + size.width / 8 + x] = 0;
		}
		// Delivers the bytes to the preview callback currently set on this camera.
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	/** Clicks the screen's camera button, scans code in ZXingActivity and hands its result back to the screen. */
	private void scanInto(Activity screen, View button, String code) throws Exception {
		button.performClick();
		// The camera button must start ZXingActivity for a result; its Intent is reused both to
		// build that activity and to address the result back.
		ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ZXingActivity.class.getName(), req.intent.getComponent().getClassName());
		// surfaceCreated is called directly, since no real surface is created in this environment,
		// so the scanner's surface-ready handling runs.
		ActivityController<ZXingActivity> c = Robolectric.buildActivity(ZXingActivity.class, req.intent).setup();
		((ScannerView) c.get().findViewById(R.id.scannerView)).surfaceCreated(null);
		// A decoded code makes ZXingActivity finish, which ends the feeding.
		feedUntil(code, () -> c.get().isFinishing());
		ShadowActivity z = shadowOf(c.get());
		c.pause().stop().destroy();
		assertEquals(Activity.RESULT_OK, z.getResultCode());
		// Handing the result Intent back runs the screen's onActivityResult with the scanned code.
		shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, z.getResultIntent());
	}

	/** Feeds the frame of code again and again (the decoder takes one when it asks for one) until done holds. */
	private void feedUntil(String code, BooleanSupplier done) throws Exception {
		await(() -> {
			try {
				frame(code);
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so a failure while building a
				// frame is wrapped, and the wait ends with an error.
				throw new IllegalStateException(e);
			}
			return done.getAsBoolean();
		});
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void shoujianCameraScanFillsWaybillAndBackCancels() throws Exception {
		ShoujianActivity s = start(ShoujianActivity.class);
		scanInto(s, s.findViewById(R.id.img_scan), BILL);
		assertEquals(BILL, text(s, R.id.et_waybill));
		ZXingActivity z = start(ZXingActivity.class);
		// Back on the scanner must finish it as cancelled, with an empty Code extra.
		z.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(z.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(z).getResultCode());
		assertEquals("", shadowOf(z).getResultIntent().getStringExtra("Code"));
	}

	@Test
	public void queryScreensScanFillBill() throws Exception {
		YunDanFollowActivity f = start(YunDanFollowActivity.class);
		// The scan button is the second child of the bill field's parent, so it is found by
		// position, not by id.
		scanInto(f, ((ViewGroup) f.findViewById(R.id.et_yundan_num).getParent()).getChildAt(1), BILL);
		assertEquals(BILL, text(f, R.id.et_yundan_num));
		YunDanDetailQueryActivity d = start(YunDanDetailQueryActivity.class);
		scanInto(d, ((ViewGroup) d.findViewById(R.id.et_yundan_detail_num).getParent()).getChildAt(1), BILL);
		assertEquals(BILL, text(d, R.id.et_yundan_detail_num));
	}

	@Test
	public void paijianContinuousScanSavesEachBillOnce() throws Exception {
		// Site code and name are set as a login would set them, since this screen is opened
		// without logging in.
		sp().edit().putString(JGConfig.LOGIN_SITE_NAME, SITE_NAME).putString(JGConfig.LOGIN_SITE_CODE, SITE).commit();
		PaijianActivity p = start(PaijianActivity.class);
		p.findViewById(R.id.img_paijian_scan).performClick();
		// Scanning needs a salesman first; without one, only a toast appears.
		assertEquals("业务员没有填写", toast());
		p.findViewById(R.id.comeinbtn_sel).performClick();
		// The salesman picker's result is returned by hand, and the saved row must carry the name
		// it holds.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data_codeid", "000111.002").putExtra("data_codename", "李四"));
		p.findViewById(R.id.img_paijian_scan).performClick();
		ActivityController<MipcaActivityCapture> c = Robolectric.buildActivity(MipcaActivityCapture.class, nextStarted()).setup();
		MipcaActivityCapture m = c.get();
		// The preview view's own holder is passed in, since nothing else reports the surface here.
		m.surfaceCreated(((SurfaceView) m.findViewById(R.id.preview_view)).getHolder());
		ListView list = m.findViewById(R.id.list_zxing_waybill);
		frame(null);
		feedUntil(BILL, () -> list.getCount() == 1);
		// A list entry is the running number, four spaces and the bill.
		assertEquals("1    " + BILL, list.getItemAtPosition(0));
		// A saved scan also opens ZXingBlankActivity.
		assertEquals(ZXingBlankActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The capture screen is taken through stop and restart, as happens when the screen on top
		// of it closes, before the bill is scanned again.
		c.pause().stop().restart().start().resume();
		// Scanning the same bill again must be refused with a toast and must not save a second
		// row.
		feedUntil(BILL, () -> (BILL + "不能重复扫描").equals(toast()));
		List<Paijian> rows = DBExecutor.getInstance(app).findAll(Paijian.class);
		assertEquals(1, rows.size());
		assertEquals("李四", rows.get(0).getSalesMan());
		assertEquals(1, list.getCount());
		c.pause().stop().destroy();
	}
}

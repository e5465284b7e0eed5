package com.bralaren.tiezhong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bralaren.tiezhong.activity.LoginActivity;
import com.bralaren.tiezhong.host.Host;
import com.bralaren.tiezhong.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh server stand-in per test, the host's part done, helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Seed rows of stubs/server/sql/10-seed.sql: the test site, its authorization code and first employee. */
	public static final String SITE = "000111", SITE_NAME = "成都网点", AUTH_CODE = "00011100", USER = "001", PASSWORD = "123456";

	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// the crash-report library's handler would end the test JVM on a background exception
		Thread.setDefaultUncaughtExceptionHandler(null);
		Host.grantAll(app);
		Host.playSounds();
		Host.pointAt(app, server.address());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected SharedPreferences sp() {
		return app.getSharedPreferences(JGConfig.SP_NAME, 0);
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app, cls));
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected void await(BooleanSupplier condition) throws InterruptedException {
		assertTrue("timed out", Host.waitFor(condition, 10000));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(toast()));
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in online through the login screen as the seed user (site and code set as the settings screen sets them);
	 * a login screen that finishes is stopped, as Android does when the next screen shows. */
	protected Intent login() throws Exception {
		sp().edit().putString(JGConfig.LOGIN_SITE_CODE, SITE).putString(JGConfig.LOGIN_SITE_NAME, SITE_NAME)
				.putString(JGConfig.AuthyCode, AUTH_CODE).commit();
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = c.get();
		type(login, R.id.edit_usercode, USER);
		type(login, R.id.edit_password, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		Intent next = awaitStarted();
		if (login.isFinishing())
			c.pause().stop();
		return next;
	}

	protected Intent awaitStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** Awaits the installer opened on the downloaded tz.apk, which holds the server's apk bytes. */
	protected void awaitServerApkInstall() throws Exception {
		Intent install = awaitStarted();
		File apk = new File(app.getExternalFilesDir(null), "tz.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		ResultSet rs = server.db().createStatement().executeQuery("select APK_DATA from TAB_APP_VERSION");
		rs.next();
		assertArrayEquals(rs.getBytes(1), Files.readAllBytes(apk.toPath()));
	}
}

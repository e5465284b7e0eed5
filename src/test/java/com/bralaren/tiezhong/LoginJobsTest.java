/*
 * Robolectric tests for the login screen: the version check and apk download at start, the
 * permission request, the settings screen that stores server, site and authorization, online login
 * against the test server, field and password errors, and offline login against the locally stored
 * user. fill and clickLogin drive the screen the way a user does. Results are checked through
 * toasts, the next started activity, shared preferences and the local User table.
 */
package com.bralaren.tiezhong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralaren.tiezhong.activity.DownloadDataActivity;
import com.bralaren.tiezhong.activity.HomeActivity;
import com.bralaren.tiezhong.activity.LoginActivity;
import com.bralaren.tiezhong.activity.SettingsActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.VersionEntity;
import com.bralaren.tiezhong.host.Host;
import com.bralaren.tiezhong.service.CheckVersionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTest {

	private static String text(LoginActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the login screen with the site set and taps 登录 with the given user, password and 离线登录 box. */
	private void fill(String site, String user, String password, boolean offline) {
		// The screen reads the site code from preferences, so it is written before the screen
		// starts.
		sp().edit().putString(JGConfig.LOGIN_SITE_CODE, site).commit();
		clickLogin(start(LoginActivity.class), user, password, offline);
	}

	private static void clickLogin(LoginActivity a, String user, String password, boolean offline) {
		type(a, R.id.edit_usercode, user);
		type(a, R.id.edit_password, password);
		((CheckBox) a.findViewById(R.id.cbox_offline_login)).setChecked(offline);
		a.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void startChecksVersionAndDownloadsNewerApk() throws Exception {
		// Built with a controller so that this screen can be stopped before the second start.
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity a = c.get();
		// 1.0 is the app's own version name; the server's version code, read from the broadcast
		// below, is 9.
		assertEquals("版本号:1.0", text(a, R.id.tv_verSionCode));
		assertTrue(text(a, R.id.tv_devicedId).startsWith("设备:"));
		// Starting the screen starts exactly one service, and running it sends the broadcast read
		// below.
		assertEquals(1, Host.runStartedServices(app));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The newest broadcast carries the server's version as a VersionEntity extra.
		VersionEntity v = (VersionEntity) sent.get(sent.size() - 1).getSerializableExtra("version_entity");
		assertEquals(9, v.getCode());
		c.pause().stop();
		// With the server's version raised to 1.1, the next start finds a newer version and
		// downloads the apk.
		server.db().createStatement().execute("UPDATE TAB_APP_VERSION SET VERSION = '1.1'");
		start(LoginActivity.class);
		assertEquals(1, Host.runStartedServices(app));
		awaitServerApkInstall();
	}

	/** The user answers the permission request of a fresh LoginActivity: allow or refuse every permission. */
	private LoginActivity answerPermissions(boolean allow) {
		// The camera permission is denied and marked for a rationale, so a fresh screen has to ask
		// for permissions first.
		shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		LoginActivity a = start(LoginActivity.class);
		// No service may start before the answer; the version check waits for the permissions.
		assertNull(shadowOf(app).getNextStartedService());
		// The permission request shows up as a started activity whose extras name the permissions
		// asked for.
		Intent ask = nextStarted();
		String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		if (allow)
			shadowOf(app).grantPermissions(names);
		int[] results = new int[names.length];
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		// The answer is returned the way the system's permission screen returns it, with names and
		// results in extras.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
		return a;
	}

	@Test
	public void permissionsAskedAtFirstStart() throws Exception {
		LoginActivity a = answerPermissions(true);
		assertEquals("版本号:1.0", text(a, R.id.tv_verSionCode));
		// Once every permission is granted, the screen carries on and starts CheckVersionService.
		assertEquals(CheckVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		a = answerPermissions(false);
		// A refusal ends with a toast and the screen finishing.
		assertEquals("请允许所有权限,否则无法正常使用", toast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsSaveAndLoginShowsSite() throws Exception {
		// Pointing at an address with no server first shows that the login below uses the address
		// saved in settings.
		Host.pointAt(app, "127.0.0.1:1");
		start(LoginActivity.class).findViewById(R.id.btn_settings).performClick();
		Intent next = nextStarted();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		SettingsActivity s = start(SettingsActivity.class, next);
		type(s, R.id.et_settings_server_ip, server.address());
		type(s, R.id.et_settings_site_code, SITE);
		type(s, R.id.et_settings_site_name, SITE_NAME);
		type(s, R.id.et_settings_auth_code, "00011100");
		s.findViewById(R.id.btn_settings_save).performClick();
		assertEquals("保存成功", toast());
		assertTrue(s.isFinishing());
		assertEquals("00011100", sp().getString(JGConfig.AuthyCode, null));
		assertEquals(server.address(), sp().getString(JGConfig.SERVER_IP_NAME, null));
		LoginActivity a = start(LoginActivity.class);
		assertEquals(SITE, text(a, R.id.text_login_sitecode));
		assertEquals(SITE_NAME, text(a, R.id.text_login_siteName));
		clickLogin(a, USER, PASSWORD, false);
		// The first login with the new settings goes to the download screen.
		assertEquals(DownloadDataActivity.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void onlineLoginStoresUserAndOpensNextScreen() throws Exception {
		assertEquals(DownloadDataActivity.class.getName(), login().getComponent().getClassName());
		List<User> users = DBExecutor.getInstance(app).findAll(User.class);
		// Exactly one local User row is stored, with the full code site.user.
		assertEquals(1, users.size());
		assertEquals(SITE + "." + USER, users.get(0).getEmpCode());
		assertEquals("张三", sp().getString(JGConfig.LOGIN_USER_NAME, null));
		sp().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
		// A second login, with base data marked as done, opens Home and still leaves one User row,
		// so the user is not stored twice.
		assertEquals(HomeActivity.class.getName(), login().getComponent().getClassName());
		assertEquals(1, DBExecutor.getInstance(app).findAll(User.class).size());
	}

	@Test
	public void loginErrors() throws Exception {
		fill(SITE, USER, "wrong", false);
		// A wrong password reaches the server and comes back as status 3 in the toast.
		awaitToast("员工码或密码错误:3");
		// Each row holds site, user, password and the expected toast. An empty site, a blank user
		// (a single space counts) or an empty password gives its toast at once, with no wait.
		for (String[] c : Arrays.asList(new String[]{"", USER, PASSWORD, "站点编码没有填写"},
				new String[]{SITE, " ", PASSWORD, "用户编码没有填写"}, new String[]{SITE, USER, "", "密码没有填写"})) {
			fill(c[0], c[1], c[2], false);
			assertEquals(c[3], toast());
		}
		// None of these attempts may open another screen.
		assertNull(nextStarted());
	}

	@Test
	public void offlineLogin() throws Exception {
		// Offline login before any online login finds no stored user.
		fill(SITE, USER, PASSWORD, true);
		assertEquals("没有查到当前用户:" + SITE + "." + USER, toast());
		assertNull(nextStarted());
		// An online login stores the user, whose password offline login then checks against.
		login();
		fill(SITE, USER, "wrong", true);
		assertEquals("密码错误", toast());
		assertNull(nextStarted());
		fill(SITE, USER, PASSWORD, true);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		// A successful offline login records that the session is offline.
		assertTrue(sp().getBoolean(JGConfig.IS_OFFLINE_LOGIN, false));
	}
}

/*
 * Stand-in for the Android device's own part when the app runs in Robolectric (its host here): the user
 * tapping "Allow", the device's settings pointing at the server, its media player, and the system running the services
 * that the app starts. Used by the start command (StartApp) and by the tests.
 */
package com.bralaren.tiezhong.host;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

public final class Host {

	private Host() {
	}

	/** The user allows every permission the manifest asks for. */
	public static void grantAll(Application app) throws Exception {
		String[] perms = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		Shadows.shadowOf(app).grantPermissions(perms);
	}

	/** The device plays the sounds the app loads (Robolectric's media player needs each one described). */
	public static void playSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** The device's configuration: the server address (and the address-matching service) at host:port. */
	public static void pointAt(Context context, String address) {
		context.getSharedPreferences("spconf", Context.MODE_PRIVATE).edit()
				.putString("server_ip_name", address).putString("match_address_ip", address).commit();
	}

	/** Runs every service the app has started since the last call, as the system would; returns how many. */
	@SuppressWarnings("unchecked")
	public static int runStartedServices(Application app) throws Exception {
		int n = 0;
		Intent intent;
		while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(cls)) {
				IntentService service = (IntentService) Robolectric.buildService(cls, intent).create().get();
				Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
				handle.setAccessible(true);
				handle.invoke(service, intent);
			} else {
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			}
			n++;
		}
		return n;
	}

	/** Lets the main looper and the app's background work run until the condition holds (or the time is up). */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}

/*
 * The start command's runner (see README): runs the app in Robolectric from the manifest's launcher
 * intent against the server stand-in at -Dserver=127.0.0.1:port, doing only the host's part (Host),
 * then writes a PNG of the screen (-Dscreen=file, default target/screen.png) and prints its texts.
 */
package com.bralaren.tiezhong.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.grantAll(app);
		Host.playSounds();
		Host.pointAt(app, System.getProperty("server", "127.0.0.1:8080"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
		Host.waitFor(() -> false, 1500);
		Host.runStartedServices(app);
		Host.waitFor(() -> false, 1500);

		View decor = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		File out = new File(System.getProperty("screen", "target/screen.png"));
		out.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + out.getAbsolutePath());
		printTexts(decor);
	}

	private static void printTexts(View v) {
		if (v instanceof TextView && v.isShown()) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			if (t.length() > 0) {
				System.out.println("  " + t.toString().replace("\r\n", " / ").replace('\n', ' '));
			} else if (h != null && h.length() > 0) {
				System.out.println("  [" + h + "]");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}

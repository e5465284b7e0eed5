/*
 * Closes the given activity once five minutes pass with no call to onActivity. Each call to
 * onActivity removes the pending finish from the main-thread handler and posts it again. The
 * constructor starts the first countdown, and shutdown cancels it.
 */
package com.bralaren.tiezhong.qrscan.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面闲置 5 分钟没有扫到码时关闭界面，每次扫到码重新计时。
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}

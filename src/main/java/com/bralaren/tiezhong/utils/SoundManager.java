/*
 * A process-wide SoundPool. Both clips are loaded once, when the first getInstance call builds it.
 * Each play method starts a clip without waiting. SoundPool.load is asynchronous, so a play call
 * made just after creation may be silent.
 */
package com.bralaren.tiezhong.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.bralaren.tiezhong.R;

/**
 * 扫描提示音: 成功/二维码为 R.raw.beep, 失败为较长的 R.raw.test
 */
public class SoundManager {

	private static SoundManager instance;
	private SoundPool soundPool;
	private int beepId, failureId;

	private SoundManager(Context context) {
		// Up to 3 sounds can overlap, played with notification usage and sonification content
		// type.
		soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
		beepId = soundPool.load(context, R.raw.beep, 1);
		// The returned ids are kept and used later by the play methods.
		failureId = soundPool.load(context, R.raw.test, 1);
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			// Only the application context is used, so the pool does not keep an activity alive.
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	public void playSuccessSound() {
		// Full left and right volume, priority 1, no loop, normal rate.
		soundPool.play(beepId, 1, 1, 1, 0, 1);
	}

	public void playFailureSound() {
		soundPool.play(failureId, 1, 1, 1, 0, 1);
	}

	public void playqrCodeSound() {
		// This plays the same clip as playSuccessSound.
		soundPool.play(beepId, 1, 1, 1, 0, 1);
	}
}

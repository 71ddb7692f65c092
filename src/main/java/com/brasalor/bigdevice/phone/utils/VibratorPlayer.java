/*
 * Wraps the system Vibrator service to play one pause-then-vibrate pattern, once or repeating, and
 * to cancel it.
 */
package com.brasalor.bigdevice.phone.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorPlayer {

	/**
	 * 手机震动器
	 */
	private Vibrator vibrator;

	public VibratorPlayer(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 开始震动
	 * @param offset 震动前的停顿时间
	 * @param duration 震动的时间
	 * @param repeat 是否重复震动
	 */
	public void play(long offset, long duration, boolean repeat) {
		// 第一个参数，震动前的停顿时间和震动的时间，组成一个震动周期
		// 第二个参数，0代表是从一开始就重复,-1代表不重复
		long[] vSettings = {offset, duration};
		// Repeat index 0 loops the two-entry pattern from its start and -1 plays it once; for
		// example, offset 200 and duration 500 pause 200 ms, then vibrate 500 ms.
		vibrator.vibrate(vSettings, repeat ? 0 : -1);
	}

	public void stop() {
		vibrator.cancel();
	}

	public Vibrator getVibrator() {
		return vibrator;
	}
}

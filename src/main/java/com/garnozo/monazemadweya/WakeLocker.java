package com.garnozo.monazemadweya;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock for the whole process: AlarmReceiver acquires it before opening AlarmDialog,
 * and AlarmDialog releases it when it closes.
 */
public abstract class WakeLocker
{
	private static PowerManager.WakeLock wakeLock;

	/**
	 * Turns the screen on. A lock still held from an earlier reminder is released first, so only
	 * one is ever held.
	 */
	@SuppressWarnings("deprecation")
	public static void acquire(Context context)
	{
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "monazemadweya:reminder");
		wakeLock.acquire();
	}

	// Does nothing when no lock is held.
	public static void release()
	{
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = null;
	}
}

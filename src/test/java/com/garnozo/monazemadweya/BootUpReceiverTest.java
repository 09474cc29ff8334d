package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that the manifest registers BootUpReceiver for BOOT_COMPLETED. Delivering the broadcast
 * twice must leave a single repeating RTC_WAKEUP alarm every 60000 ms that fires AlarmReceiver, so
 * repeated boots do not stack alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

	@Test
	public void bootArmsTheEveryMinuteCheckOnce() {
		Application app = RuntimeEnvironment.getApplication();
		List<String> receivers = new ArrayList<>();
		// The package manager answers from the manifest, and the query is limited to this package.
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
				new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0))
			receivers.add(info.activityInfo.name);
		assertTrue(receivers.toString(), receivers.contains(BootUpReceiver.class.getName()));

		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The second delivery must replace the first alarm, not add to it, as the count of 1 below
		// shows.
		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		List<ShadowAlarmManager.ScheduledAlarm> alarms =
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(60000, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}

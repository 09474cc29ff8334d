/*
 * Starts SplashActivity twice from the app's launch intent. It then checks that the shared
 * database holds the seeded lookup rows only once, that exactly one repeating alarm aimed at
 * AlarmReceiver is scheduled, and that each start goes on to open MainActivity.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startSeedsTablesOnceSetsMinuteAlarmAndOpensMain() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The second start shows whether seeding and alarm setup pile up on a repeat launch.
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		Robolectric.buildActivity(SplashActivity.class, launch).setup();

		DatabaseHandler db = new DatabaseHandler(app);
		// Four types and seven weekdays after two starts means the second start added no rows.
		assertEquals(4, db.getTypesCount());
		assertEquals(7, db.getWeekDaysCount());
		assertEquals("عاديه", db.getType(1).getName());
		assertEquals("منتظمه", db.getType(4).getName());

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ScheduledAlarm alarm = alarms.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 60000 ms is one repeat every minute.
		assertEquals(60000, alarm.getIntervalMs());
		// The PendingIntent's saved intent names the receiver class the alarm will fire.
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Each start hands over to MainActivity on its own thread after two seconds.
		for (int started = 0; started < 2; started++)
			assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds in all, and returns null if no started
	 * activity appears.
	 */
	private Intent nextStarted() throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(app).getNextStartedActivity();
		}
		return next;
	}
}

package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Calls AlarmReceiver.onReceive directly and checks which schedules count as due at the current
 * minute. Due ones start AlarmDialog with a new-task flag and leave the wake lock held. Disabled,
 * future, ended and other-day schedules start nothing. During a call, a schedule flagged for it
 * gets snooze rows instead of a dialog. setUp formats the current minute into time, so every
 * schedule made with it is due now.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private Application app;
	private DatabaseHandler db;
	private Calendar now;
	private String time;

	@Before
	public void setUp() throws InterruptedException {
		// Waits out the last two seconds of a minute so setUp and the test run in the same minute;
		// a rollover would leave time stale and break the due checks.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58)
			Thread.sleep(200);
		app = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(app);
		now = Calendar.getInstance();
		time = new Times().getTimeFormat(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
	}

	@Test
	public void dueScheduleOpensTheReminder() {
		int daily = TestData.addMedicine(app, "Panadol", "Headache", 1, time, 0);
		// The last argument is 0 for one schedule and today's DAY_OF_WEEK for the other; both must
		// open.
		int today = TestData.addMedicine(app, "Brufen", "Back pain", 2, time, now.get(Calendar.DAY_OF_WEEK));

		receive();

		Set<Integer> opened = new HashSet<>();
		Intent started;
		// Drains every started intent. Each must target AlarmDialog with this minute and
		// FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			assertEquals(AlarmDialog.class.getName(), started.getComponent().getClassName());
			assertEquals(time, started.getStringExtra("CurrentTime"));
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			opened.add(started.getIntExtra("MedicineDetailsID", -1));
		}
		assertEquals(Set.of(daily, today), opened);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void disabledNotStartedOrOtherDayOpensNothing() {
		MedicineDetails disabled = db.getMedicineDetails(TestData.addMedicine(app, "Panadol", "Headache", 1, time, 0));
		disabled.setEnabled(0);
		db.updateMedicineDetails(disabled);
		MedicineDetails future = db.getMedicineDetails(TestData.addMedicine(app, "Brufen", "Back pain", 1, time, 0));
		future.setStartDate(TestData.day(2));
		db.updateMedicineDetails(future);
		// DAY_OF_WEEK % 7 + 1 is tomorrow's weekday, wrapping Saturday (7) to Sunday (1).
		TestData.addMedicine(app, "Aspirin", "Headache", 1, time, now.get(Calendar.DAY_OF_WEEK) % 7 + 1);

		receive();

		assertNull(shadowOf(app).getNextStartedActivity());
		// With nothing due, the receiver must not take a wake lock at all.
		assertNull(ShadowPowerManager.getLatestWakeLock());
	}

	@Test
	public void duringCallWithSnoozeDuringCallAddsSnoozeInstead() {
		MedicineDetails md = db.getMedicineDetails(TestData.addMedicine(app, "Panadol", "Headache", 1, time, 0));
		md.setSnoozeDuringCall(1);
		db.updateMedicineDetails(md);
		// Ringing counts as a call here, as off-hook does in the later tests.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);

		receive();

		assertNull(shadowOf(app).getNextStartedActivity());
		List<Snooze> snoozes = db.getAllSnooze();
		assertEquals(1, snoozes.size());
		assertEquals(md.getID(), snoozes.get(0).getMedicineDetailsID());
		// no snooze plan: the reminder is pushed one minute past the ringing minute
		Calendar next = (Calendar) now.clone();
		next.add(Calendar.MINUTE, 1);
		assertEquals(new Times().getTimeFormat(next.get(Calendar.HOUR_OF_DAY) + ":" + next.get(Calendar.MINUTE)),
				snoozes.get(0).getTime());
	}

	@Test
	public void remindsFromTheStartDateThroughTheEndDate() {
		MedicineDetails tomorrow = db.getMedicineDetails(TestData.addMedicine(app, "Panadol", "Headache", 1, time, 0));
		tomorrow.setStartDate(TestData.day(1));
		db.updateMedicineDetails(tomorrow);
		MedicineDetails endsTomorrow = db.getMedicineDetails(TestData.addMedicine(app, "Brufen", "Back pain", 1, time, 0));
		endsTomorrow.setEndDate(TestData.day(1));
		db.updateMedicineDetails(endsTomorrow);

		// A start date of tomorrow holds today's reminder back, while an end date of tomorrow
		// still allows it, so only endsTomorrow opens.
		receive();

		assertEquals(endsTomorrow.getID(), shadowOf(app).getNextStartedActivity().getIntExtra("MedicineDetailsID", -1));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void duringCallEachMedicineFollowsItsOwnSnoozeSetting() {
		MedicineDetails a = db.getMedicineDetails(TestData.addMedicine(app, "Panadol", "Headache", 1, time, 0));
		a.setSnoozeDuringCall(1);
		a.setSnoozeNumber(2);
		a.setSnoozeDuration(5);
		db.updateMedicineDetails(a);
		int b = TestData.addMedicine(app, "Brufen", "Back pain", 1, time, 0);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

		receive();

		// The schedule without the call flag still opens during the call.
		assertEquals(b, shadowOf(app).getNextStartedActivity().getIntExtra("MedicineDetailsID", -1));
		assertNull(shadowOf(app).getNextStartedActivity());
		List<Snooze> snoozes = db.getAllSnooze();
		// Three rows: one minute after now, then the two planned snoozes five minutes apart. For
		// example, now 09:00 gives 09:01, 09:06 and 09:11.
		assertEquals(3, snoozes.size());
		Calendar next = (Calendar) now.clone();
		for (Snooze snooze : snoozes) {
			next.add(Calendar.MINUTE, snooze == snoozes.get(0) ? 1 : 5);
			assertEquals(a.getID(), snooze.getMedicineDetailsID());
			assertEquals(new Times().getTimeFormat(next.get(Calendar.HOUR_OF_DAY) + ":" + next.get(Calendar.MINUTE)),
					snooze.getTime());
		}
	}

	@Test
	public void duringCallASnoozeNotYetDueKeepsItsTime() {
		// With the schedule fixed at 03:33, the test looks at the pending snooze twenty minutes
		// ahead: a call must neither move it nor add another row.
		MedicineDetails md = db.getMedicineDetails(TestData.addMedicine(app, "Panadol", "Headache", 1, "03:33", 0));
		md.setSnoozeDuringCall(1);
		db.updateMedicineDetails(md);
		Calendar later = (Calendar) now.clone();
		later.add(Calendar.MINUTE, 20);
		String due = new Times().getTimeFormat(later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE));
		db.addSnooze(new Snooze(md.getID(), 0, due));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

		receive();

		assertEquals(1, db.getAllSnooze().size());
		assertEquals(due, db.getAllSnooze().get(0).getTime());
	}

	private void receive() {
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
	}
}

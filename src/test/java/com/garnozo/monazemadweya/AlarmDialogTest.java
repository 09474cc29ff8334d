package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;
import com.garnozo.monazemadweya.SqliteManager.Type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives AlarmDialog under Robolectric with a real DatabaseHandler. setUp seeds four dose types
 * and one schedule. Each test then starts the activity with the MedicineDetailsID and CurrentTime
 * extras and inspects the latest dialog. The tests cover the shown text, OK clearing snoozes and
 * releasing the wake lock, the snooze button stepping through its plan, a sound that cannot play,
 * and recreation stopping the old player.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDialogTest {
	private Application app;
	private DatabaseHandler db;
	private int id;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(app);
		// Type names feed the dose line; the first test expects the name given to type 1.
		db.addType(new Type(1, "عاديه"));
		db.addType(new Type(2, "طويله المدى"));
		db.addType(new Type(3, "محدده المدى"));
		db.addType(new Type(4, "منتظمه"));
		id = TestData.addMedicine(app, "Panadol", "Headache", 1, "08:00", 0);
	}

	@Test
	public void showsTheMedicineAndOkEndsTheReminder() {
		// A pending snooze for this schedule, so the test can see OK remove it.
		db.addSnooze(new Snooze(id, 0, "08:05"));
		// Held beforehand, as AlarmReceiver would hold it, so the last assertion can check that
		// closing the dialog releases it.
		WakeLocker.acquire(app);
		AlarmDialog activity = show("08:00");
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertEquals("08:00", text(dialog, R.id.txtMedicineTime));
		assertEquals("Panadol - حبوب", text(dialog, R.id.txtMedicineName));
		assertEquals("نوع الجرعه: عاديه", text(dialog, R.id.txtMedicineDose));
		assertEquals("حجم الجرعه: 1", text(dialog, R.id.txtMedicineAmount));
		assertEquals("اسم المرض: Headache", text(dialog, R.id.txtMedicineDisease));

		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(db.getAllSnooze().isEmpty());
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void snoozeAddsThePlanCountsUpThenEnds() {
		MedicineDetails md = db.getMedicineDetails(id);
		// Two snoozes five minutes apart. The 08:00 tap stores both planned times with counter 0,
		// and the 08:05 tap raises every row's counter to 1. After the 08:10 tap the button reads
		// as an end, and tapping it leaves no rows.
		md.setSnoozeNumber(2);
		md.setSnoozeDuration(5);
		db.updateMedicineDetails(md);

		snooze("08:00", "غفوة بعد: 5 دقيقة");
		assertEquals(List.of("08:05/0", "08:10/0"), snoozes());

		snooze("08:05", "غفوة بعد: 5 دقيقة");
		assertEquals(List.of("08:05/1", "08:10/1"), snoozes());

		snooze("08:10", "غفوة بعد: 5 دقيقة");
		snooze("08:00", "إنهاء");
		assertTrue(snoozes().isEmpty());
	}

	@Test
	public void aSoundThatCannotPlayStillShowsTheReminder() {
		MedicineDetails md = db.getMedicineDetails(id);
		// A path that cannot be played; the dialog must still show and close normally.
		md.setSound("file:///sdcard/deleted.mp3");
		db.updateMedicineDetails(md);
		AlarmDialog activity = show("08:00");
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatedReminderStopsTheOldSoundAndDialog() {
		Uri sound = Uri.parse("file:///sdcard/bell.mp3");
		// Registers the file with the shadow player as 1000 ms long with no preparation delay, so
		// it can be prepared and started.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MedicineDetails md = db.getMedicineDetails(id);
		md.setSound(sound.toString());
		db.updateMedicineDetails(md);
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects every player the activity creates; index 0 belongs to the first launch.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(shadow));
		ActivityController<AlarmDialog> controller = Robolectric.buildActivity(AlarmDialog.class,
				new Intent(app, AlarmDialog.class).putExtra("MedicineDetailsID", id).putExtra("CurrentTime", "08:00")).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ShadowMediaPlayer player = players.get(0);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Recreation destroys the first instance. Its dialog must be dismissed and its player
		// released (END), while the new instance shows a fresh dialog.
		controller.recreate();

		assertFalse(dialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	private AlarmDialog show(String time) {
		Intent intent = new Intent(app, AlarmDialog.class).putExtra("MedicineDetailsID", id).putExtra("CurrentTime", time);
		return Robolectric.buildActivity(AlarmDialog.class, intent).setup().get();
	}

	/**
	 * Opens the reminder at time, checks the snooze label and taps it; the activity must finish
	 * after every tap.
	 */
	private void snooze(String time, String buttonText) {
		AlarmDialog activity = show(time);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(buttonText, text(dialog, R.id.btnSnooze));
		dialog.findViewById(R.id.btnSnooze).performClick();
		assertTrue(activity.isFinishing());
	}

	private static String text(Dialog dialog, int viewId) {
		return ((TextView) dialog.findViewById(viewId)).getText().toString();
	}

	/**
	 * Each row becomes "time/counter" so the whole table compares in one assertEquals.
	 */
	private List<String> snoozes() {
		List<String> rows = new ArrayList<>();
		for (Snooze s : db.getAllSnooze())
			rows.add(s.getTime() + "/" + s.getCounter());
		return rows;
	}
}

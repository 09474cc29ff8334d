/*
 * Exercises EditActivity, the dose-schedule screen, by driving its spinner, time dialogs, text
 * fields and save icon under Robolectric, then reading what it wrote into StaticClass's static
 * fields. Each test starts through open, which resets those shared statics, so each test begins
 * from the same schedule state. Spinner positions pick the schedule type: 1 for hour rows with an
 * end date, 2 for long-term hour rows without one, 3 for an interval from a start time, 4 for a
 * dose count from a start time, and 0 for none. A day list holding only 0 stands for every day.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garnozo.monazemadweya.Calender.CalenderActivity;
import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.Ummalqura.Dates;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	/**
	 * The seven weekday view ids, used to check every day of a row at once.
	 */
	private static final int[] DAYS = { R.id.txtSaturday, R.id.txtSunday, R.id.txtMonday, R.id.txtTuesDay,
			R.id.txtWednesday, R.id.txtThursday, R.id.txtFriday };

	private final Dates dates = new Dates();

	/**
	 * Runs queued main-looper work, such as spinner callbacks and posted click handling, before
	 * the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** StaticClass as NewActivity.NewMedicine leaves it, then the schedule type chosen in the spinner. */
	private EditActivity open(int type) {
		StaticClass.StartGorgenDate = TestData.day(0);
		StaticClass.EndGorgenDate = TestData.day(10);
		StaticClass.IsScheduled = false;
		StaticClass.ScheduleType = 0;
		StaticClass.StartAlarmAt = "";
		StaticClass.IntervalValue = "";
		StaticClass.DosesNumber = 0;
		StaticClass.TimeAndDays.clear();
		EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
		idle();
		((Spinner) activity.findViewById(R.id.medicineType)).setSelection(type);
		// The selection only takes effect once its posted listener has run.
		idle();
		return activity;
	}

	private static void save(Activity activity) {
		activity.getActionBar().getCustomView().findViewById(R.id.iconSave).performClick();
		idle();
	}

	/** Confirms the open time dialog at h:m after turning the given days off (or on). */
	private static void confirmTime(int hour, int minute, int... toggledDays) {
		// Takes the most recently shown dialog, which is the one the last click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = dialog.findViewById(R.id.timePicker1);
		picker.setHour(hour);
		picker.setMinute(minute);
		// Each click flips a day's state, so the same day passed twice would end as it started.
		for (int day : toggledDays)
			dialog.findViewById(day).performClick();
		dialog.findViewById(R.id.btnYes).performClick();
		idle();
	}

	private static void addHour(Activity activity, int hour, int minute, int... offDays) {
		activity.findViewById(R.id.btnAddAnotherHour).performClick();
		idle();
		confirmTime(hour, minute, offDays);
	}

	private static ViewGroup rows(Activity activity) {
		return activity.findViewById(R.id.TimesLayout);
	}

	private static int textColor(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	private int color(int id) {
		return RuntimeEnvironment.getApplication().getColor(id);
	}

	/**
	 * Compares as a set, so the order in which EditActivity stores days does not matter.
	 */
	private static Set<Integer> days(String time) {
		return new HashSet<>(StaticClass.TimeAndDays.get(time));
	}

	@Test
	public void simpleSavesEachHourRowWithItsDays() {
		EditActivity activity = open(1);
		// Friday and Saturday are toggled off, leaving five of the seven days.
		addHour(activity, 8, 30, R.id.txtFriday, R.id.txtSaturday);
		save(activity);

		assertTrue(activity.isFinishing());
		assertTrue(StaticClass.IsScheduled);
		assertEquals(1, StaticClass.ScheduleType);
		assertEquals(TestData.day(10), StaticClass.EndGorgenDate);
		// The 00:00 row is the default row the screen starts with, and it is saved alongside the
		// added 08:30 row.
		assertEquals(Set.of("00:00", "08:30"), StaticClass.TimeAndDays.keySet());
		assertEquals(Set.of(0), days("00:00"));
		assertEquals(Set.of(R.id.txtSunday, R.id.txtMonday, R.id.txtTuesDay, R.id.txtWednesday, R.id.txtThursday),
				days("08:30"));
	}

	@Test
	public void longTermSavesHourRowsAndClearsTheEndDate() {
		EditActivity activity = open(2);
		addHour(activity, 21, 5, R.id.txtMonday);
		save(activity);

		assertTrue(activity.isFinishing());
		assertEquals(2, StaticClass.ScheduleType);
		// Long-term schedules have no end, so saving blanks the end date that open had set ten
		// days ahead.
		assertEquals("", StaticClass.EndGorgenDate);
		assertEquals(TestData.day(0), StaticClass.StartGorgenDate);
		assertEquals(Set.of(0), days("00:00"));
		// Toggling Monday off leaves six days.
		assertEquals(6, days("21:05").size());
		assertFalse(days("21:05").contains(R.id.txtMonday));
	}

	@Test
	public void intervalRepeatsFromTheFirstAlarmUntilMidnight() {
		EditActivity activity = open(3);
		((TextView) activity.findViewById(R.id.TxTStartAlarmAtValue)).setText("20:00");
		((TextView) activity.findViewById(R.id.TxTIntervalValue)).setText("01:30");
		save(activity);

		assertTrue(activity.isFinishing());
		assertEquals(3, StaticClass.ScheduleType);
		assertEquals("01:30", StaticClass.IntervalValue);
		// Times step by 1:30 from 20:00, giving 21:30 and then 23:00. The next step, 00:30, would
		// pass midnight, so only three entries remain, each for every day.
		assertEquals(Map.of("20:00", List.of(0), "21:30", List.of(0), "23:00", List.of(0)), StaticClass.TimeAndDays);
	}

	@Test
	public void regularSpreadsTheDosesOverTheRestOfTheDay() {
		EditActivity activity = open(4);
		((TextView) activity.findViewById(R.id.TxTStartAlarmAtValue)).setText("08:00");
		((TextView) activity.findViewById(R.id.TxTDosesNumberValue)).setText("4");
		save(activity);

		assertTrue(activity.isFinishing());
		assertEquals(4, StaticClass.DosesNumber);
		// With four doses from 08:00, the 16 hours left in the day split into 4-hour steps: 08:00,
		// 12:00, 16:00 and 20:00.
		assertEquals(Map.of("08:00", List.of(0), "12:00", List.of(0), "16:00", List.of(0), "20:00", List.of(0)),
				StaticClass.TimeAndDays);
	}

	/**
	 * A refused save shows the given toast, keeps the screen open and leaves IsScheduled false, as
	 * open set it.
	 */
	private void assertRefused(EditActivity activity, String toast) {
		save(activity);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(StaticClass.IsScheduled);
	}

	@Test
	public void saveRefusesMissingTypeBadDatesAndZeroDosesOrInterval() {
		// Spinner position 0 means no type has been chosen.
		assertRefused(open(0), "من فضلك حدد نوع الجرعة اولا");

		EditActivity past = open(1);
		// Dates live in the view tags, not the text, so setting a tag is enough to feed the
		// checks; here the start is yesterday.
		past.findViewById(R.id.TxTGorgenStartDate).setTag(TestData.day(-1));
		assertRefused(past, "يجب أن يكون تاريخ البدايه حالى او مستقبلى");

		EditActivity reversed = open(1);
		reversed.findViewById(R.id.TxTGorgenStartDate).setTag(TestData.day(3));
		reversed.findViewById(R.id.TxTGorgenEndDate).setTag(TestData.day(1));
		assertRefused(reversed, "يجب أن يكون تاريخ النهاية أكبر من تاريخ البداية");

		// Types 4 and 3 are refused while their dose count or interval has never been entered.
		assertRefused(open(4), "من فضلك أدخل كمية الجرعات اليوميه");
		assertRefused(open(3), "من فضلك أدخل المدى الزمنى");
	}

	@Test
	public void editingARowPrefillsTheDialogAndRewritesTheRow() {
		EditActivity activity = open(1);
		addHour(activity, 8, 30, R.id.txtFriday);
		// Index 1 is the added row; index 0 is the default one.
		View row = rows(activity).getChildAt(1);

		row.findViewById(R.id.ivEdit).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = dialog.findViewById(R.id.timePicker1);
		assertEquals(8, picker.getHour());
		assertEquals(30, picker.getMinute());
		// The dialog shows each day's state as a background color: dayOff for Friday, which was
		// turned off when the row was added, and dayOn for the other days.
		assertEquals(color(R.color.dayOff), ((ColorDrawable) dialog.findViewById(R.id.txtFriday).getBackground()).getColor());
		assertEquals(color(R.color.dayOn), ((ColorDrawable) dialog.findViewById(R.id.txtSunday).getBackground()).getColor());

		// Toggling both days flips them: Friday back on, Sunday off.
		confirmTime(9, 15, R.id.txtFriday, R.id.txtSunday);
		// Editing rewrites the row in place instead of adding another.
		assertEquals(2, rows(activity).getChildCount());
		assertEquals("09:15", ((TextView) row.findViewById(R.id.TxTTime)).getText().toString());
		// In the row, a day that is on has black text and a day that is off has offWhite text.
		assertEquals(color(R.color.black), textColor(row, R.id.txtFriday));
		assertEquals(color(R.color.offWhite), textColor(row, R.id.txtSunday));
	}

	private static void delete(View row) {
		row.findViewById(R.id.ivDelete).performClick();
		idle();
		// The delete icon only asks; the row is removed once imgYes is clicked in the confirmation
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.imgYes).performClick();
		idle();
	}

	@Test
	public void deletingARowAsksFirstAndKeepsTheLastOne() {
		EditActivity activity = open(1);
		addHour(activity, 8, 30);
		delete(rows(activity).getChildAt(1));
		assertEquals(1, rows(activity).getChildCount());
		assertEquals("تم المسح", ShadowToast.getTextOfLatestToast());

		// Deleting the one remaining row is refused with a toast, so the screen keeps at least one
		// row.
		delete(rows(activity).getChildAt(0));
		assertEquals(1, rows(activity).getChildCount());
		assertEquals("ساعة واحدة على الأقل", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reEditingALongTermScheduleKeepsItsEveryDayHour() {
		Context context = RuntimeEnvironment.getApplication();
		// Stores a type-2 medicine with one 08:00 alarm on day 0 and returns the id used as
		// MedicineDetailsID.
		int id = TestData.addMedicine(context, "X", "Y", 2, "08:00", 0);
		// No image: a device throws FileNotFoundException for Uri "", Robolectric needs a stream.
		shadowOf(context.getContentResolver()).registerInputStream(Uri.parse(""), new ByteArrayInputStream(new byte[0]));
		NewActivity medicine = Robolectric.buildActivity(NewActivity.class,
				new Intent(context, NewActivity.class).putExtra("MedicineDetailsID", id)).setup().get();
		// Tapping the schedule label starts EditActivity. Robolectric only records that start, so
		// the recorded intent is used to build a real EditActivity.
		medicine.findViewById(R.id.txtschedule).performClick();
		EditActivity activity = Robolectric.buildActivity(EditActivity.class, shadowOf(medicine).getNextStartedActivity())
				.setup().get();
		idle();

		assertEquals(1, rows(activity).getChildCount());
		View row = rows(activity).getChildAt(0);
		assertEquals("08:00", ((TextView) row.findViewById(R.id.TxTTime)).getText().toString());
		// Day 0 expands to all seven days on the row, each shown as on.
		for (int day : DAYS)
			assertEquals(color(R.color.black), textColor(row, day));

		save(activity);
		// Saving collapses the all-on row back into the single day-0 entry.
		assertEquals(Map.of("08:00", List.of(0)), StaticClass.TimeAndDays);
		// The medicine form then writes StaticClass to the database, which is checked below.
		save(medicine);

		DatabaseHandler db = new DatabaseHandler(context);
		int schedule = db.getMedicineDetailsByMedicineID(db.getMedicine("X").getID()).getID();
		List<AlarmValue> alarms = db.getAlarmValueByMedicineDetailsID(schedule);
		assertEquals(1, alarms.size());
		assertEquals(0, alarms.get(0).getDayID());
		assertEquals("08:00", alarms.get(0).getTime());
	}

	@Test
	public void hijriAndGregorianStartLabelsAgreeAndFollowTheCalendar() {
		EditActivity activity = open(1);
		TextView gregorian = activity.findViewById(R.id.TxTGorgenStartDate);
		TextView hijri = activity.findViewById(R.id.TxTHijriStartDate);
		// The Gregorian tag is year/month/day separated by slashes.
		String[] g = gregorian.getTag().toString().split("/");
		GregorianCalendar start = dates.getGregorianCalendar(Integer.parseInt(g[0]), Integer.parseInt(g[1]), Integer.parseInt(g[2]));
		// The Hijri tag must be the Umm al-Qura short form of that same start date.
		assertEquals(dates.getShortDate(dates.FromGregorianToUmmalqura(start), "ar"), hijri.getTag());

		hijri.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 1 identifies the start-date calendar, and the DATE extra passes the current
		// Hijri tag in.
		assertEquals(1, request.requestCode);
		assertEquals(CalenderActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(hijri.getTag(), request.intent.getStringExtra("DATE"));

		GregorianCalendar picked = dates.getGregorianCalendar();
		picked.add(Calendar.DATE, 5);
		UmmalquraCalendar pickedHijri = (UmmalquraCalendar) dates.FromGregorianToUmmalqura(picked);
		// The result uses Calendar.MONTH, which is zero-based, unlike the one-based month in the
		// tags.
		String result = pickedHijri.get(Calendar.YEAR) + "/" + pickedHijri.get(Calendar.MONTH) + "/"
				+ pickedHijri.get(Calendar.DAY_OF_MONTH);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", result));

		// Receiving the result updates both tags and the Hijri text; the Gregorian side lands five
		// days from today.
		assertEquals(TestData.day(5), gregorian.getTag());
		assertEquals(dates.getShortDate(pickedHijri, "ar"), hijri.getTag());
		assertEquals(dates.getLongDate(pickedHijri, "ar"), hijri.getText().toString());
	}

	@Test
	public void aPickedThirtiethUmmAlQuraLacksGivesTheNextDay() {
		EditActivity activity = open(1);
		activity.findViewById(R.id.TxTHijriStartDate).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// 30 Ramadan 1448 (month 8, zero-based): Umm al-Qura's Ramadan has 29 days.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "1448/8/30"));

		// The date rolls over to 1 Shawwal, shown as month 10 because the tag counts months from
		// 1.
		assertEquals("1448/10/1", activity.findViewById(R.id.TxTHijriStartDate).getTag());
		assertEquals("2027/3/9", activity.findViewById(R.id.TxTGorgenStartDate).getTag());
	}
}

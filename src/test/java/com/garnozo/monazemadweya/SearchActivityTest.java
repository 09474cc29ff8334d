/*
 * Checks SearchActivity's filters against three stored medicines: by name, by disease, by type
 * from the spinner, and by a start date chosen either in the Hijri calendar screen or in a
 * Gregorian date picker. A search runs from the save icon and fills LinearLayout2 with one row per
 * match. shownNames reads the names back sorted, so row order plays no part. The activity and its
 * controller are kept in fields so a test can also run it through lifecycle steps.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnozo.monazemadweya.Calender.CalenderActivity;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.Ummalqura.Dates;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private Application app;
	private ActivityController<SearchActivity> controller;
	private SearchActivity activity;
	private int panadol, brufen, aspirin;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The three medicines have types 1, 3 and 4, and Panadol and Aspirin share a disease, so
		// each filter has something to tell apart.
		panadol = TestData.addMedicine(app, "Panadol", "Headache", 1, "08:00", 0);
		brufen = TestData.addMedicine(app, "Brufen", "Back pain", 3, "09:00", 0);
		aspirin = TestData.addMedicine(app, "Aspirin", "Headache", 4, "10:00", 0);
		controller = Robolectric.buildActivity(SearchActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void findsByNameAndTapOpensTheDetails() {
		type(R.id.txtname, R.id.medicinename, "brufen");
		search();
		// The lowercase query still finds Brufen, so name matching ignores case.
		assertEquals(List.of("Brufen"), shownNames());

		row(0).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NewActivity.class.getName(), started.intent.getComponent().getClassName());
		// Details open for a result with request code 5 and the schedule's MedicineDetailsID.
		assertEquals(5, started.requestCode);
		assertEquals(brufen, started.intent.getIntExtra("MedicineDetailsID", -1));
	}

	@Test
	public void findsByDiseaseThenNarrowsByType() {
		type(R.id.txtDisease, R.id.medicinedisease, "Head");
		search();
		// A partial disease string matches both Headache medicines.
		assertEquals(List.of("Aspirin", "Panadol"), shownNames());

		((Spinner) activity.findViewById(R.id.medicineType)).setSelection(4);
		// Spinner position 4 is Aspirin's type, so Aspirin alone remains.
		shadowOf(Looper.getMainLooper()).idle();
		search();
		assertEquals(List.of("Aspirin"), shownNames());

		// back from a details screen, the type is still chosen
		controller.pause().stop().restart().start().resume();
		// After pause, stop, restart, start and resume, the spinner keeps position 4, so the same
		// search still finds only Aspirin.
		shadowOf(Looper.getMainLooper()).idle();
		search();
		assertEquals(List.of("Aspirin"), shownNames());
	}

	@Test
	public void startDateFromHijriCalendarFiltersUntilDeleted() {
		// Moves Brufen's start so that the date filter has one medicine to single out.
		GregorianCalendar tomorrow = brufenStartsTomorrow();
		activity.findViewById(R.id.TxTHijriStartDate).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CalenderActivity.class.getName(), started.intent.getComponent().getClassName());
		Calendar hijri = new Dates().FromGregorianToUmmalqura(tomorrow);
		// The calendar screen returns year, zero-based month and day separated by slashes, as the
		// Calendar fields give them.
		String result = hijri.get(Calendar.YEAR) + "/" + hijri.get(Calendar.MONTH) + "/" + hijri.get(Calendar.DAY_OF_MONTH);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", result));
		TextView gregorian = activity.findViewById(R.id.TxTGorgenStartDate);
		// The Hijri pick is converted into the Gregorian tag that the search filters on.
		assertEquals(TestData.day(1), gregorian.getTag());

		search();
		assertEquals(List.of("Brufen"), shownNames());

		activity.findViewById(R.id.ivDeleteStartDate).performClick();
		// Clearing resets the Gregorian label to its placeholder, and the next search returns all
		// three medicines again.
		assertEquals("ميلادي", gregorian.getText().toString());
		search();
		assertEquals(3, list().getChildCount());
	}

	@Test
	public void startDatePickedWithSaveFilters() {
		GregorianCalendar tomorrow = brufenStartsTomorrow();
		activity.findViewById(R.id.TxTGorgenStartDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes the same zero-based month that Calendar.MONTH returns.
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TestData.day(1), activity.findViewById(R.id.TxTGorgenStartDate).getTag());

		search();
		assertEquals(List.of("Brufen"), shownNames());
	}

	@Test
	public void nothingFoundShowsToastAndClearsRows() {
		search();
		// With no filters set, every stored medicine is listed.
		assertEquals(3, list().getChildCount());

		type(R.id.txtname, R.id.medicinename, "Zyrtec");
		search();
		// An empty result removes the previous rows as well as showing a toast.
		assertEquals(0, list().getChildCount());
		assertEquals("عفوا لايوجد نتائج لعرضها", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longTermRowShowsItsStartDateInArabic() {
		TestData.addMedicine(app, "Insulin", "Diabetes", 2, "07:00", 0);
		type(R.id.txtname, R.id.medicinename, "Insulin");
		search();

		String details = ((TextView) row(0).findViewById(R.id.txtDetails)).getText().toString();
		String month = new UmmalquraCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
		assertTrue(details, details.contains(month));
		// (?s) lets . cross line breaks, so no Latin letter may appear anywhere in the details
		// text.
		assertFalse(details, details.matches("(?s).*[A-Za-z].*"));
	}

	/** Moves Brufen's start to tomorrow and returns tomorrow. */
	private GregorianCalendar brufenStartsTomorrow() {
		// Writes the new start date straight to the database.
		DatabaseHandler db = new DatabaseHandler(app);
		MedicineDetails md = db.getMedicineDetails(brufen);
		md.setStartDate(TestData.day(1));
		db.updateMedicineDetails(md);
		GregorianCalendar tomorrow = new GregorianCalendar();
		tomorrow.add(Calendar.DATE, 1);
		return tomorrow;
	}

	private void type(int label, int editor, String text) {
		activity.findViewById(label).performClick();
		((EditText) activity.findViewById(editor)).setText(text);
	}

	private void search() {
		activity.getActionBar().getCustomView().findViewById(R.id.iconSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LinearLayout list() {
		return activity.findViewById(R.id.LinearLayout2);
	}

	private android.view.View row(int i) {
		return list().getChildAt(i);
	}

	private List<String> shownNames() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list().getChildCount(); i++) {
			String text = ((TextView) row(i).findViewById(R.id.txtName)).getText().toString();
			// Strips the name label's prefix and keeps the text up to the first line break.
			names.add(text.substring("اسم الدواء: ".length(), text.indexOf('\n')));
		}
		// Sorting makes the comparison independent of the order in which rows are added.
		names.sort(null);
		return names;
	}
}

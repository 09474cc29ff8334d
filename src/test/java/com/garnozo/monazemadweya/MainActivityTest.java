/*
 * Checks the medicine list on MainActivity against rows stored through TestData. It covers the
 * name and disease line, the date line that differs between long-term and simple schedules, the
 * intent a tap starts, and the refill on resume after the database changes beneath the open
 * screen.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void listsSchedulesAndOpensTappedOne() {
		// Type 2 is long-term and type 1 is simple; the returned ids are the MedicineDetailsID
		// values the list passes on.
		int longTerm = TestData.addMedicine(app, "Panadol", "صداع", 2, "08:00", 0);
		int simple = TestData.addMedicine(app, "Augmentin", "التهاب", 1, "09:00", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lstMedicines);

		assertEquals(2, list.getAdapter().getCount());
		String month = new UmmalquraCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
		// The Arabic month name must consist only of Arabic letters and spaces (U+0600 to U+06FF),
		// so the row's date is checked against a real Arabic name.
		assertTrue(month, month.matches("[\\u0600-\\u06FF ]+"));
		String[] longTermRow = row(list, 0);
		assertEquals("اسم الدواء: Panadol\nاسم المرض: صداع", longTermRow[0]);
		// A long-term row gives only a start date naming the Umm al-Qura month, with no end-date
		// phrase.
		assertTrue(longTermRow[1], longTermRow[1].contains("بدءا من يوم") && longTermRow[1].contains(month));
		assertFalse(longTermRow[1].contains("وحتى يوم"));
		String[] simpleRow = row(list, 1);
		assertEquals("اسم الدواء: Augmentin\nاسم المرض: التهاب", simpleRow[0]);
		assertTrue(simpleRow[1], simpleRow[1].contains("بدءا من يوم") && simpleRow[1].contains("وحتى يوم"));

		// Position 1 is the simple schedule, the second one stored.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(simple, opened.getIntExtra("MedicineDetailsID", -1));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(longTerm, shadowOf(main).getNextStartedActivity().getIntExtra("MedicineDetailsID", -1));
	}

	@Test
	public void resumeRefillsListFromDatabase() {
		int gone = TestData.addMedicine(app, "Panadol", "صداع", 1, "08:00", 0);
		TestData.addMedicine(app, "Augmentin", "التهاب", 1, "09:00", 0);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		DatabaseHandler db = new DatabaseHandler(app);
		// Deletes one schedule directly in the database while the activity is still showing it.
		db.deleteMedicineDetails(db.getMedicineDetails(gone));

		// Pausing and resuming reloads the list, which drops the deleted row.
		controller.pause().resume();
		ListView list = (ListView) controller.get().findViewById(R.id.lstMedicines);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0)[0].contains("Augmentin"));
	}

	/**
	 * Returns a row's name line and details line, built fresh from the adapter rather than read
	 * from on-screen children.
	 */
	private static String[] row(ListView list, int position) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		return new String[] { ((TextView) row.findViewById(R.id.txtName)).getText().toString(),
				((TextView) row.findViewById(R.id.txtDetails)).getText().toString() };
	}
}

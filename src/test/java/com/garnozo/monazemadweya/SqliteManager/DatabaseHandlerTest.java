/*
 * Fills the database through TestData with three medicines plus a later second schedule for
 * Brufen, then checks Search. Its five string filters are name, disease, start date, end date and
 * type, and an empty string means no filter; results are schedule ids compared in any order.
 */
package com.garnozo.monazemadweya.SqliteManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnozo.monazemadweya.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void searchFiltersCombineAndListEachScheduleOnce() {
		Application app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		assertTrue(db.Search("", "", "", "", "").isEmpty());

		int panadol = TestData.addMedicine(app, "Panadol Extra", "Headache", 1, "08:00", 0);
		int brufen = TestData.addMedicine(app, "Brufen", "Back pain", 2, "09:00", 0);
		int aspirin = TestData.addMedicine(app, "Aspirin", "Migraine headache", 3, "10:00", 0);
		// This is type 3, running from tomorrow to five days on, so Brufen now has two schedules.
		MedicineDetails later = new MedicineDetails(db.getMedicine("Brufen").getID(), 3, TestData.day(1),
				TestData.day(5), "", "", 0, "", 1, "", 0, 0, 0, 0, "1");
		db.addMedicineDetails(later);
		int brufenLater = db.getMedicineDetails(later).getID();

		assertFound(db.Search("", "", "", "", ""), panadol, brufen, aspirin, brufenLater);
		// "EXTRA" finds "Panadol Extra", so the name match ignores case and matches part of the
		// name.
		assertFound(db.Search("EXTRA", "", "", "", ""), panadol);
		assertFound(db.Search("", "head", "", "", ""), panadol, aspirin);
		assertFound(db.Search("", "", "", "", "3"), aspirin, brufenLater);
		// Brufen's later schedule starts tomorrow, so it is left out.
		assertFound(db.Search("", "", TestData.day(0), "", ""), panadol, brufen, aspirin);
		// Only the later schedule ends on day five; the others end on day ten or, for type 2, have
		// no end.
		assertFound(db.Search("", "", "", TestData.day(5), ""), brufenLater);
		assertFound(db.Search("Brufen", "pain", TestData.day(1), TestData.day(5), "3"), brufenLater);
		assertTrue(db.Search("Brufen", "head", "", "", "").isEmpty());
		// The only schedule starting tomorrow is type 3, so all the filters must hold together.
		assertTrue(db.Search("", "", TestData.day(1), "", "2").isEmpty());
	}

	private static void assertFound(List<String> found, int... ids) {
		List<String> expected = new ArrayList<>();
		for (int id : ids)
			expected.add(String.valueOf(id));
		// Copied so that sorting leaves the caller's list untouched; both lists are sorted as
		// strings, so an extra duplicate id still fails.
		List<String> actual = new ArrayList<>(found);
		expected.sort(null);
		actual.sort(null);
		assertEquals(Arrays.toString(ids), expected, actual);
	}
}

package com.garnozo.monazemadweya;

import android.content.Context;

import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Test data written straight through DatabaseHandler, as NewActivity.SaveMedicine leaves it.
 */
public class TestData {

	/** "y/m/d" of today plus the given number of days, as the app stores dates. */
	public static String day(int fromToday) {
		Dates dates = new Dates();
		GregorianCalendar c = dates.getGregorianCalendar();
		c.add(Calendar.DATE, fromToday);
		return dates.getShortDate(c, "ar");
	}

	/**
	 * Adds a disease (if new), a medicine and an enabled schedule of the given type from today to
	 * ten days on (no end for type 2), with one alarm at time on day (0 = every day). Returns the
	 * MedicineDetails id.
	 */
	public static int addMedicine(Context context, String name, String disease, int type, String time, int day) {
		DatabaseHandler db = new DatabaseHandler(context);
		if (db.getDisease(new Disease(disease)) == null)
			db.addDisease(new Disease(disease));
		int diseaseId = db.getDisease(new Disease(disease)).getID();
		db.addMedicine(new Medicine(name, diseaseId, "", "حبوب"));
		int medicineId = db.getMedicine(name).getID();
		MedicineDetails md = new MedicineDetails(medicineId, type, day(0), type == 2 ? "" : day(10), "", "", 0, "",
				1, "", 0, 0, 0, 0, "1");
		db.addMedicineDetails(md);
		int id = db.getMedicineDetails(md).getID();
		db.addAlarmValue(new AlarmValue(id, day, time));
		return id;
	}
}

/*
 * Drives NewActivity, the medicine form, under Robolectric and checks what it stores through
 * DatabaseHandler: the medicine, disease, schedule details, alarms and snoozes. Adding a medicine
 * hands off to EditActivity for the schedule and back again. Editing loads an existing schedule by
 * its MedicineDetailsID extra, and deleting goes through a confirmation dialog. Saves are refused
 * with toasts for a missing or taken name and for a missing schedule, and a picked image path
 * survives later edits.
 */
package com.garnozo.monazemadweya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {

	/**
	 * PNG data in Base64, written to a file so that the image pick returns a real file.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reads Robolectric's application database, the same one the activities write to, so the test
	 * can check what they saved.
	 */
	private final DatabaseHandler db = new DatabaseHandler(app);

	@Before
	public void emptyImagePathOpens() {
		// A device fails to open the empty image path of a medicine without a picture (FileNotFoundException,
		// default icon); Robolectric gives a stream that throws on read instead, so serve it an empty one.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse(""), () -> new ByteArrayInputStream(new byte[0]));
	}

	@Test
	public void addsMedicineWithSimpleScheduleAndSnoozes() {
		NewActivity form = open(-1);
		type(form, R.id.txtname, R.id.medicinename, "Panadol");
		type(form, R.id.txtDisease, R.id.medicinedisease, "صداع");
		// The label echoes the typed name after a left-to-right embedding mark (U+202A), so a
		// Latin name sits correctly in the Arabic text.
		assertEquals("اسم الدواء: \u202aPanadol", text(form, R.id.txtname));

		form.findViewById(R.id.txtschedule).performClick();
		Intent schedule = shadowOf(form).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), schedule.getComponent().getClassName());
		// Robolectric only records the start, so the recorded intent is used to build the
		// EditActivity.
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, schedule).setup().get();
		((Spinner) edit.findViewById(R.id.medicineType)).setSelection(1);
		idle();
		edit.findViewById(R.id.btnAddAnotherHour).performClick();
		idle();
		Dialog hour = ShadowDialog.getLatestDialog();
		((TimePicker) hour.findViewById(R.id.timePicker1)).setHour(8);
		((TimePicker) hour.findViewById(R.id.timePicker1)).setMinute(0);
		hour.findViewById(R.id.btnYes).performClick();
		edit.getActionBar().getCustomView().findViewById(R.id.iconSave).performClick();
		// EditActivity leaves the schedule in StaticClass, and the form reads it from there when
		// saving.
		assertTrue(edit.isFinishing());

		pick(form, R.id.txtsnoozeAfter, 2);
		pick(form, R.id.txtsnoozeDuration, 5);
		// The duration picker's value is in minutes and is shown on its label.
		assertEquals("مدة الغفوة: 5 دقيقة", text(form, R.id.txtsnoozeDuration));
		save(form);

		assertTrue(form.isFinishing());
		Medicine medicine = db.getMedicine("Panadol");
		assertEquals(db.getDisease(new Disease("صداع")).getID(), medicine.getDiseaseID());
		MedicineDetails details = db.getMedicineDetailsByMedicineID(medicine.getID());
		assertEquals(1, details.getTypeID());
		assertEquals(TestData.day(0), details.getStartDate());
		assertEquals(TestData.day(10), details.getEndDate());
		Set<String> alarms = new HashSet<String>();
		for (AlarmValue alarm : db.getAlarmValueByMedicineDetailsID(details.getID()))
			alarms.add(alarm.getTime() + "/" + alarm.getDayID());
		// The default 00:00 row and the added 08:00 row are both stored, each for day 0.
		assertEquals(Set.of("00:00/0", "08:00/0"), alarms);
		// each dose time gets its own snoozes
		Set<String> snoozes = new HashSet<String>();
		for (Snooze snooze : db.getAllSnooze())
			if (snooze.getMedicineDetailsID() == details.getID())
				snoozes.add(snooze.getTime());
		// Two snoozes 5 minutes apart follow each dose time: 08:00 gives 08:05 and 08:10, and
		// 00:00 gives 00:05 and 00:10.
		assertEquals(Set.of("00:10", "00:05", "08:10", "08:05"), snoozes);
	}

	@Test
	public void saveRefusesMissingNameTakenNameAndNoSchedule() {
		TestData.addMedicine(app, "Panadol", "صداع", 1, "08:00", 0);
		NewActivity form = open(-1);
		EditText name = (EditText) form.findViewById(R.id.medicinename);

		// The checks run in order: name present, then name unused, then schedule set; each one
		// stops the save with its own toast.
		save(form);
		assertEquals("يجب إدخال اسم الدواء...", ShadowToast.getTextOfLatestToast());
		name.setText("Panadol");
		save(form);
		assertEquals("اسم الدواء موجود من قبل", ShadowToast.getTextOfLatestToast());
		name.setText("Brufen");
		save(form);
		assertEquals("يجب جدولة الجرعات اولا", ShadowToast.getTextOfLatestToast());

		assertFalse(form.isFinishing());
		// Only the medicine from TestData exists, since none of the refused saves stored anything.
		assertEquals(1, db.getMedicinesCount());
	}

	@Test
	public void editShowsStoredValuesAndSavesNewName() {
		// The last argument is the alarm's day id, 3 here, which must survive the rename.
		int id = TestData.addMedicine(app, "Panadol", "صداع", 1, "08:00", 3);
		NewActivity form = open(id);

		assertEquals("اسم الدواء: \u202aPanadol", text(form, R.id.txtname));
		assertEquals("اسم المرض: صداع", text(form, R.id.txtDisease));
		assertEquals("حجم الدواء: \u202a1", text(form, R.id.txtamount));
		assertEquals("Panadol", text(form, R.id.medicinename));
		((EditText) form.findViewById(R.id.medicinename)).setText("Brufen");
		save(form);

		assertTrue(form.isFinishing());
		// Renaming updates the existing records: the old name is gone and there is still exactly
		// one schedule.
		assertNull(db.getMedicine("Panadol"));
		assertEquals(1, db.getMedicineDetailsCount());
		Medicine medicine = db.getMedicine("Brufen");
		assertEquals("صداع", db.getDisease(medicine.getDiseaseID()).getName());
		List<AlarmValue> alarms = db.getAlarmValueByMedicineDetailsID(db.getMedicineDetailsByMedicineID(medicine.getID()).getID());
		assertEquals(1, alarms.size());
		assertEquals(3, alarms.get(0).getDayID());
		assertEquals("08:00", alarms.get(0).getTime());
	}

	@Test
	public void deleteAfterConfirmationKeepsDiseaseStillInUse() {
		int panadol = TestData.addMedicine(app, "Panadol", "صداع", 1, "08:00", 0);
		TestData.addMedicine(app, "Brufen", "صداع", 1, "09:00", 0);
		int augmentin = TestData.addMedicine(app, "Augmentin", "التهاب", 1, "10:00", 0);

		delete(panadol);
		// Deleting removes the schedule, its alarms and the medicine, while the disease shared
		// with Brufen stays.
		assertNull(db.getMedicineDetails(panadol));
		assertTrue(db.getAlarmValueByMedicineDetailsID(panadol).isEmpty());
		assertNull(db.getMedicine("Panadol"));
		assertNotNull(db.getDisease(new Disease("صداع")));

		delete(augmentin);
		assertNull(db.getMedicine("Augmentin"));
		// Augmentin was the only user of its disease, so that disease is removed as well.
		assertNull(db.getDisease(new Disease("التهاب")));
		assertNotNull(db.getMedicine("Brufen"));
	}

	@Test
	public void pickedImageIsSavedAndKeptByLaterEdit() throws Exception {
		int id = TestData.addMedicine(app, "Panadol", "صداع", 1, "08:00", 0);
		File png = new File(app.getFilesDir(), "pill.png");
		Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
		Uri image = Uri.fromFile(png);

		NewActivity form = open(id);
		form.findViewById(R.id.ivBrowse).performClick();
		// The browse icon opens a chooser with request code 0, and the result carries the file
		// Uri.
		IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(0, chooser.requestCode);
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
		save(form);
		Medicine medicine = db.getMedicine("Panadol");
		assertEquals(image.toString(), medicine.getImagePath());

		// A second edit that never touches the image keeps the stored path while changing the
		// amount.
		NewActivity again = open(db.getMedicineDetailsByMedicineID(medicine.getID()).getID());
		((EditText) again.findViewById(R.id.medicineamount)).setText("2");
		save(again);
		medicine = db.getMedicine("Panadol");
		assertEquals("2", db.getMedicineDetailsByMedicineID(medicine.getID()).getAmount());
		assertEquals(image.toString(), medicine.getImagePath());
	}

	/**
	 * Without an id the form opens empty for a new medicine; -1 marks that case.
	 */
	private NewActivity open(int medicineDetailsId) {
		Intent intent = new Intent(app, NewActivity.class);
		if (medicineDetailsId != -1)
			intent.putExtra("MedicineDetailsID", medicineDetailsId);
		return Robolectric.buildActivity(NewActivity.class, intent).setup().get();
	}

	/**
	 * Clicks the label first, then fills the editor that goes with it.
	 */
	private void type(Activity form, int label, int editor, String value) {
		form.findViewById(label).performClick();
		idle();
		((EditText) form.findViewById(editor)).setText(value);
	}

	private void pick(Activity form, int label, int value) {
		form.findViewById(label).performClick();
		idle();
		// The number picker opens as a dialog, so it is fetched as the latest one.
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.numberPicker1)).setValue(value);
		picker.findViewById(R.id.button1).performClick();
	}

	private void save(Activity form) {
		form.getActionBar().getCustomView().findViewById(R.id.iconSave).performClick();
		idle();
	}

	/**
	 * Opens the form for the schedule, deletes it through the confirmation dialog and checks that
	 * the form closes.
	 */
	private void delete(int medicineDetailsId) {
		NewActivity form = open(medicineDetailsId);
		form.getActionBar().getCustomView().findViewById(R.id.iconDelete).performClick();
		idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(form.getString(R.string.txtDeleteConfirm), ((TextView) confirm.findViewById(R.id.txtConfirmationTitle)).getText().toString());
		confirm.findViewById(R.id.btnYes).performClick();
		assertTrue(form.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

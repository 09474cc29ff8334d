/*
 * Moves one medicine schedule between the database and the static fields of StaticClass, which
 * every method here reads or writes as a shared editing buffer. fillMedicineDetail and
 * fillMedicineDetailAlarms load a stored detail row and its time-to-days map into those fields.
 * clearMedicineDetail resets them for a new entry. SaveMedicine writes them back, adding disease,
 * medicine, detail, snooze and alarm-value rows wherever a lookup finds no match, then schedules
 * alarms. DeleteMedicine passes the static schedule type and dates to RemoveAlarms, so those
 * fields should hold the deleted schedule's values when it is called.
 */
package com.garnozo.monazemadweya;

import android.content.Context;

import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;
import com.garnozo.monazemadweya.Tools.AlarmService;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class MedicineDetailOperations {
    /**
     * Used only by clearMedicineDetail to build the default start and end dates.
     */
    private Dates dates = new Dates();
    Context context;
    private DatabaseHandler DB;
    /**
     * Stays null until DeleteMedicine or SaveMedicine creates a fresh AlarmService just before
     * using it.
     */
    private AlarmService alarmService;

    public MedicineDetailOperations(Context context) {
        this.context = context;
        DB = new DatabaseHandler(context);
    }

    /**
     * Loads a detail row, its medicine and that medicine's disease into StaticClass. Alarm times
     * are loaded separately by fillMedicineDetailAlarms.
     */
    public void fillMedicineDetail(int MedicineDetailID) {

        MedicineDetails MD = DB.getMedicineDetails(MedicineDetailID);
        Medicine M = DB.getMedicine(MD.getMedicineID());
        StaticClass.MedicineID = M.getID();
        // Marks the buffer as holding a stored schedule; clearMedicineDetail sets it back to
        // false.
        StaticClass.IsScheduled = true;
        StaticClass.StartGorgenDate = MD.getStartDate();
        StaticClass.EndGorgenDate = MD.getEndDate();
        StaticClass.ScheduleType = MD.getTypeID();
        StaticClass.StartAlarmAt = MD.getStartAt();
        StaticClass.IntervalValue = MD.getInterval();
        StaticClass.DosesNumber = MD.getDosesNumber();
        StaticClass.MedicineName = M.getName();
        StaticClass.MedicineType = M.getType();
        StaticClass.MedicineAmount = MD.getAmount();
        StaticClass.DiseaseName = DB.getDisease(M.getDiseaseID()).getName();
        StaticClass.MedicineNotes = MD.getDescription();
        StaticClass.Enabled = MD.getEnabled();
        StaticClass.Vibration = MD.getVibration();
        StaticClass.SnoozeNumber = MD.getSnoozeNumber();
        StaticClass.SnoozeValue = MD.getSnoozeDuration();
        StaticClass.SnoozeDuringCall = MD.getSnoozeDuringCall();
        StaticClass.Sound = MD.getSound();
        StaticClass.ImageURI = M.getImagePath();

    }

    /**
     * Rebuilds StaticClass.TimeAndDays as a map from each alarm time string to the list of day
     * keys it fires on.
     */
    public void fillMedicineDetailAlarms(int MedicineDetailID) {

        StaticClass.TimeAndDays.clear();
        // This empties the previous list object; the next line then points the field at the
        // freshly loaded list.
        StaticClass.AlarmValues.clear();
        StaticClass.AlarmValues = DB.getAlarmValueByMedicineDetailsID(MedicineDetailID);
        // SeenTimes holds each time already seen. The day query then runs once per distinct time, even
        // though AlarmValues has one row per time and day.
        List<String> SeenTimes = new ArrayList<String>();
        // Gets one day list per distinct time, and only the newest element is filled at each step.
        List<List<Integer>> listoflist = new ArrayList<List<Integer>>();
        for (AlarmValue AV : StaticClass.AlarmValues) {
            if (!SeenTimes.contains(AV.getTime())) {

                listoflist.add(new ArrayList<Integer>());
                SeenTimes.add(AV.getTime());

                List<Integer> Days = DB.getDaysByTime(MedicineDetailID, AV.getTime());
                for (Integer Day : Days) {
                    // Copies only recognised day keys, so any other value returned by
                    // getDaysByTime is dropped.
                    switch (Day) {
                        case Keys.ALL_WEEK_DAYS:
                            listoflist.get(listoflist.size() - 1).add(Keys.ALL_WEEK_DAYS);
                            break;

                        case Keys.DAY_SUNDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_SUNDAY);
                            break;

                        case Keys.DAY_MONDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_MONDAY);
                            break;

                        case Keys.DAY_TUESDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_TUESDAY);
                            break;

                        case Keys.DAY_WEDNESDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_WEDNESDAY);
                            break;

                        case Keys.DAY_THURSDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_THURSDAY);
                            break;

                        case Keys.DAY_FRIDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_FRIDAY);
                            break;

                        case Keys.DAY_SATURDAY:
                            listoflist.get(listoflist.size() - 1).add(Keys.DAY_SATURDAY);
                            break;

                    }
                }
                // Example: rows (08:00, Sunday), (08:00, Monday), (20:00, ALL_WEEK_DAYS) give
                // 08:00 -> [Sunday, Monday] and 20:00 -> [ALL_WEEK_DAYS], days in the order
                // getDaysByTime returns them.
                StaticClass.TimeAndDays.put(AV.getTime(), listoflist.get(listoflist.size() - 1));
            }
        }


    }


    /**
     * Resets the buffer for a new schedule, with the start date set to today and the end date ten
     * days later.
     */
    public void clearMedicineDetail() {

        GregorianCalendar gorgen = dates.getGregorianCalendar();
        StaticClass.StartGorgenDate = dates.getShortDate(gorgen, "ar");
        // add changes gorgen itself, so the end date is taken ten days after the start date
        // formatted just above.
        gorgen.add(Calendar.DAY_OF_MONTH, 10);
        StaticClass.EndGorgenDate = dates.getShortDate(gorgen, "ar");
        StaticClass.IsScheduled = false;
        StaticClass.ScheduleType = 0;
        StaticClass.MedicineName = "";
        StaticClass.MedicineType = "";
        StaticClass.MedicineAmount = "";
        StaticClass.DiseaseName = "";
        StaticClass.MedicineNotes = "";
        StaticClass.ImageURI = "";
        StaticClass.Enabled = 0;
        StaticClass.Vibration = 0;
        StaticClass.SnoozeNumber = 0;
        StaticClass.SnoozeValue = 0;
        StaticClass.SnoozeDuringCall = 0;
        StaticClass.Sound = "";
        StaticClass.IntervalValue = "";
        StaticClass.StartAlarmAt = "";
        StaticClass.DosesNumber = 0;

        StaticClass.TimeAndDays.clear();
        StaticClass.AlarmValues.clear();
    }

    /**
     * An ID of -1 stands for a schedule with no saved row, and nothing is done for it.
     */
    public void DeleteMedicine(int MedicineDetailID) {

        if (MedicineDetailID != -1) {
            alarmService = new AlarmService(context);
            // Alarms are cancelled first because the alarm values they need are read from rows
            // deleted below.
            alarmService.RemoveAlarms(StaticClass.ScheduleType, StaticClass.StartGorgenDate, StaticClass.EndGorgenDate,
                    DB.getAlarmValueByMedicineDetailsID(MedicineDetailID));

            MedicineDetails MD = DB.getMedicineDetails(MedicineDetailID);
            Medicine M = DB.getMedicine(MD.getMedicineID());
            Disease D = DB.getDisease(M.getDiseaseID());

            // The detail row, its alarm values and its snooze row are all removed by the detail
            // ID.
            DB.deleteMedicineDetails(MD);
            DB.deleteAlarmValue(MD.getID());
            DB.deleteSnooze(MD.getID());

            // The medicine goes only when no other detail still refers to it. Checking the disease
            // after that lets a disease whose last medicine was just removed be deleted too.
            if (DB.getMedicineDetailsByMedicineID(M.getID()) == null) {
                DB.deleteMedicine(M);
            }
            if (DB.getMedicineByDiseaseID(D.getID()) == null) {
                DB.deleteDisease(D);
            }
        }
    }

    /**
     * Each level is found by building an object from the static fields and querying for a match. A
     * row is added when the query returns null, and its ID is then found by querying again with
     * the same values. The disease must exist before the medicine lookup and the medicine before
     * the detail lookup, because each uses the parent's ID.
     */
    public void SaveMedicine() {

        if (DB.getDisease(new Disease(StaticClass.DiseaseName)) == null) {
            DB.addDisease(new Disease(StaticClass.DiseaseName));
        }

        if (DB.getMedicine(new Medicine(StaticClass.MedicineName, DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                StaticClass.ImageURI, StaticClass.MedicineType)) == null) {
            DB.addMedicine(new Medicine(StaticClass.MedicineName, DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                    StaticClass.ImageURI, StaticClass.MedicineType));
        }

        if (DB.getMedicineDetails(
                new MedicineDetails(
                        DB.getMedicine(
                                new Medicine(StaticClass.MedicineName, DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                                        StaticClass.ImageURI, StaticClass.MedicineType)).getID()
                        , StaticClass.ScheduleType, StaticClass.StartGorgenDate, StaticClass.EndGorgenDate, StaticClass.IntervalValue, StaticClass.StartAlarmAt,
                        StaticClass.DosesNumber, StaticClass.MedicineNotes, StaticClass.Enabled, StaticClass.Sound,
                        StaticClass.Vibration, StaticClass.SnoozeNumber,
                        StaticClass.SnoozeValue, StaticClass.SnoozeDuringCall, StaticClass.MedicineAmount)
        ) == null) {
            DB.addMedicineDetails(
                    new MedicineDetails(
                            DB.getMedicine(
                                    new Medicine(StaticClass.MedicineName,
                                            DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(), StaticClass.ImageURI, StaticClass.MedicineType)).getID(),
                            StaticClass.ScheduleType, StaticClass.StartGorgenDate, StaticClass.EndGorgenDate, StaticClass.IntervalValue, StaticClass.StartAlarmAt,
                            StaticClass.DosesNumber, StaticClass.MedicineNotes, StaticClass.Enabled,
                            StaticClass.Sound, StaticClass.Vibration, StaticClass.SnoozeNumber,
                            StaticClass.SnoozeValue, StaticClass.SnoozeDuringCall, StaticClass.MedicineAmount));
        }


        // With no times in TimeAndDays the detail row is still saved, but no snooze or alarm-value
        // rows are written and no alarms are set.
        if (StaticClass.TimeAndDays.size() > 0) {

            // The same field values used for the insert above find the detail ID that the alarm
            // values and snooze refer to.
            int MedicineDetailsID = DB.getMedicineDetails(
                    new MedicineDetails(
                            DB.getMedicine(
                                    new Medicine(StaticClass.MedicineName, DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                                            StaticClass.ImageURI, StaticClass.MedicineType)).getID()
                            , StaticClass.ScheduleType, StaticClass.StartGorgenDate, StaticClass.EndGorgenDate, StaticClass.IntervalValue, StaticClass.StartAlarmAt,
                            StaticClass.DosesNumber, StaticClass.MedicineNotes, StaticClass.Enabled, StaticClass.Sound,
                            StaticClass.Vibration, StaticClass.SnoozeNumber,
                            StaticClass.SnoozeValue, StaticClass.SnoozeDuringCall, StaticClass.MedicineAmount)).getID();

            Iterator<String> KeyValueIterator = StaticClass.TimeAndDays.keySet().iterator();
            while (KeyValueIterator.hasNext()) {
                String Time = KeyValueIterator.next();
                List<Integer> lstValue = StaticClass.TimeAndDays.get(Time);

                // A snooze row is added only when the detail has none. The first time the iterator
                // yields supplies its time, with a count of 0, and later times add nothing.
                if (DB.getSnoozeByMedicine(MedicineDetailsID) == null) {
                    DB.addSnooze(new Snooze(MedicineDetailsID, 0, Time));
                }

                for (Integer DayValue : lstValue) {

                    // Only recognised day keys become alarm values; any other value is skipped.
                    switch (DayValue) {
                        case Keys.ALL_WEEK_DAYS:
                            AddAlarmValue(MedicineDetailsID, Keys.ALL_WEEK_DAYS, Time);
                            break;
                        case Keys.DAY_SUNDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_SUNDAY, Time);
                            break;
                        case Keys.DAY_MONDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_MONDAY, Time);
                            break;
                        case Keys.DAY_TUESDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_TUESDAY, Time);
                            break;
                        case Keys.DAY_WEDNESDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_WEDNESDAY, Time);
                            break;
                        case Keys.DAY_THURSDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_THURSDAY, Time);
                            break;
                        case Keys.DAY_FRIDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_FRIDAY, Time);
                            break;
                        case Keys.DAY_SATURDAY:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_SATURDAY, Time);
                            break;
                    }

                }
            }
            // Alarms are scheduled only when Enabled is 1, from every alarm value stored for this
            // detail, including any that were there before this save.
            if (StaticClass.Enabled == 1) {
                alarmService = new AlarmService(context);
                alarmService.SetAlarms(StaticClass.ScheduleType, StaticClass.StartGorgenDate, StaticClass.EndGorgenDate,
                        DB.getAlarmValueByMedicineDetailsID(MedicineDetailsID));
            }


        }
    }

    /**
     * Inserts only when no equal row exists, so saving the same time and day again adds no
     * duplicate.
     */
    public void AddAlarmValue(int medicineDetailsId, int dayId, String time) {
        if (DB.getAlarmValue(new AlarmValue(medicineDetailsId, dayId, time)) == null) {
            DB.addAlarmValue(new AlarmValue(medicineDetailsId, dayId, time));
        }
    }

}

/*
 * Stores medicines, diseases, dose schedules, alarm times, types, week days and snooze state in a
 * local SQLite database through Android's SQLiteOpenHelper. Each table has its own group of add,
 * get, update, delete and count methods. onCreate builds the seven tables and onUpgrade drops and
 * rebuilds them. Every data method opens the helper's shared database, runs its statements and
 * closes it before returning, so no connection is held between calls. Rows refer to one another
 * only through plain integer id columns with no foreign keys, so each delete touches one table and
 * keeping related rows consistent is left to the caller. Search chains a disease query, a medicine
 * query and a schedule query to return matching schedule ids.
 */
package com.garnozo.monazemadweya.SqliteManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of SQLiteOpenHelper. The platform calls onCreate the first time the database file is
 * opened, and onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 * getReadableDatabase and getWritableDatabase return the helper's cached connection. db.close()
 * shuts that connection and the next get call reopens it. This is why every method here can close
 * on exit without affecting the next call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "MedicalDatabase";
    // Medicines table name
    private static final String TABLE_MEDICINES = "Medicine";
    /**
     * These constants hold the actual column names, and both onCreate and every query use them.
     * onCreate runs only when the file is new, so changing one of these strings on an installed
     * database does not rename the stored column. Queries would then name a column that does not
     * exist. Only a higher DATABASE_VERSION, through onUpgrade, rebuilds the tables with the new
     * names.
     */
    private static final String MEDICINE_ID = "id";
    private static final String MEDICINE_NAME = "name";
    /**
     * diseaseid is a plain INTEGER. The schema does not tie it to the Disease table, so a Medicine
     * row can outlive the disease it points to.
     */
    private static final String MEDICINE_DISEASEID = "diseaseid";
    private static final String MEDICINE_IMAGEPATH = "imagepath";
    /**
     * The medicine's type is stored as TEXT here. MedicineDetails has its own separate integer
     * typeid column.
     */
    private static final String MEDICINE_TYPE = "type";
    // Diseases table name
    private static final String TABLE_DISEASES = "Disease";
    private static final String DISEASE_ID = "id";
    private static final String DISEASE_NAME = "name";
    // MedicineDetails table name
    private static final String TABLE_MEDICINEDETAILS = "MedicineDetails";
    private static final String MEDICINEDETAILS_ID = "id";
    /**
     * medicineid is a plain integer. Deleting a Medicine row leaves the MedicineDetails rows that
     * carry its id.
     */
    private static final String MEDICINEDETAILS_MEDICINEID = "medicineid";
    private static final String MEDICINEDETAILS_TYPEID = "typeid";
    /**
     * Start and end dates are TEXT. getMedicineDetails(MedicineDetails) and Search compare them by
     * exact string equality, so the same text format must be used when writing and when reading.
     */
    private static final String MEDICINEDETAILS_STARTDATE = "startdate";
    private static final String MEDICINEDETAILS_ENDDATE = "enddate";
    /**
     * interval and startat are kept as TEXT and passed through unparsed.
     */
    private static final String MEDICINEDETAILS_INTERVAL = "interval";
    private static final String MEDICINEDETAILS_STARTAT = "startat";
    private static final String MEDICINEDETAILS_DOSESNUMBER = "dosesnumber";
    /**
     * The stored column name is the text "discription" as written. Every read and write goes
     * through this constant, so the name stays consistent within this class.
     */
    private static final String MEDICINEDETAILS_DESCRIPTION = "discription";
    /**
     * enabled is an INTEGER column. getEnabledTypeMedicineDetails selects only rows whose value is
     * 1.
     */
    private static final String MEDICINEDETAILS_ENABLED = "enabled";
    private static final String MEDICINEDETAILS_SOUND = "sound";
    private static final String MEDICINEDETAILS_VIBRATION = "vibration";
    private static final String MEDICINEDETAILS_SNOOZENUMBER = "snoozenumber";
    private static final String MEDICINEDETAILS_SNOOZEDURATION = "snoozeduration";
    private static final String MEDICINEDETAILS_SNOOZEDURINGCALL = "snoozeduringcall";
    /**
     * amount is TEXT and is read back as a string, unlike dosesnumber, which is parsed as an int.
     */
    private static final String MEDICINEDETAILS_AMOUNT = "amount";
    // Type table name
    private static final String TABLE_TYPES = "Type";
    private static final String TYPE_ID = "id";
    private static final String TYPE_NAME = "name";
    // WeekDay table name
    private static final String TABLE_WEEKDAYS = "WeekDay";
    private static final String WEEKDAY_ID = "id";
    private static final String WEEKDAY_NAME = "name";
    // AlarmValues table name
    private static final String TABLE_ALARMVALUES = "AlarmValue";
    private static final String ALARMVALUE_ID = "id";
    /**
     * Links an alarm row to a MedicineDetails id by value only. Deleting the schedule does not
     * remove its alarm rows.
     */
    private static final String ALARMVALUE_MEDICINEDETAILSID = "medicinedetailsid";
    /**
     * dayid is a plain integer. The schema does not tie it to the WeekDay table.
     */
    private static final String ALARMVALUE_DAYID = "dayid";
    /**
     * time is TEXT. getAlarmValue(AlarmValue) and getDaysByTime match it by exact string.
     */
    private static final String ALARMVALUE_TIME = "time";

    // Snooze table name
    private static final String TABLE_SNOOZE = "Snooze";
    private static final String SNOOZE_ID = "id";
    /**
     * Links a snooze row to a schedule by value. The update and delete methods below select rows
     * by this column rather than by the snooze's own id.
     */
    private static final String SNOOZE_MEDICINEDETAILSID = "medicinedetailsid";
    /**
     * The column text is "snoozecount", which differs from the constant's name. Queries use the
     * constant, so they stay consistent.
     */
    private static final String SNOOZE_SNOOZECOUNTER = "snoozecount";
    private static final String SNOOZE_TIME = "time";

    /**
     * Only records the name and version. Nothing is opened until the first get...Database call,
     * which may then trigger onCreate or onUpgrade. The null argument selects the default cursor
     * factory.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist. Each INTEGER PRIMARY KEY column is
     * SQLite's rowid alias, so an insert that omits id gets the next free integer. IF NOT EXISTS
     * lets onUpgrade call this method again after its drops without failing on any table that
     * remains. The creation order does not matter because no table declares a reference to
     * another.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order in each CREATE statement is the order SELECT * returns. The getAll methods
        // read columns by index, so inserting a column in the middle would shift every index they
        // use.
        String CREATE_ALARMVALUES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ALARMVALUES + "(" + ALARMVALUE_ID + " INTEGER PRIMARY KEY," + ALARMVALUE_MEDICINEDETAILSID + " INTEGER," + ALARMVALUE_DAYID + " INTEGER," + ALARMVALUE_TIME + " TEXT)";
        db.execSQL(CREATE_ALARMVALUES_TABLE);

        String CREATE_DISEASE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_DISEASES + "(" + DISEASE_ID + " INTEGER PRIMARY KEY," + DISEASE_NAME + " TEXT)";
        db.execSQL(CREATE_DISEASE_TABLE);

        String CREATE_MEDICINE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MEDICINES + "(" + MEDICINE_ID + " INTEGER PRIMARY KEY," + MEDICINE_NAME + " TEXT," + MEDICINE_DISEASEID + " INTEGER," + MEDICINE_IMAGEPATH + " TEXT," + MEDICINE_TYPE + " TEXT)";
        db.execSQL(CREATE_MEDICINE_TABLE);

        // Sixteen columns. The readers below depend on this order: index 0 is id, 1 is medicineid,
        // 2 is typeid and 15 is amount.
        String CREATE_MEDICINEDETAILS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MEDICINEDETAILS + "(" + MEDICINEDETAILS_ID + " INTEGER PRIMARY KEY," + MEDICINEDETAILS_MEDICINEID + " INTEGER," + MEDICINEDETAILS_TYPEID + " INTEGER," + MEDICINEDETAILS_STARTDATE + " TEXT," + MEDICINEDETAILS_ENDDATE + " TEXT," + MEDICINEDETAILS_INTERVAL + " TEXT," + MEDICINEDETAILS_STARTAT + " TEXT," + MEDICINEDETAILS_DOSESNUMBER + " INTEGER," + MEDICINEDETAILS_DESCRIPTION + " TEXT," + MEDICINEDETAILS_ENABLED + " INTEGER," + MEDICINEDETAILS_SOUND + " TEXT," + MEDICINEDETAILS_VIBRATION + " INTEGER," + MEDICINEDETAILS_SNOOZENUMBER + " INTEGER," + MEDICINEDETAILS_SNOOZEDURATION + " INTEGER," + MEDICINEDETAILS_SNOOZEDURINGCALL + " INTEGER," + MEDICINEDETAILS_AMOUNT + " TEXT)";
        db.execSQL(CREATE_MEDICINEDETAILS_TABLE);

        String CREATE_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TYPES + "(" + TYPE_ID + " INTEGER PRIMARY KEY," + TYPE_NAME + " TEXT)";
        db.execSQL(CREATE_TYPE_TABLE);

        String CREATE_WEEKDAY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WEEKDAYS + "(" + WEEKDAY_ID + " INTEGER PRIMARY KEY," + WEEKDAY_NAME + " TEXT)";
        db.execSQL(CREATE_WEEKDAY_TABLE);


        String CREATE_SNOOZE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SNOOZE + "(" + SNOOZE_ID + " INTEGER PRIMARY KEY," + SNOOZE_MEDICINEDETAILSID + " INTEGER," + SNOOZE_SNOOZECOUNTER + " INTEGER," + SNOOZE_TIME + " TEXT)";
        db.execSQL(CREATE_SNOOZE_TABLE);

    }

    /**
     * Called when DATABASE_VERSION is higher than the version stored in the file. All seven tables
     * are dropped and rebuilt empty, so every stored row is lost on any version increase.
     * oldVersion and newVersion are not consulted. IF EXISTS keeps a drop from failing when a
     * table is already missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARMVALUES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISEASES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICINES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICINEDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TYPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEEKDAYS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SNOOZE);
        // Rebuilds the schema on the db handle passed in. onCreate does not close that handle,
        // which matters because the helper still owns it while the upgrade finishes.
        onCreate(db);
    }

    //Add one alarmValue
    public void addAlarmValue(AlarmValue alarmValue) {
        // id is left out of the values, so SQLite assigns it. The row id that insert returns, or
        // -1 on failure, is not kept. A caller that needs the new id can find the row again
        // through getAlarmValue(AlarmValue).
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARMVALUE_MEDICINEDETAILSID, alarmValue.getMedicineDetailsID());
        values.put(ALARMVALUE_DAYID, alarmValue.getDayID());
        values.put(ALARMVALUE_TIME, alarmValue.getTime());

        db.insert(TABLE_ALARMVALUES, null, values);
        db.close();
    }

    //get one alarmvalue by alarm id
    public AlarmValue getAlarmValue(int alarmID) {
        // Bound arguments are strings, but the id column has INTEGER affinity, so SQLite converts
        // "5" to 5 before comparing and the row with id 5 matches. Returns null when no row has
        // that id.
        SQLiteDatabase db = this.getReadableDatabase();
        AlarmValue alarmvalue = null;
        Cursor cursor = db.query(TABLE_ALARMVALUES, new String[]{ALARMVALUE_ID, ALARMVALUE_MEDICINEDETAILSID, ALARMVALUE_DAYID, ALARMVALUE_TIME}, ALARMVALUE_ID + "=?",
                new String[]{String.valueOf(alarmID)}, null, null, null, null);
        // Only the first row is read. With id as the primary key there is at most one.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Arguments follow the projection order: id, medicinedetailsid, dayid, time. The
            // integer columns are fetched as text and parsed, so a NULL in any of them makes
            // parseInt throw NumberFormatException.
            alarmvalue = new AlarmValue(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(3));
        }
        cursor.close();
        db.close();
        return alarmvalue;
    }

    //get one alarmvalue by medicine details id, dayid and time
    public AlarmValue getAlarmValue(AlarmValue alarmValue) {
        // Finds the stored row with the same medicine details id, day id and time as the argument,
        // ignoring the argument's own id. This yields the generated id of a row just written by
        // addAlarmValue. Time is compared as exact text. If several rows match, only the first
        // SQLite returns is used, since there is no ORDER BY.
        SQLiteDatabase db = this.getReadableDatabase();
        AlarmValue av = null;
        Cursor cursor = db.query(TABLE_ALARMVALUES, new String[]{ALARMVALUE_ID, ALARMVALUE_MEDICINEDETAILSID, ALARMVALUE_DAYID, ALARMVALUE_TIME}, ALARMVALUE_MEDICINEDETAILSID + "=? and " + ALARMVALUE_DAYID + "=? and " + ALARMVALUE_TIME + "=?",
                new String[]{String.valueOf(alarmValue.getMedicineDetailsID()), String.valueOf(alarmValue.getDayID()), alarmValue.getTime()}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            av = new AlarmValue(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(3));
        }
        cursor.close();
        db.close();
        return av;
    }

    // Get All AlarmValue by Medicine Details ID
    public List<AlarmValue> getAlarmValueByMedicineDetailsID(int MedicineDetailsID) {
        // Collects every alarm row for one schedule. The list is empty, never null, when none
        // match. Row order is whatever SQLite returns, as the query has no ORDER BY.
        SQLiteDatabase db = this.getReadableDatabase();
        List<AlarmValue> AlarmValueList = new ArrayList<AlarmValue>();
        Cursor cursor = db.query(TABLE_ALARMVALUES, new String[]{ALARMVALUE_ID, ALARMVALUE_MEDICINEDETAILSID, ALARMVALUE_DAYID, ALARMVALUE_TIME}, ALARMVALUE_MEDICINEDETAILSID + "=?",
                new String[]{String.valueOf(MedicineDetailsID)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // moveToFirst positions on row 0. The do-while then visits each row once until
            // moveToNext returns false.
            if (cursor.moveToFirst()) {
                do {
                    AlarmValue alarmValue = new AlarmValue(Integer.parseInt(cursor.getString(0)),
                            Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(3));
                    AlarmValueList.add(alarmValue);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return AlarmValueList;
    }


    /**
     * Returns only the day ids of alarm rows that share one schedule and one exact time text. For
     * example, rows (7, day 1, "08:00"), (7, day 3, "08:00") and (7, day 3, "20:00") give [1, 3]
     * for the call (7, "08:00"). String.valueOf turns a null Time into the text "null", which
     * matches no NULL time.
     */
    public List<Integer> getDaysByTime(int MedicineDetailsId, String Time) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Integer> DayIDs = new ArrayList<Integer>();
        Cursor cursor = db.query(TABLE_ALARMVALUES, new String[]{ALARMVALUE_DAYID}, ALARMVALUE_MEDICINEDETAILSID + "=? and " + ALARMVALUE_TIME + "=?",
                new String[]{String.valueOf(MedicineDetailsId), String.valueOf(Time)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    DayIDs.add(Integer.parseInt(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return DayIDs;
    }

    // Get All AlarmValues
    public List<AlarmValue> getAllAlarmValues() {
        // Returns every alarm row, or an empty list when the table is empty and moveToFirst is
        // false.
        List<AlarmValue> alarmValueList = new ArrayList<AlarmValue>();
        String selectQuery = "SELECT  * FROM " + TABLE_ALARMVALUES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // SELECT * returns columns in CREATE TABLE order, so indexes 0 to 3 are id,
        // medicinedetailsid, dayid and time.
        if (cursor.moveToFirst()) {
            do {
                AlarmValue alarmvalue = new AlarmValue();
                alarmvalue.setID(Integer.parseInt(cursor.getString(0)));
                alarmvalue.setMedicineDetailsID(Integer.parseInt(cursor.getString(1)));
                alarmvalue.setDayID(Integer.parseInt(cursor.getString(2)));
                alarmvalue.setTime(cursor.getString(3));
                alarmValueList.add(alarmvalue);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return alarmValueList;
    }

    //Update alarmValue
    public int updateAlarmValue(AlarmValue alarmValue) {
        // Every data column is rewritten for the row whose id equals the argument's id. The object
        // must therefore carry all current values, not just the one being changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARMVALUE_MEDICINEDETAILSID, alarmValue.getMedicineDetailsID());
        values.put(ALARMVALUE_DAYID, alarmValue.getDayID());
        values.put(ALARMVALUE_TIME, alarmValue.getTime());
        // Returns the number of rows changed (0 or 1, since id is the primary key).
        int RowsChanged = db.update(TABLE_ALARMVALUES, values, ALARMVALUE_ID + " = ?",
                new String[]{String.valueOf(alarmValue.getID())});
        db.close();
        return RowsChanged;
    }

    /**
     * Removes one row by its primary key, using only the argument's id. The deleted-row count is
     * not returned, so an id that does not exist passes without notice.
     */
    public void deleteAlarmValue(AlarmValue alarmValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ALARMVALUES, ALARMVALUE_ID + " = ?",
                new String[]{String.valueOf(alarmValue.getID())});
        db.close();
    }

    /**
     * Removes every alarm row belonging to one medicine details id in a single statement. An int
     * argument resolves to this overload; an AlarmValue argument resolves to the one above.
     */
    public void deleteAlarmValue(int MedicineDetailsID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ALARMVALUES, ALARMVALUE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(MedicineDetailsID)});
        db.close();
    }

    /**
     * Counts by running SELECT * and reading the cursor's row count, which makes SQLite step
     * through the whole table. An empty table gives 0.
     */
    public int getAlarmValuesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_ALARMVALUES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        return Count;
    }

    // Adding new disease
    public void addDisease(Disease disease) {
        // Only the name is written; SQLite assigns the id. Names have no UNIQUE constraint, so a
        // duplicate name makes a second row, and getDisease(Disease) then returns only the first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISEASE_NAME, disease.getName());
        // Inserting Row
        db.insert(TABLE_DISEASES, null, values);
        db.close();
    }

    // Getting one disease
    public Disease getDisease(int id) {
        // Returns null when the id is absent. Otherwise it returns a Disease built from columns 0
        // and 1 of the projection, id and name.
        SQLiteDatabase db = this.getReadableDatabase();
        Disease disease = null;
        Cursor cursor = db.query(TABLE_DISEASES, new String[]{DISEASE_ID, DISEASE_NAME}, DISEASE_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            disease = new Disease(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1));
        }
        cursor.close();
        db.close();
        return disease;
    }

    //Getting one disease using name
    public Disease getDisease(Disease disease) {
        // Looks up by exact name, which is case-sensitive under SQLite's default collation.
        // Returns the stored row with its id, or null. Only the argument's name is read.
        SQLiteDatabase db = this.getReadableDatabase();
        Disease d = null;
        Cursor cursor = db.query(TABLE_DISEASES, new String[]{DISEASE_ID, DISEASE_NAME}, DISEASE_NAME + "=?", new String[]{disease.getName()}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            d = new Disease(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
        }
        cursor.close();
        db.close();
        return d;
    }

    // get All Diseases
    public List<Disease> getAllDiseases() {
        // Returns all diseases in the order SQLite yields them, or an empty list for an empty
        // table.
        List<Disease> diseaseList = new ArrayList<Disease>();
        String selectQuery = "SELECT  * FROM " + TABLE_DISEASES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Disease disease = new Disease();
                disease.setID(Integer.parseInt(cursor.getString(0)));
                disease.setName(cursor.getString(1));
                diseaseList.add(disease);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return diseaseList;
    }

    // Updating Disease
    public int updateDisease(Disease disease) {
        // Renames the row that has the argument's id and returns the rows changed: 1 on a match, 0
        // when the id is absent.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISEASE_NAME, disease.getName());
        // updating row
        int RowsChanged = db.update(TABLE_DISEASES, values, DISEASE_ID + " = ?",
                new String[]{String.valueOf(disease.getID())});
        db.close();
        return RowsChanged;
    }

    // Deleting Disease
    public void deleteDisease(Disease disease) {
        // Deletes only the Disease row. Medicine rows whose diseaseid points at it stay in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DISEASES, DISEASE_ID + " = ?",
                new String[]{String.valueOf(disease.getID())});
        db.close();
    }

    // Getting diseases Count
    public int getDiseasesCount() {
        // Row count of the Disease table, found by scanning it with SELECT *.
        String countQuery = "SELECT  * FROM " + TABLE_DISEASES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new medicine
    public void addMedicine(Medicine medicine) {
        // Writes name, disease id, image path and type text; SQLite assigns id. As with diseases,
        // duplicates are accepted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MEDICINE_NAME, medicine.getName());
        values.put(MEDICINE_DISEASEID, medicine.getDiseaseID());
        values.put(MEDICINE_IMAGEPATH, medicine.getImagePath());
        values.put(MEDICINE_TYPE, medicine.getType());
        // Inserting Row
        db.insert(TABLE_MEDICINES, null, values);
        db.close();
    }

    // Getting one medicine using ID
    public Medicine getMedicine(int id) {
        // Returns the medicine with this id, or null when none exists.
        SQLiteDatabase db = this.getReadableDatabase();
        Medicine medicine = null;
        Cursor cursor = db.query(TABLE_MEDICINES, new String[]{MEDICINE_ID, MEDICINE_NAME, MEDICINE_DISEASEID, MEDICINE_IMAGEPATH, MEDICINE_TYPE}, MEDICINE_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column 2, diseaseid, is parsed with Integer.parseInt, so a row stored with a NULL
            // diseaseid would make this throw NumberFormatException.
            medicine = new Medicine(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        db.close();
        return medicine;
    }

    // Getting one medicine using Name (first match)
    public Medicine getMedicine(String medicineName) {
        // Exact, case-sensitive name match. With duplicate names, only the first row SQLite
        // returns is used. String.valueOf turns a null name into the text "null".
        SQLiteDatabase db = this.getReadableDatabase();
        Medicine medicine = null;
        Cursor cursor = db.query(TABLE_MEDICINES, new String[]{MEDICINE_ID, MEDICINE_NAME, MEDICINE_DISEASEID, MEDICINE_IMAGEPATH, MEDICINE_TYPE}, MEDICINE_NAME + "=?",
                new String[]{String.valueOf(medicineName)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            medicine = new Medicine(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        db.close();
        return medicine;
    }


    // Getting one medicine using DiseaseID (first match)
    public Medicine getMedicineByDiseaseID(int diseaseId) {
        // Returns a single medicine even when several share the disease id. There is no ORDER BY,
        // so SQLite decides which one comes first. Returns null when none match.
        SQLiteDatabase db = this.getReadableDatabase();
        Medicine medicine = null;
        Cursor cursor = db.query(TABLE_MEDICINES, new String[]{MEDICINE_ID, MEDICINE_NAME, MEDICINE_DISEASEID, MEDICINE_IMAGEPATH, MEDICINE_TYPE}, MEDICINE_DISEASEID + "=?",
                new String[]{String.valueOf(diseaseId)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            medicine = new Medicine(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        db.close();
        return medicine;
    }

    // Getting one Medicine using name, diseaseID and type
    public Medicine getMedicine(Medicine medicine) {
        // Matches on name, disease id and type text together, ignoring the argument's id and image
        // path. Returns the stored row with its generated id, for example right after addMedicine
        // with the same object.
        SQLiteDatabase db = this.getReadableDatabase();
        Medicine m = null;
        Cursor cursor = db.query(TABLE_MEDICINES, new String[]{MEDICINE_ID, MEDICINE_NAME, MEDICINE_DISEASEID, MEDICINE_IMAGEPATH, MEDICINE_TYPE}, MEDICINE_NAME + "=? and " + MEDICINE_DISEASEID + "=? and " + MEDICINE_TYPE + "=?",
                new String[]{medicine.getName(), String.valueOf(medicine.getDiseaseID()), medicine.getType()}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            m = new Medicine(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        db.close();
        return m;
    }

    // Getting All Medicines
    public List<Medicine> getAllMedicines() {

        // Returns all medicines. Columns are read by SELECT * position: id, name, diseaseid,
        // imagepath, type.
        List<Medicine> medicineList = new ArrayList<Medicine>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEDICINES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Medicine medicine = new Medicine();
                medicine.setID(Integer.parseInt(cursor.getString(0)));
                medicine.setName(cursor.getString(1));
                medicine.setDiseaseID(Integer.parseInt(cursor.getString(2)));
                medicine.setImagePath(cursor.getString(3));
                medicine.setType(cursor.getString(4));
                medicineList.add(medicine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return medicineList;
    }

    // Updating Medicin
    public int updateMedicine(Medicine medicine) {
        // Rewrites all four data columns of the row whose id matches. Returns 0 when no row has
        // that id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MEDICINE_NAME, medicine.getName());
        values.put(MEDICINE_DISEASEID, medicine.getDiseaseID());
        values.put(MEDICINE_IMAGEPATH, medicine.getImagePath());
        values.put(MEDICINE_TYPE, medicine.getType());
        // updating row
        int RowsChanged = db.update(TABLE_MEDICINES, values, MEDICINE_ID + " = ?",
                new String[]{String.valueOf(medicine.getID())});
        db.close();
        return RowsChanged;
    }

    //Delete a medicine
    public void deleteMedicine(Medicine medicine) {
        // Deletes only the Medicine row. Its MedicineDetails rows, and their alarm and snooze
        // rows, are not removed here.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MEDICINES, MEDICINE_ID + " = ?",
                new String[]{String.valueOf(medicine.getID())});
        db.close();
    }

    // Getting medicines Count
    public int getMedicinesCount() {
        // Row count of the Medicine table, found by scanning it with SELECT *.
        String countQuery = "SELECT  * FROM " + TABLE_MEDICINES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new medicinedetails
    public void addMedicineDetails(MedicineDetails medicineDetails) {
        // Writes all fifteen data columns; SQLite assigns id. Nothing is checked here, so any
        // values the object holds, including those breaking the rules the readers expect, are
        // stored as given.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MEDICINEDETAILS_MEDICINEID, medicineDetails.getMedicineID());
        values.put(MEDICINEDETAILS_TYPEID, medicineDetails.getTypeID());
        values.put(MEDICINEDETAILS_STARTDATE, medicineDetails.getStartDate());
        values.put(MEDICINEDETAILS_ENDDATE, medicineDetails.getEndDate());
        values.put(MEDICINEDETAILS_INTERVAL, medicineDetails.getInterval());
        values.put(MEDICINEDETAILS_STARTAT, medicineDetails.getStartAt());
        values.put(MEDICINEDETAILS_DOSESNUMBER, medicineDetails.getDosesNumber());
        values.put(MEDICINEDETAILS_DESCRIPTION, medicineDetails.getDescription());
        values.put(MEDICINEDETAILS_ENABLED, medicineDetails.getEnabled());
        values.put(MEDICINEDETAILS_SOUND, medicineDetails.getSound());
        values.put(MEDICINEDETAILS_VIBRATION, medicineDetails.getVibration());
        values.put(MEDICINEDETAILS_SNOOZENUMBER, medicineDetails.getSnoozeNumber());
        values.put(MEDICINEDETAILS_SNOOZEDURATION, medicineDetails.getSnoozeDuration());
        values.put(MEDICINEDETAILS_SNOOZEDURINGCALL, medicineDetails.getSnoozeDuringCall());
        values.put(MEDICINEDETAILS_AMOUNT, medicineDetails.getAmount());
        // Inserting Row
        db.insert(TABLE_MEDICINEDETAILS, null, values);
        db.close();
    }

    // Getting One MedicineDetails using ID
    public MedicineDetails getMedicineDetails(int id) {
        // The projection lists all sixteen columns in table order, and the constructor call below
        // reads them by those positions. Adding a column means changing the projection, the index
        // list and the constructor together.
        SQLiteDatabase db = this.getReadableDatabase();
        MedicineDetails medicineDetails = null;
        Cursor cursor = db.query(TABLE_MEDICINEDETAILS, new String[]{MEDICINEDETAILS_ID, MEDICINEDETAILS_MEDICINEID, MEDICINEDETAILS_TYPEID, MEDICINEDETAILS_STARTDATE, MEDICINEDETAILS_ENDDATE, MEDICINEDETAILS_INTERVAL, MEDICINEDETAILS_STARTAT, MEDICINEDETAILS_DOSESNUMBER, MEDICINEDETAILS_DESCRIPTION, MEDICINEDETAILS_ENABLED, MEDICINEDETAILS_SOUND, MEDICINEDETAILS_VIBRATION, MEDICINEDETAILS_SNOOZENUMBER, MEDICINEDETAILS_SNOOZEDURATION, MEDICINEDETAILS_SNOOZEDURINGCALL, MEDICINEDETAILS_AMOUNT}, MEDICINEDETAILS_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Indexes 0, 1, 2, 7, 9, 11, 12, 13 and 14 are integer columns parsed from text.
            // Indexes 3, 4, 5, 6, 8, 10 and 15 stay strings. A NULL in any parsed column throws
            // NumberFormatException.
            medicineDetails = new MedicineDetails(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    Integer.parseInt(cursor.getString(7)), cursor.getString(8),
                    Integer.parseInt(cursor.getString(9)), cursor.getString(10),
                    Integer.parseInt(cursor.getString(11)), Integer.parseInt(cursor.getString(12)),
                    Integer.parseInt(cursor.getString(13)), Integer.parseInt(cursor.getString(14)),
                    cursor.getString(15));
        }
        cursor.close();
        db.close();
        return medicineDetails;
    }

    // Getting One MedicineDetails using MedicineID
    public MedicineDetails getMedicineDetailsByMedicineID(int MedicineId) {
        // Returns one schedule for a medicine, the first SQLite yields. Other schedules for the
        // same medicine are not reachable through this method.
        SQLiteDatabase db = this.getReadableDatabase();
        MedicineDetails medicineDetails = null;
        Cursor cursor = db.query(TABLE_MEDICINEDETAILS, new String[]{MEDICINEDETAILS_ID, MEDICINEDETAILS_MEDICINEID, MEDICINEDETAILS_TYPEID, MEDICINEDETAILS_STARTDATE, MEDICINEDETAILS_ENDDATE, MEDICINEDETAILS_INTERVAL, MEDICINEDETAILS_STARTAT, MEDICINEDETAILS_DOSESNUMBER, MEDICINEDETAILS_DESCRIPTION, MEDICINEDETAILS_ENABLED, MEDICINEDETAILS_SOUND, MEDICINEDETAILS_VIBRATION, MEDICINEDETAILS_SNOOZENUMBER, MEDICINEDETAILS_SNOOZEDURATION, MEDICINEDETAILS_SNOOZEDURINGCALL, MEDICINEDETAILS_AMOUNT}, MEDICINEDETAILS_MEDICINEID + "=?",
                new String[]{String.valueOf(MedicineId)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            medicineDetails = new MedicineDetails(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    Integer.parseInt(cursor.getString(7)), cursor.getString(8),
                    Integer.parseInt(cursor.getString(9)), cursor.getString(10),
                    Integer.parseInt(cursor.getString(11)), Integer.parseInt(cursor.getString(12)),
                    Integer.parseInt(cursor.getString(13)), Integer.parseInt(cursor.getString(14)),
                    cursor.getString(15));
        }
        cursor.close();
        db.close();
        return medicineDetails;
    }

    //Get all Medicines which Enabled is ture and belong to specific type
    public List<MedicineDetails> getEnabledTypeMedicineDetails(int TypeID) {
        // Filters on enabled = 1 and an exact type id. The "1" is bound as text and matches a
        // stored integer 1 through the column's INTEGER affinity. A row whose enabled value is
        // anything else, such as 0, is left out. Returns an empty list when nothing qualifies.
        List<MedicineDetails> medicineDetailsList = new ArrayList<MedicineDetails>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_MEDICINEDETAILS, new String[]{MEDICINEDETAILS_ID, MEDICINEDETAILS_MEDICINEID, MEDICINEDETAILS_TYPEID, MEDICINEDETAILS_STARTDATE, MEDICINEDETAILS_ENDDATE, MEDICINEDETAILS_INTERVAL, MEDICINEDETAILS_STARTAT, MEDICINEDETAILS_DOSESNUMBER, MEDICINEDETAILS_DESCRIPTION, MEDICINEDETAILS_ENABLED, MEDICINEDETAILS_SOUND, MEDICINEDETAILS_VIBRATION, MEDICINEDETAILS_SNOOZENUMBER, MEDICINEDETAILS_SNOOZEDURATION, MEDICINEDETAILS_SNOOZEDURINGCALL, MEDICINEDETAILS_AMOUNT}, MEDICINEDETAILS_ENABLED + "=? and " + MEDICINEDETAILS_TYPEID + "=?",
                new String[]{String.valueOf(1), String.valueOf(TypeID)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    MedicineDetails medicineDetails = new MedicineDetails(Integer.parseInt(cursor.getString(0)),
                            Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            Integer.parseInt(cursor.getString(7)), cursor.getString(8),
                            Integer.parseInt(cursor.getString(9)), cursor.getString(10),
                            Integer.parseInt(cursor.getString(11)), Integer.parseInt(cursor.getString(12)),
                            Integer.parseInt(cursor.getString(13)), Integer.parseInt(cursor.getString(14)),
                            cursor.getString(15));
                    medicineDetailsList.add(medicineDetails);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return medicineDetailsList;
    }

    // Getting One MedicineDetails using (MedicineID, TypeID, StartDate, EndDate)
    public MedicineDetails getMedicineDetails(MedicineDetails medicineDetails) {
        // Identifies a schedule by medicine id, type id and exact start and end date text,
        // ignoring every other field. Returns the stored row including its generated id, so after
        // addMedicineDetails the same object finds the new row. Returns null if none match, or the
        // first row if several do.
        SQLiteDatabase db = this.getReadableDatabase();
        MedicineDetails md = null;
        Cursor cursor = db.query(TABLE_MEDICINEDETAILS, new String[]{MEDICINEDETAILS_ID, MEDICINEDETAILS_MEDICINEID, MEDICINEDETAILS_TYPEID, MEDICINEDETAILS_STARTDATE, MEDICINEDETAILS_ENDDATE, MEDICINEDETAILS_INTERVAL, MEDICINEDETAILS_STARTAT, MEDICINEDETAILS_DOSESNUMBER, MEDICINEDETAILS_DESCRIPTION, MEDICINEDETAILS_ENABLED, MEDICINEDETAILS_SOUND, MEDICINEDETAILS_VIBRATION, MEDICINEDETAILS_SNOOZENUMBER, MEDICINEDETAILS_SNOOZEDURATION, MEDICINEDETAILS_SNOOZEDURINGCALL, MEDICINEDETAILS_AMOUNT}, MEDICINEDETAILS_MEDICINEID + "=? and " + MEDICINEDETAILS_TYPEID + "=? and " + MEDICINEDETAILS_STARTDATE + "=? and " + MEDICINEDETAILS_ENDDATE + "=?",
                new String[]{String.valueOf(medicineDetails.getMedicineID()), String.valueOf(medicineDetails.getTypeID()), medicineDetails.getStartDate(), medicineDetails.getEndDate()}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            md = new MedicineDetails(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    Integer.parseInt(cursor.getString(7)), cursor.getString(8),
                    Integer.parseInt(cursor.getString(9)), cursor.getString(10),
                    Integer.parseInt(cursor.getString(11)), Integer.parseInt(cursor.getString(12)),
                    Integer.parseInt(cursor.getString(13)), Integer.parseInt(cursor.getString(14)),
                    cursor.getString(15));
        }
        cursor.close();
        db.close();
        return md;
    }

    // Getting All MedicineDetails
    public List<MedicineDetails> getAllMedicineDetails() {
        // Returns every schedule. The setters read SELECT * positions 0 to 15 in the same order as
        // the CREATE statement.
        List<MedicineDetails> medicineDetailsList = new ArrayList<MedicineDetails>();
        String selectQuery = "SELECT  * FROM " + TABLE_MEDICINEDETAILS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MedicineDetails medicineDetails = new MedicineDetails();
                medicineDetails.setID(Integer.parseInt(cursor.getString(0)));
                medicineDetails.setMedicineID(Integer.parseInt(cursor.getString(1)));
                medicineDetails.setTypeID(Integer.parseInt(cursor.getString(2)));
                medicineDetails.setStartDate(cursor.getString(3));
                medicineDetails.setEndDate(cursor.getString(4));
                medicineDetails.setInterval(cursor.getString(5));
                medicineDetails.setStartAt(cursor.getString(6));
                medicineDetails.setDosesNumber(Integer.parseInt(cursor.getString(7)));
                medicineDetails.setDescription(cursor.getString(8));
                medicineDetails.setEnabled(Integer.parseInt(cursor.getString(9)));
                medicineDetails.setSound(cursor.getString(10));
                medicineDetails.setVibration(Integer.parseInt(cursor.getString(11)));
                medicineDetails.setSnoozeNumber(Integer.parseInt(cursor.getString(12)));
                medicineDetails.setSnoozeDuration(Integer.parseInt(cursor.getString(13)));
                medicineDetails.setSnoozeDuringCall(Integer.parseInt(cursor.getString(14)));
                medicineDetails.setAmount(cursor.getString(15));
                medicineDetailsList.add(medicineDetails);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return medicineDetailsList;
    }

    // Updating MedicineDetails
    public int updateMedicineDetails(MedicineDetails medicineDetails) {
        // Rewrites all fifteen data columns of the row whose id matches. This is the only shown
        // method that changes enabled, so a toggle must send the whole object.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MEDICINEDETAILS_MEDICINEID, medicineDetails.getMedicineID());
        values.put(MEDICINEDETAILS_TYPEID, medicineDetails.getTypeID());
        values.put(MEDICINEDETAILS_STARTDATE, medicineDetails.getStartDate());
        values.put(MEDICINEDETAILS_ENDDATE, medicineDetails.getEndDate());
        values.put(MEDICINEDETAILS_INTERVAL, medicineDetails.getInterval());
        values.put(MEDICINEDETAILS_STARTAT, medicineDetails.getStartAt());
        values.put(MEDICINEDETAILS_DOSESNUMBER, medicineDetails.getDosesNumber());
        values.put(MEDICINEDETAILS_DESCRIPTION, medicineDetails.getDescription());
        values.put(MEDICINEDETAILS_ENABLED, medicineDetails.getEnabled());
        values.put(MEDICINEDETAILS_SOUND, medicineDetails.getSound());
        values.put(MEDICINEDETAILS_VIBRATION, medicineDetails.getVibration());
        values.put(MEDICINEDETAILS_SNOOZENUMBER, medicineDetails.getSnoozeNumber());
        values.put(MEDICINEDETAILS_SNOOZEDURATION, medicineDetails.getSnoozeDuration());
        values.put(MEDICINEDETAILS_SNOOZEDURINGCALL, medicineDetails.getSnoozeDuringCall());
        values.put(MEDICINEDETAILS_AMOUNT, medicineDetails.getAmount());
        // updating row
        int RowsChanged = db.update(TABLE_MEDICINEDETAILS, values, MEDICINEDETAILS_ID + " = ?",
                new String[]{String.valueOf(medicineDetails.getID())});
        db.close();
        return RowsChanged;
    }

    // Deleting MedicineDetails
    public void deleteMedicineDetails(MedicineDetails medicineDetails) {
        // Removes only the schedule row. Its AlarmValue and Snooze rows stay until
        // deleteAlarmValue(int) and deleteSnooze(Integer) are called with the same id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MEDICINEDETAILS, MEDICINEDETAILS_ID + " = ?",
                new String[]{String.valueOf(medicineDetails.getID())});
        db.close();
    }

    // Getting MedicineDetails Count
    public int getMedicineDetailsCount() {
        // Row count of the MedicineDetails table, found by scanning it with SELECT *.
        String countQuery = "SELECT  * FROM " + TABLE_MEDICINEDETAILS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new type
    public void addType(Type type) {
        // Unlike the other add methods, this one writes the caller's id too, so types keep the ids
        // they are given. Inserting an id that already exists breaks the primary key; insert then
        // returns -1 without throwing and the table is unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TYPE_ID, type.getID());
        values.put(TYPE_NAME, type.getName());
        // Inserting Row
        db.insert(TABLE_TYPES, null, values);
        db.close();
    }

    // Getting one type
    public Type getType(int id) {
        // Returns the type with this id, or null when none exists.
        SQLiteDatabase db = this.getReadableDatabase();
        Type type = null;
        Cursor cursor = db.query(TABLE_TYPES, new String[]{TYPE_ID, TYPE_NAME}, TYPE_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            type = new Type(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1));
        }
        cursor.close();
        db.close();
        return type;
    }

    // Getting All Types
    public List<Type> getAllTypes() {
        // Returns all types, or an empty list for an empty table.
        List<Type> typeList = new ArrayList<Type>();
        String selectQuery = "SELECT  * FROM " + TABLE_TYPES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Type type = new Type();
                type.setID(Integer.parseInt(cursor.getString(0)));
                type.setName(cursor.getString(1));
                typeList.add(type);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return typeList;
    }

    // Updating Type
    public int updateType(Type type) {
        // Only the name changes; the argument's id selects the row. Returns 0 when no row has that
        // id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TYPE_NAME, type.getName());
        // updating row
        int RowsChanged = db.update(TABLE_TYPES, values, TYPE_ID + " = ?",
                new String[]{String.valueOf(type.getID())});
        db.close();
        return RowsChanged;
    }

    // Deleting Type
    public void deleteType(Type type) {
        // Deletes one type. MedicineDetails rows holding that typeid are not touched.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TYPES, TYPE_ID + " = ?",
                new String[]{String.valueOf(type.getID())});
        db.close();
    }

    // Getting Type Count
    public int getTypesCount() {
        // Row count of the Type table, found by scanning it with SELECT *.
        String countQuery = "SELECT  * FROM " + TABLE_TYPES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new weekday
    public void addWeekDay(WeekDay weekday) {
        // The id is assigned by SQLite, so on a fresh table consecutive inserts get 1, 2, 3 and so
        // on in insertion order.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(WEEKDAY_NAME, weekday.getName());
        // Inserting Row
        db.insert(TABLE_WEEKDAYS, null, values);
        db.close();
    }

    // Getting one weekday
    public WeekDay getWeekDay(int id) {
        // The id must exist. With no matching row the cursor has no current row after moveToFirst,
        // and getString throws instead of returning null.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_WEEKDAYS, new String[]{WEEKDAY_ID, WEEKDAY_NAME}, WEEKDAY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        WeekDay weekday = new WeekDay(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        db.close();
        return weekday;
    }

    // Getting All WeekDay
    public List<WeekDay> getAllWeekDays() {
        // Returns all week days in the order SQLite yields them.
        List<WeekDay> weekdayList = new ArrayList<WeekDay>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEEKDAYS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WeekDay weekday = new WeekDay();
                weekday.setID(Integer.parseInt(cursor.getString(0)));
                weekday.setName(cursor.getString(1));
                weekdayList.add(weekday);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return weekdayList;
    }

    // Updating WeekDay
    public int updateWeekDay(WeekDay weekday) {
        // Renames the row that has the argument's id and returns the number of rows changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(WEEKDAY_NAME, weekday.getName());

        // updating row
        int RowsChanged = db.update(TABLE_WEEKDAYS, values, WEEKDAY_ID + " = ?",
                new String[]{String.valueOf(weekday.getID())});
        db.close();
        return RowsChanged;
    }

    // Deleting WeekDay
    public void deleteWeekDay(WeekDay weekday) {
        // Deletes one week day. Alarm rows whose dayid holds that id stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WEEKDAYS, WEEKDAY_ID + " = ?",
                new String[]{String.valueOf(weekday.getID())});
        db.close();
    }

    // Getting WeekDay Count
    public int getWeekDaysCount() {
        // Row count of the WeekDay table, found by scanning it with SELECT *.
        String countQuery = "SELECT  * FROM " + TABLE_WEEKDAYS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    //Search MedicineDetails IDs by medicine name, disease name, type, start date and end date
    public List<String> Search(String medicineName, String diseaseName, String StartDate, String EndDate, String typeId) {
        // Narrows the results in three stages, each using the ids found by the previous stage.
        // First come disease ids whose name contains diseaseName. Next come medicine ids whose
        // disease is one of those and whose name contains medicineName. Last come schedule ids of
        // those medicines that match the type and the dates. The result is a list of
        // MedicineDetails ids as strings, without duplicates and in discovery order. If any stage
        // finds nothing, the result is empty.
        List<Integer> DiseaseIDS = new ArrayList<Integer>();
        List<Integer> MedicineIDS = new ArrayList<Integer>();
        List<String> MedicineDetailsIDS = new ArrayList<String>();
        //Create database object to excute query
        SQLiteDatabase db = this.getWritableDatabase();
        // LIKE with % on both sides is a substring test. An empty diseaseName becomes "%%" and
        // selects every disease with a non-null name. SQLite's LIKE ignores case for ASCII letters
        // by default.
        String MY_QUERY = "SELECT id FROM Disease WHERE name LIKE ? ";
        Cursor cursor = db.rawQuery(MY_QUERY, new String[]{"%" + diseaseName + "%"});
        // Starting from before the first row, moveToNext drives the loop and stops after the last
        // row. An empty result ends it at once.
        while (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            DiseaseIDS.add(cursor.getInt(0));
        }

        for (int i = 0; i < DiseaseIDS.size(); i++) {
            // The disease id comes from the previous query as an Integer and is written into the
            // SQL text. The user's medicine name goes in through the ? argument. The join
            // condition ties only Medicine to the fixed disease id, so each matching medicine
            // comes back once per Disease row; the contains check below keeps one copy. Column 0
            // is a.id.
            MY_QUERY = "SELECT * FROM Medicine a INNER JOIN Disease b ON a.diseaseid=" + String.valueOf(DiseaseIDS.get(i)) + " WHERE a.name LIKE ? ";
            // The previous cursor is closed before the variable is replaced, so only the last one
            // is left for the close at the end.
            cursor.close();
            cursor = db.rawQuery(MY_QUERY, new String[]{"%" + medicineName + "%"});
            while (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                if (!MedicineIDS.contains(cursor.getInt(0)))
                    MedicineIDS.add(cursor.getInt(0));
            }
        }

        // Runs one schedule query per collected medicine id, in the order the ids were found.
        for (int i = 0; i < MedicineIDS.size(); i++) {

            // typeid is matched with LIKE on its text form. An empty typeId therefore matches
            // every type, and "1" matches type ids 1, 10 and 21. An empty date becomes "%%" with
            // LIKE, matching any non-null date. A non-empty date needs exact equality. Column 0 of
            // SELECT * here is a.id, the MedicineDetails id.
            MY_QUERY = "SELECT * FROM MedicineDetails a INNER JOIN Medicine b ON  a.medicineid=" + MedicineIDS.get(i) + " WHERE "
                    + "a." + MEDICINEDETAILS_TYPEID + " LIKE ? AND "
                    + "a." + MEDICINEDETAILS_STARTDATE + ((String.valueOf(StartDate).equals(""))?" LIKE ? AND ":" = ? AND ")
                    + "a." + MEDICINEDETAILS_ENDDATE + ((String.valueOf(EndDate).equals(""))?" LIKE ? ":" = ? ");
            cursor.close();
            // The arguments follow the three placeholders in order. Each date test picks the same
            // branch as the SQL text above, so operator and argument stay in step: an empty
            // StartDate gives LIKE with "%%", and a non-empty StartDate gives = with the text
            // unchanged.
            cursor = db.rawQuery(MY_QUERY, new String[]{"%" + typeId + "%", (StartDate.equals(""))?"%" + StartDate + "%":StartDate, (EndDate.equals(""))?"%" + EndDate + "%":EndDate});
            // moveToNext here only confirms that a first row exists. The loop then visits
            // positions 0 to count-1 directly with moveToPosition, so no row is skipped.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                for (int j = 0; j < cursor.getCount(); j++) {
                    cursor.moveToPosition(j);
                    if (!MedicineDetailsIDS.contains(String.valueOf(cursor.getInt(0))))
                        MedicineDetailsIDS.add(String.valueOf(cursor.getInt(0)));
                }
            }
        }
        // Closes whichever cursor is left: the disease cursor when no disease matched, otherwise
        // the last one opened inside a loop.
        cursor.close();
        db.close();
        return MedicineDetailsIDS;
    }

    // Adding new snooze
    public void addSnooze(Snooze snooze) {
        // Stores a counter and a time text for one schedule; SQLite assigns id. Nothing stops a
        // second row for the same medicinedetailsid. getSnoozeByMedicine then reads only the
        // first, while the updates and deletes keyed on medicinedetailsid apply to all such rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SNOOZE_MEDICINEDETAILSID, snooze.getMedicineDetailsID());
        values.put(SNOOZE_SNOOZECOUNTER, snooze.getCounter());
        values.put(SNOOZE_TIME, snooze.getTime());

        // Inserting Row
        db.insert(TABLE_SNOOZE, null, values);
        db.close();
    }

    // Getting one snooze using his id
    public Snooze getSnooze(int id) {
        // Returns the snooze with this row id, or null when none exists.
        SQLiteDatabase db = this.getReadableDatabase();
        Snooze snooze = null;
        Cursor cursor = db.query(TABLE_SNOOZE, new String[]{SNOOZE_ID, SNOOZE_MEDICINEDETAILSID, SNOOZE_SNOOZECOUNTER, SNOOZE_TIME}, SNOOZE_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            snooze = new Snooze(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(3));
        }
        cursor.close();
        db.close();
        return snooze;
    }


    // Get snooze by medicine details id
    public Snooze getSnoozeByMedicine(int MedicineDetailsID) {
        // Returns the first snooze row of one schedule, or null when the schedule has none.
        SQLiteDatabase db = this.getReadableDatabase();
        Snooze snooze = null;
        Cursor cursor = db.query(TABLE_SNOOZE, new String[]{SNOOZE_ID, SNOOZE_MEDICINEDETAILSID, SNOOZE_SNOOZECOUNTER, SNOOZE_TIME}, SNOOZE_MEDICINEDETAILSID + "=?",
                new String[]{String.valueOf(MedicineDetailsID)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            snooze = new Snooze(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(3));
        }
        cursor.close();
        db.close();
        return snooze;
    }

    // Getting All Snoozes
    public List<Snooze> getAllSnooze() {
        // Returns every snooze row. Positions 0 to 3 are id, medicinedetailsid, snoozecount and
        // time.
        List<Snooze> SnoozeList = new ArrayList<Snooze>();
        String selectQuery = "SELECT  * FROM " + TABLE_SNOOZE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Snooze snooze = new Snooze();
                snooze.setID(Integer.parseInt(cursor.getString(0)));
                snooze.setMedicineDetailsID(Integer.parseInt(cursor.getString(1)));
                snooze.setCounter(Integer.parseInt(cursor.getString(2)));
                snooze.setTime(cursor.getString(3));
                SnoozeList.add(snooze);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return SnoozeList;
    }

    // Updating snooze information
    public int updateSnooze(int MedicineDetailsID) {
        // This lookup runs before getWritableDatabase because getSnoozeByMedicine closes the
        // shared database as it returns. Opening first would give a connection that the lookup
        // then closes. A Snooze row for MedicineDetailsID must exist, since the values written below are read
        // from it.
        Snooze snooze = getSnoozeByMedicine(MedicineDetailsID);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SNOOZE_MEDICINEDETAILSID, snooze.getMedicineDetailsID());
        values.put(SNOOZE_SNOOZECOUNTER, snooze.getCounter());
        values.put(SNOOZE_TIME, snooze.getTime());
        // updating row
        int RowsChanged = db.update(TABLE_SNOOZE, values, SNOOZE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(snooze.getMedicineDetailsID())});
        db.close();
        return RowsChanged;
    }

    // Updating snooze counter
    public int updateSnoozeCounter(Snooze snooze) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SNOOZE_SNOOZECOUNTER, snooze.getCounter());
        // updating row
        int RowsChanged = db.update(TABLE_SNOOZE, values, SNOOZE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(snooze.getMedicineDetailsID())});
        db.close();
        return RowsChanged;
    }

    // Updating snooze
    public int updateSnooze(Snooze snooze) {
        // Rewrites counter and time for every row of the argument's medicine details id. The
        // medicinedetailsid column is set to the same value the WHERE clause matched, so the link
        // is unchanged. The argument's own id is not used.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SNOOZE_MEDICINEDETAILSID, snooze.getMedicineDetailsID());
        values.put(SNOOZE_SNOOZECOUNTER, snooze.getCounter());
        values.put(SNOOZE_TIME, snooze.getTime());
        // updating row
        int RowsChanged = db.update(TABLE_SNOOZE, values, SNOOZE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(snooze.getMedicineDetailsID())});
        db.close();
        return RowsChanged;
    }

    // Deleting snooze
    public void deleteSnooze(Snooze snooze) {
        // Removes one row by the snooze's own id, unlike the two methods below, which remove by
        // schedule.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SNOOZE, SNOOZE_ID + " = ?",
                new String[]{String.valueOf(snooze.getID())});
        db.close();
    }

    // Deleting snooze by medicine details id
    public void deleteMedicineSnooze(Snooze snooze) {
        // Removes every snooze row of the argument's schedule, reading only getMedicineDetailsID.
        // It has the same effect as deleteSnooze(Integer) with that id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SNOOZE, SNOOZE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(snooze.getMedicineDetailsID())});
        db.close();
    }

    // Deleting snooze by medicine details id
    public void deleteSnooze(Integer medicineDetailsId) {
        // A call with a plain int boxes to this Integer overload rather than the Snooze one.
        // String.valueOf turns a null argument into "null", which matches no row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SNOOZE, SNOOZE_MEDICINEDETAILSID + " = ?",
                new String[]{String.valueOf(medicineDetailsId)});
        db.close();
    }

    // Getting snoozes count
    public int getSnoozeCount() {
        // Row count of the Snooze table, found by scanning it with SELECT *.
        String countQuery = "SELECT * FROM " + TABLE_SNOOZE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count = cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }
}

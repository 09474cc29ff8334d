/*
 * Holds the schedule and alert settings for one medicine entry as package-private fields, each
 * with a getter and setter and no validation. Dates, times, interval and amount are kept as
 * strings exactly as given. The enabled, vibration and snooze-during-call settings are ints.
 * Nothing in this class parses, range-checks or links these values to other records.
 */
package com.garnozo.monazemadweya.SqliteManager;

public class MedicineDetails {

    //#region properties
    int _id;
    /**
     * _medicine_id and _type_id are bare ints; no lookup or existence check happens here.
     */
    int _medicine_id;
    int _type_id;
    /**
     * The dates, interval and start time are stored exactly as given; nothing here parses them, so
     * their format is whatever the caller writes.
     */
    String _start_date;
    String _end_date;
    String _interval;
    String _start_at;
    int _doses_number;
    String _description;
    /**
     * These are ints, not booleans; any value is accepted and kept as is.
     */
    int _enabled;
    String _sound;
    int _vibration;
    /**
     * The snooze count and duration are plain ints with no lower or upper bound enforced.
     */
    int _snooze_number;
    int _snooze_duration;
    int _snooze_during_call;
    /**
     * Kept as text and never parsed into a number in this class.
     */
    String _amount;
    //#endregion

    // Empty constructor
    public MedicineDetails(){

    }
    // constructor
    public MedicineDetails(int medicine_id,int type_id,String start_date,String end_date,
                           String  interval,String start_at,int doses_number,String description,int enabled,
                           String sound,int vibration,int snooze_number,int snooze_duration,
                           int snooze_during_call,String amount){
        this._medicine_id = medicine_id;
        this._type_id= type_id;
        this._start_date = start_date;
        this._end_date = end_date;
        this._interval = interval;
        this._start_at = start_at;
        this._doses_number = doses_number;
        this._description = description;
        this._enabled = enabled;
        this._sound = sound;
        this._vibration = vibration;
        this._snooze_number = snooze_number;
        this._snooze_duration = snooze_duration;
        this._snooze_during_call = snooze_during_call;
        this._amount = amount;
    }
    // constructor
    public MedicineDetails(int id, int medicine_id,int type_id,String start_date,String end_date,
                           String  interval,String start_at,int doses_number,String description,int enabled,
                           String sound,int vibration,int snooze_number,int snooze_duration,
                           int snooze_during_call,String amount){
        // Same argument order as the other constructor, with the id first.
        this._id = id;
        this._medicine_id = medicine_id;
        this._type_id= type_id;
        this._start_date = start_date;
        this._end_date = end_date;
        this._interval = interval;
        this._start_at = start_at;
        this._doses_number = doses_number;
        this._description = description;
        this._enabled = enabled;
        this._sound = sound;
        this._vibration = vibration;
        this._snooze_number = snooze_number;
        this._snooze_duration = snooze_duration;
        this._snooze_during_call = snooze_during_call;
        this._amount = amount;
    }
    // getting ID
    public int getID(){
        return this._id;
    }
    // setting id
    public void setID(int id){
        this._id = id;
    }
    // getting medicine_id
    public int getMedicineID(){
        return this._medicine_id;
    }
    // setting medicine_id
    public void setMedicineID(int medicine_id){
        this._medicine_id = medicine_id;
    }
    // getting type_id
    public int getTypeID(){
        return this._type_id;
    }
    // setting type_id
    public void setTypeID(int type_id){
        this._type_id = type_id;
    }

    // getting start_date
    public String getStartDate(){
        return this._start_date;
    }
    // setting start_date
    public void setStartDate(String start_date){
        this._start_date = start_date;
    }
    // getting end_date
    public String getEndDate(){
        return this._end_date;
    }
    // setting end_date
    public void setEndDate(String end_date){
        this._end_date = end_date;
    }
    // getting interval
    public String getInterval(){
        return this._interval;
    }
    // setting interval
    public void setInterval(String interval){
        this._interval = interval;
    }
    // getting start_at
    public String getStartAt(){
        return this._start_at;
    }
    // setting start_at
    public void setStartAt(String start_at){
        this._start_at = start_at;
    }
    // getting doses_number
    public int getDosesNumber(){
        return this._doses_number;
    }
    // setting doses_number
    public void setDosesNumber(int doses_number){
        this._doses_number = doses_number;
    }
    // getting description
    public String getDescription(){
        return this._description;
    }
    // setting _description
    public void setDescription(String description){
        this._description = description;
    }
    // getting enabled
    public int getEnabled(){
        // Returns the stored int unchanged; nothing here maps it to true or false.
        return this._enabled;
    }
    // setting enabled
    public void setEnabled(int enabled){
        this._enabled = enabled;
    }
    // getting sound
    public String getSound(){
        return this._sound;
    }
    // setting sound
    public void setSound(String sound){
        this._sound = sound;
    }
    // getting vibration
    public int getVibration(){
        return this._vibration;
    }
    // setting vibration
    public void setVibration(int vibration){
        this._vibration = vibration;
    }

    // getting snooze_number
    public int getSnoozeNumber(){
        return this._snooze_number;
    }
    // setting snooze_number
    public void setSnoozeNumber(int snooze_number){
        this._snooze_number = snooze_number;
    }

    // getting snooze_duration
    public int getSnoozeDuration(){
        return this._snooze_duration;
    }
    // setting snooze_duration
    public void setSnoozeDuration(int snooze_duration){
        this._snooze_duration = snooze_duration;
    }

    // getting snooze_during_call
    public int getSnoozeDuringCall(){
        // Returns the int exactly as set, with no conversion to boolean.
        return this._snooze_during_call;
    }
    // setting snooze_during_call
    public void setSnoozeDuringCall(int snooze_during_call){
        this._snooze_during_call= snooze_during_call;
    }

    // getting amount
    public String getAmount(){
        // Returns the amount as stored, or null if it was never set.
        return this._amount;
    }
    // setting amount
    public void setAmount(String amount){
        this._amount = amount;
    }
}

/*
 * Holds one time entry with an id, two int references named for medicine details and a day, and a
 * time string, all behind plain getters and setters. The two value constructors differ only in
 * whether an id is passed; the shorter one leaves it at 0.
 */
package com.garnozo.monazemadweya.SqliteManager;

public class AlarmValue {

    //#region properties
    int _id;
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    int _medicine_details_id;
    int _day_id;
    String _time;
    //#endregion

    // Empty constructor
    public AlarmValue(){

    }
    // constructor
    public AlarmValue(int medicine_details_id,int day_id,String time){
        this._medicine_details_id = medicine_details_id;
        this._day_id= day_id;
        this._time = time;
    }
    // constructor
    public AlarmValue(int id,int medicine_details_id,int day_id,String time){
        this._id = id;
        this._medicine_details_id = medicine_details_id;
        this._day_id= day_id;
        this._time = time;
    }

    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting _medicine_details_id
    public int getMedicineDetailsID(){
        return this._medicine_details_id;
    }

    // setting _medicine_details_id
    public void setMedicineDetailsID(int medicine_details_id){
        this._medicine_details_id = medicine_details_id;
    }

    // getting _day_id
    public int getDayID(){
        return this._day_id;
    }

    // setting _day_id
    public void setDayID(int day_id){
        this._day_id = day_id;
    }

    // getting _time
    public String getTime(){
        return this._time;
    }

    // setting _time
    public void setTime(String time){
        this._time = time;
    }


    /**
     * Zero-pads the hour and minute of an "H:M" string, e.g. "7:5" gives "07:05" and "12:30" stays
     * "12:30"; null or empty input returns "". Text with no colon makes index 1 throw
     * ArrayIndexOutOfBoundsException, and non-digit parts make parseInt throw
     * NumberFormatException.
     */
    private String getTimeFormat(String strtime)
    {
        String timeFormat="";
        if(strtime!=null) {
            if (!strtime.equals("")) {
                String txtHour = strtime.split(":")[0];
                String txtMin = strtime.split(":")[1];

                int hour = Integer.parseInt(txtHour);
                int min = Integer.parseInt(txtMin);

                if (hour < 10)
                    txtHour = "0" + hour;
                else
                    txtHour = hour + "";

                if (min < 10)
                    txtMin = "0" + min;
                else
                    txtMin = min + "";

                timeFormat = txtHour + ":" + txtMin;

            }
        }
        return timeFormat;
    }
}

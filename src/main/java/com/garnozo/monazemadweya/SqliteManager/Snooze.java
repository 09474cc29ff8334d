/*
 * Holds one snooze entry: an id, an int named for medicine details, a counter and a time string,
 * with getters and setters and no checks.
 */
package com.garnozo.monazemadweya.SqliteManager;

public class Snooze {

    //#region properties
    int _id;
    /**
     * These fields are package-private, so code in the same package can read and write them
     * directly.
     */
    int _medicine_details_id;
    int _counter;
    String _time;
    //#endregion

    // Empty constructor
    public Snooze(){

    }
    // constructor
    public Snooze(int medicine_details_id,int counter,String time){
        // This constructor leaves _id at 0; the four-argument constructor sets it.
        this._medicine_details_id = medicine_details_id;
        this._counter= counter;
        this._time = time;
    }
    // constructor
    public Snooze(int id,int medicine_details_id,int counter,String time){
        this._id = id;
        this._medicine_details_id = medicine_details_id;
        this._counter= counter;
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

    // getting _counter
    public int getCounter(){
        return this._counter;
    }

    // setting _counter
    public void setCounter(int counter){
        // Stores any int; nothing in this class increments the counter or bounds it.
        this._counter = counter;
    }

    // getting _time
    public String getTime(){
        return this._time;
    }

    // setting _time
    public void setTime(String time){
        this._time = time;
    }

}

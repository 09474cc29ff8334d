package com.garnozo.monazemadweya.SqliteManager;

/**
 * Plain row holder for a week day, Sunday = 1 to Saturday = 7.
 */
public class WeekDay {

    //#region properties
    int _id;
    String _name;
    //#endregion

    // Empty constructor
    public WeekDay(){

    }
    // constructor
    public WeekDay(int id, String name){
        this._id = id;
        this._name = name;
    }

    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }
}

package com.garnozo.monazemadweya.SqliteManager;

/**
 * Plain row holder for a disease, found again by its name.
 */
public class Disease {

    //#region properties
    int _id;
    String _name;
    //#endregion

    // Empty constructor
    public Disease(){

    }
    // constructor
    public Disease(String name){
        // Leaves _id at 0; the row id is read back by looking the name up.
        this._name = name;
    }
    // constructor
    public Disease(int id, String name){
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

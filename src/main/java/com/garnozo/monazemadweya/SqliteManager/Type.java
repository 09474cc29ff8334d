package com.garnozo.monazemadweya.SqliteManager;

/**
 * Plain row holder for a dose type (1 simple, 2 long term, 3 interval, 4 regular).
 */
public class Type {

    //#region properties
    int _id;
    String _name;
    //#endregion

    // Empty constructor
    public Type(){

    }
    // constructor
    public Type(int id, String name){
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

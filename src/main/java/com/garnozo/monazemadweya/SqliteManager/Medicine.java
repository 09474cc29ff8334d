/*
 * Holds one medicine record: an id, a name, an int named for a disease, an image path and a type
 * string, read and written through getters and setters with no checks.
 */
package com.garnozo.monazemadweya.SqliteManager;

public class Medicine {

    //#region properties
    int _id;
    /**
     * These fields are package-private, so code in the same package can bypass the accessors.
     */
    String _name;
    int _disease_id;
    String _image_path;
    String _type;
    //#endregion

    // Empty constructor
    public Medicine(){

    }
    // constructor
    public Medicine(String name, int disease_id,String image_path ,String type){
        this._name = name;
        this._disease_id= disease_id;
        this._image_path = image_path;
        this._type = type;
    }
    // constructor
    public Medicine(int id, String name, int disease_id,String image_path ,String type){
        this._id = id;
        this._name = name;
        this._disease_id= disease_id;
        this._image_path = image_path;
        this._type = type;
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

    // getting disease_id
    public int getDiseaseID(){
        return this._disease_id;
    }

    // setting disease_id
    public void setDiseaseID(int disease_id){
        this._disease_id = disease_id;
    }

    // getting _image_path
    public String getImagePath(){
        return this._image_path;
    }

    // setting _image_path
    public void setImagePath(String image_path){
        this._image_path = image_path;
    }

    // getting _type
    public String getType(){
        return this._type;
    }

    // setting _type
    public void setType(String type){
        this._type = type;
    }
}

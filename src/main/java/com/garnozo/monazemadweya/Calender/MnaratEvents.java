/*
 * Holds one event's text, counters, date and flags behind plain getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens every field into one
 * string array. CREATOR hands a Parcel to the Parcel constructor, which reads that array back by
 * position, so both must keep the same slot order.
 */
package com.garnozo.monazemadweya.Calender;

import android.os.Parcel;
import android.os.Parcelable;

public class MnaratEvents implements Parcelable {

    public int GetId(){
        return  this.id;
    }
    public void SetId(int value){
        this.id = value;
    }

    public String GetTitle(){
        return  this.title;
    }
    public void SetTitle(String value){
        this.title = value;
    }

    public String GetSummary(){
        return  this.summary;
    }
    public void SetSummary(String value){
        this.summary = value;
    }

    public String GetDetails(){
        return  this.details;
    }
    public void setDetails(String value){
        this.details = value;
    }

    public int GetCountOfViews(){
        return  this.countOfViews;
    }
    public void SetCountOfViews(int value){
        this.countOfViews = value;
    }

    public int GetRateVal(){
        return  this.rateVal;
    }
    public void SetRateValue(int value){
        this.rateVal = value;
    }

    public String GetImgPath (){
        return  this.imgPath;
    }
    public void SetImgPath(String value){
        this.imgPath = value;
    }

    public String GetDate(){
        return  this.date;
    }
    public void SetDate(String value){
        this.date = value;
    }

    public int GetEvtDayOrder(){
        return  this.evtdayOrder;
    }
    public void SetevtdayOrder(int value){
        this.evtdayOrder = value;
    }

    public boolean GetIsNotified(){
        return this.isNotified;
    }
    public void SetIsNotified(boolean value){
        this.isNotified = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written needs special handling such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
         // Everything travels as one ten-string array, with ints and isNotified as text. This order
         // must match the indexes read in the Parcel constructor.
         dest.writeStringArray(new String[] {Integer.toString(this.id) , this.title , this.summary , this.details , Integer.toString(this.countOfViews) , Integer.toString(this.rateVal) , this.date , this.imgPath , Integer.toString(this.evtdayOrder) , Boolean.toString(this.isNotified)});
    }


    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public MnaratEvents createFromParcel(Parcel source) {
            return new MnaratEvents(source);
        }

        @Override
        public MnaratEvents[] newArray(int size) {
            return new MnaratEvents[size];
        }
    };

    //#region properties
    private int id;
    private String title;
    private String summary;
    private String details;
    private int countOfViews;
    private int rateVal;
    /**
     * The date is kept as text; nothing in this class parses or checks it.
     */
    private String date;
    private String imgPath;
    private int evtdayOrder;
    private boolean isNotified;
    //#endregion

    public MnaratEvents(){

    }

    public MnaratEvents(Parcel in) {
        // Length must equal the ten strings written, or readStringArray fails.
        String[] data = new String[10];

        in.readStringArray(data);

        // The ints were written with Integer.toString, so they parse straight back; a slot that is
        // null or not a number throws NumberFormatException.
        this.id = Integer.parseInt(data[0]);
        this.title = data[1];
        this.summary = data[2];
        this.details = data[3];
        this.countOfViews = Integer.parseInt(data[4]);
        this.rateVal = Integer.parseInt(data[5]);
        this.date = data[6];
        this.imgPath = data[7];
        this.evtdayOrder = Integer.parseInt(data[8]);
        // parseBoolean yields true only for "true" in any letter case, so a null slot reads as
        // false.
        this.isNotified = Boolean.parseBoolean(data[9]);
    }
}

/*
 * Tracks one Hijri month for a calendar view, using Joda-Time's Islamic chronology in UTC, and
 * keeps a reference date that it treats as today. A constructor sets date and the year, month and
 * day fields, fills the shared month-name map and works out the weekday column of the month's
 * first day. SetToNextMonth and SetToPreviousMonth then step date, month and year together,
 * recompute that weekday and check whether the shown month is the reference month.
 * SetFirstDayofWeek reads the year and month fields rather than date, so those fields must stay in
 * step with date.
 */
package com.garnozo.monazemadweya.Calender;

import com.garnozo.monazemadweya.Tools.Keys;

import java.util.HashMap;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.chrono.IslamicChronology;

public class HijriDateHelper {

    /**
     * Moved a whole month at a time by the step methods; the day field is left as the constructor
     * set it when the month changes.
     */
    private DateTime date;
    /**
     * Reference today for isCurrent: the default constructor stores tomorrow's date here, and the
     * three-argument constructor stores the current instant.
     */
    private DateTime currentDate;
    private int year;
    private int month;
    private int day;
    private int firstDayOfWeek;
    private boolean isCurrent;
    private int currentDayOfMonth;
    /**
     * Static, so every instance shares one map; each constructor replaces it with a freshly filled
     * map, and getTextMonth reads whichever map was built last.
     */
    public static HashMap<String,String> months;

    public boolean GetIsCurrent (){
        return  isCurrent;
    }

    public void setIsCurrent (boolean value){
        this.isCurrent = value;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Looks the name up by the month number as text, e.g. month 9 reads key "9".
     */
    public String getTextMonth() {
        return months.get(Integer.toString(month));
    }

    public int getDay() {
        return day;
    }

    public DateTime getDate() {
        return date;
    }

    /**
     * Set only by the default constructor; stays 0 for instances built from a year, month and day.
     */
    public int GetCurrentDay(){
        return currentDayOfMonth;
    }

    public int GetFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public HijriDateHelper(){
        Chronology hijri = IslamicChronology.getInstanceUTC();
        date = new DateTime(hijri);
        // Today is moved forward one day before year, month and day are read, and currentDate
        // takes the same shifted value, so isCurrent comparisons use it too.
        date = date.plusDays(1);
        currentDate = date;

        year = date.getYear();
        month = date.getMonthOfYear();
        day = date.getDayOfMonth();
        currentDayOfMonth = date.getDayOfMonth();
        isCurrent = true;
        months = new HashMap<String,String>();
        FillMonths();
        SetFirstDayofWeek();
    }

    public HijriDateHelper(int year , int month , int day){
        Chronology hijri = IslamicChronology.getInstanceUTC();

        // Built from the month's first day, so a day the month lacks (a 30th that Umm al-Qura
        // has) rolls on into the next month. isCurrent and currentDayOfMonth keep their
        // defaults here, false and 0.
        date = new DateTime(year, month, 1,0,0,0,hijri).plusDays(day - 1);
        this.year = date.getYear();
        this.month = date.getMonthOfYear();
        this.day = date.getDayOfMonth();
        currentDate = new DateTime(hijri);
        months = new HashMap<String,String>();
        FillMonths();
        SetFirstDayofWeek();
    }

    public  int GetDaysInMonth() {
        // Gives the largest day number of date's month in the Islamic chronology, so it follows
        // date after each month step.
        return date.dayOfMonth().getMaximumValue();
    }

    private void FillMonths(){
        months.put("1" , "محرم");
        months.put("2" , "صفر");
        months.put("3" , "ربيع اول");
        months.put("4" , "ربيع ثاني");
        months.put("5" , "جماد اول");
        months.put("6" , "جماد ثاني");
        months.put("7" , "رجب");
        months.put("8" , "شعبان");
        months.put("9" , "رمضان");
        months.put("10" , "شوال");
        months.put("11" , "ذى القعدة");
        months.put("12" , "ذى الحجة");
    }

    /**
     * Function to compute the weekday index of the first day of the current month
     * */
    public void SetFirstDayofWeek(){
        Chronology hijri = IslamicChronology.getInstanceUTC();
        // Rebuilds the month start at midnight UTC from the year and month fields; date itself is
        // not consulted.
        DateTime startDate = new DateTime(this.year, this.month, 1,0,0,0,hijri);
        int jodaDayOfWeek = startDate.dayOfWeek().get();

        switch(jodaDayOfWeek)
        {
            case DateTimeConstants.SUNDAY :
                firstDayOfWeek= Keys.DAY_SUNDAY;
                break;
            default:
                // Joda numbers Monday 1 through Sunday 7; Sunday maps to Keys.DAY_SUNDAY and the
                // other days shift up one, e.g. Monday 1 gives 2 and Saturday 6 gives 7.
                firstDayOfWeek= jodaDayOfWeek + 1;
                break;
        }
    }

    /**
     * function to set the date value to the next month
     * */
    public void SetToNextMonth(){
        int currentMonth = this.date.monthOfYear().get();
        if (currentMonth == 12){
            // December wraps to month 1 of the next year, e.g. 12/1445 becomes 1/1446; the year is
            // pre-incremented so the field and date agree.
            this.date = this.date.monthOfYear().setCopy(1);
            this.month = 1;
            this.date =  this.date.year().setCopy(++this.year);
            }
        else
        {
            this.date = this.date.monthOfYear().setCopy(currentMonth + 1);
            this.month++;
        }
        SetFirstDayofWeek();
        // Compares only year and month with currentDate, so any day in the reference month counts
        // as current.
        isCurrent = (currentDate.year().get() == this.year && currentDate.monthOfYear().get() == this.month);
    }

    /**
     * function to set the date value to the previous month
     * */
    public void SetToPreviousMonth(){
        int currentMonth = this.date.monthOfYear().get();
        if (currentMonth == 1){
            // January wraps back to month 12 of the previous year, e.g. 1/1446 becomes 12/1445.
            this.date = this.date.monthOfYear().setCopy(12);
            this.month = 12;
            this.date =  this.date.year().setCopy(--this.year);
        }
        else
        {
            this.date = this.date.monthOfYear().setCopy(currentMonth - 1);
            this.month--;
        }
        SetFirstDayofWeek();
        isCurrent = (currentDate.year().get() == this.year && currentDate.monthOfYear().get() == this.month);
    }
}

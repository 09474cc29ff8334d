/*
 * Zero-pads hours, minutes and single numbers below ten, so "7:5" becomes "07:05"; an empty time
 * string returns an empty string.
 */
package com.garnozo.monazemadweya.Tools;

public class TimeFormat {

    public String getTimeFormat(String time) {

        String AlarmTime = "";

        if (!time.equals("")) {

            // Only the first two colon-separated parts are read, and a string with no colon throws
            // when reading the minutes.
            int h = Integer.parseInt(time.split(":")[0]);
            int m = Integer.parseInt(time.split(":")[1]);

            if (h < 10) {
                AlarmTime = "0" + h + ":";
            } else {
                AlarmTime = h + ":";
            }

            if (m < 10) {
                AlarmTime += "0" + m;
            } else {
                AlarmTime += m;
            }
        }
        return AlarmTime;
    }

    public String getDoubledHourOrMin(int time){

        String txt = "";

        if (time < 10) {
            txt = "0" + time;
        } else {
            txt = time+"";
        }

        return txt;
    }

}

/*
 * Static helpers that turn dates and millisecond durations into display text. formatDate and
 * changeDataFormat both render with the dateFormat pattern, the latter after parsing a server
 * string laid out as dateFormatForServer, and getMinute builds a zero-padded minutes:seconds
 * label.
 */
package com.lanvera.streamz.helper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String dateFormat = "EEE dd MMM"; // e.g. Mon 09 Sep

    public static String dateFormatForServer = "yyyy-MM-dd";

    private TimeUtil() {

    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(date);
    }

    public static String changeDataFormat(String givenDateString) {

        // No locale is given here or for the output format below, so parsing and the day and month
        // names follow the device's default locale.
        SimpleDateFormat sdf_input = new SimpleDateFormat(dateFormatForServer);

        Date mDate = null;
        try {

            mDate = sdf_input.parse(givenDateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf_output = new SimpleDateFormat(dateFormat);
        String timestamp = sdf_output.format(mDate);

        System.out.println("==String date is : " + timestamp);

        return timestamp;
    }
    /**
     * Example: 125000 ms becomes 125 s, giving seconds 5 and minutes 2, both under 10, so the
     * result is "02:05"; 3725000 ms gives minutes 62 and seconds 5, so "62:05".
     */
    public static String getMinute(long duration) {
        String  endTime = "";

        // Integer division drops leftover milliseconds, so 59999 ms counts as 59 s and shows
        // "00:59".
        duration = duration/1000;
        long seconds = duration%60;
        // total minutes, not wrapped at one hour
        long minutes = duration/60;

        if(seconds>=0 && seconds<=9){

            if(minutes>=0 && minutes<=9){
                endTime = "0"+String.valueOf(minutes)+":"+"0"+String.valueOf(seconds);
            }else {
                endTime = String.valueOf(minutes)+":"+"0"+String.valueOf(seconds);
            }
        }else {

            if(minutes>=0 && minutes<=9){
                endTime = "0"+String.valueOf(minutes)+":"+String.valueOf(seconds);
            }else {
                endTime = String.valueOf(minutes)+":"+String.valueOf(seconds);
            }
        }

        return endTime;
    }
}

/*
 * Formats and computes countdowns, either from a count of seconds or from a duration in minutes
 * and a start time in epoch milliseconds. The string and minute versions treat a start time of 0
 * as not started.
 */
package com.vellenia.zhkh.util;

public class TimeUtil {
    public static String getDownTimeStr(int time) {
        int min = (int) Math.floor(time / 60d);
        int sec = time % 60;
        // Pads each part to two digits: 125 gives 2 and 5, so "02:05".
        return (min > 9 ? min : ("0" + min)) + ":" + (sec > 9 ? sec : ("0" + sec));
    }

    public static int getDownTimeSec(int timeMin,long startTime){
        return timeMin*60-(int)(System.currentTimeMillis()-startTime)/1000;
    }
    public static String getDownTimeStr(int timeMin,long startTime) {
        if(startTime==0){
            return "00:00";
        }
        int time=timeMin*60-(int)(System.currentTimeMillis()-startTime)/1000;
        if(time<0){
            return "00:00";
        }
        int min = (int) Math.floor(time / 60d);
        int sec = time % 60;
        return (min > 9 ? min : ("0" + min)) + ":" + (sec > 9 ? sec : ("0" + sec));
    }

    public static int getDownTimeMin(int timeMin,long startTime) {
        if(startTime==0){
            return -1;
        }
        int time=timeMin*60-(int)(System.currentTimeMillis()-startTime)/1000;
        // Rounds partial minutes up: 10 minutes with 90 s elapsed leaves 510 s, which is 8.5, so
        // 9.
        return (int)Math.ceil(time /  60d);
    }
}

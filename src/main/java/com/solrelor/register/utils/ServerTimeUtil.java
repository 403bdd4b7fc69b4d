/*
 * Formats Dates to, and parses them from, the fixed server patterns below through TimeUtil, and
 * converts between Dates and Unix timestamps in seconds.
 */
package com.solrelor.register.utils;

import com.privevex.common.util.TimeUtil;

import java.util.Date;

public class ServerTimeUtil {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm:ss";

    public static String convertDateTime(Date date){
        return TimeUtil.convertDate(date, DATE_TIME_FORMAT);
    }
    public static String convertDate(Date date){
        return TimeUtil.convertDate(date, DATE_FORMAT);
    }
    public static String convertTime(Date date){
        return TimeUtil.convertDate(date, TIME_FORMAT);
    }

    public static Date convertDateTime(String date){
        return TimeUtil.convertFromStringByFormat(date, DATE_TIME_FORMAT);
    }

    public static Date convertDate(String date){
        return TimeUtil.convertFromStringByFormat(date, DATE_FORMAT);
    }

    public static Date convertTime(String date){
        return TimeUtil.convertFromStringByFormat(date, TIME_FORMAT);
    }

    /**
     * @param date Date for get timestamp in secs
     * @return 0 if date == null
     */
    public static long timestampFromDate(Date date){
        if(date == null){
            return 0;
        } else {
            // Integer division drops the milliseconds, rounding toward zero: 1500 ms gives 1, and
            // -1500 ms gives -1.
            return date.getTime() / 1000L;
        }
    }

    /**
     * @param timestamp seconds
     * @return null if timestamp == 0
     */
    public static Date dateFromTimestamp(long timestamp){
        // Zero is read as no date, mirroring timestampFromDate(null); so new Date(0), the epoch
        // itself, goes to 0 and comes back as null.
        if(timestamp == 0){
            return null;
        } else {
            return new Date(timestamp * 1000L);
        }
    }
}

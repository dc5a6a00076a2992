/*
 * Formats times with SimpleDateFormat and converts dates to seconds. Two static formatters are
 * shared and have their pattern changed on each call, while dateConvert and toDate3 build a fresh
 * formatter every time.
 */
package com.ralnelin.free.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String dateFormat = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shared by getDateToString and getCurrentTimeString, which each set their own pattern before
     * formatting.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat();
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.getDefault());

    public static String getDateToString(long time) {
        Date d = new Date(time);
        sdf.applyPattern(dateFormat);// 输出用户需要的格式
        return sdf.format(d);
    }

    public static String dateConvert(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * Returns the shared instance itself, so a later call with another pattern also changes the
     * format seen by earlier holders.
     */
    public static SimpleDateFormat getSimpleDateFormat(String format) {
        simpleDateFormat.applyPattern(format);
        return simpleDateFormat;
    }

    public static String getThisDateTime() {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取当前unix时间戳，从1970年至今
     */
    public static long getUnixTimestampByCurrentDate() {
        Date date = new Date();
        return getUnixTimestampByDate(date);
    }

    public static long getUnixTimestampByDate(Date date) {
        // Drops milliseconds by integer division, e.g. 1999 ms gives 1.
        return date.getTime() / 1000;
    }

    /**
     * 返回当前系统时间
     */
    public static String getCurrentTimeString(String format) {

        // A null or blank format falls back to date, time and milliseconds.
        if (format == null || format.trim().equals("")) {
            format = FORMAT_DATE_TIME;
        }
        sdf.applyPattern(format);// 输出用户需要的格式
        Date d = new Date();
        return sdf.format(d);
    }

    /**
     * 时间戳转换成时间 时
     */
    public static String toDate3(long unixTimestamp) {

        String date = null;
        try {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
            // format reads the long as milliseconds since the epoch and prints only hours and
            // minutes in the default time zone.
            date = simpleDateFormat2.format(unixTimestamp);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return date;
    }

}

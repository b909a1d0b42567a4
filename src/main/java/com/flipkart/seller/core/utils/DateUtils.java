/*
 * Wraps a Date in a Calendar of the default time zone and locale, set to that instant.
 */
package com.flipkart.seller.core.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date conversions.
 */
public class DateUtils {

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}

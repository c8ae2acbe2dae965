/*
 * Chooses one of three date patterns by comparing the given date with the current moment, using
 * the default time zone's calendar. It then formats the date in the default locale with that
 * pattern.
 */
package com.huawei.module.topic;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a topic's time for a personal topic list: the time of day for today, month and day for
 * this year, the full date before that.
 */
public final class TopicTimeConverter
{
    private TopicTimeConverter()
    {
    }

    public static String convertPersonalTopicDateString(Context context, Date date)
    {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The year is compared first, so the day-of-year test below only ever compares days within
        // one year. A date from last year whose day of year matches today's still gets the full
        // date.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR))
        {
            pattern = "yyyy-MM-dd";
        }
        else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR))
        {
            pattern = "MM-dd";
        }
        else
        {
            pattern = "HH:mm";
        }
        // A new formatter is built on every call, so no formatter instance is shared between
        // callers or threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

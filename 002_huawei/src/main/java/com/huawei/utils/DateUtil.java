/*
 * Static date and time helpers that turn epoch milliseconds, Date and Timestamp values into
 * display strings and parse strings back into milliseconds or Timestamps. Most formatters build a
 * new SimpleDateFormat per call in the default locale and zone, while interval and zone-aware
 * parsers pin GMT+00:00 so offsets do not shift the result. Relative labels such as "yesterday",
 * "n minutes ago" or the call length compare against System.currentTimeMillis and take their
 * wording from Android string resources. getTimestamp picks a parsing path from the unit constants
 * and hands zone-bearing digit strings to the private parse. isInTime relies on transTimeZone to
 * move GMT clock times into the device zone before comparing minutes of the day.
 */
package com.huawei.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * the DateUtil class.
 */
public final class DateUtil {

    // yyyy-MM-dd HH:mm:ss
    public static final String FMT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    // yyyy-MM-dd HH:mm
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";

    // 描述日期格式为：yy-MM-dd HH:mm
    public static final String FMT_YMDHM_2 = "yy-MM-dd HH:mm";

    // 描述日期格式为:yyyy/MM/dd HH:mm
    public static final String FMT_YMDHM_3 = "yyyy/MM/dd HH:mm";

    public static final String FMT_YMDHM_4 = "HH:mm yyyy/MM/dd";

    // MM/dd HH:mm
    public static final String FMT_MDHM = "MM/dd HH:mm";

    public static final String FMT_MD = "MM/dd";

    // yyyy-MM-dd
    public static final String FMT_YMD = "yyyy-MM-dd";

    // HH:mm:ss
    public static final String FMT_HMS = "HH:mm:ss";

    // mm:ss
    public static final String FMT_MS = "mm:ss";

    // 描述日期格式为:yyyy/MM/dd
    public static final String FMT_YMD_2 = "yyyy/MM/dd";

    // HH:mm
    public static final String FMT_HM = "HH:mm";

    // 描述日期格式为：EEE MM/dd/yyyy HH:mm
    public static final String WEEK_DAY_FORMAT = "EEE MM/dd/yyyy HH:mm";

    public static final String WEEK_DAY_AND_YEAR = "EEE MM/dd/yyyy";

    public static final String WEEK_FORMAT = "EEE";

    // description format: MM/dd' @ 'HH:mm' .eSpace'
    public static final String FMT_MDHM_ESPACE = "MM/dd' @ 'HH:mm' .eSpace'";

    // yyyyMMddHHmmssSSS
    public static final String FMT_YMDHMSMS_STRING = "yyyyMMddHHmmssSSS";

    // yyyyMMddHHmmss
    public static final String FMT_YMDHMS_SIMPLE = "yyyyMMddHHmmss";

    // normal unit
    public static final int NORMAL_UNIT = 0;

    // second unit
    public static final int SECOND_UNIT = 1;

    // millisencond unit
    public static final int MILLISECOND_UNIT = 2;

    public static final byte IM_TIME_SHOW_START = 2;

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private DateUtil() {}

    public static String formDate(Date dates, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(dates);
    }

    public static String formatMillis(Long timeMillis, String format) {

        SimpleDateFormat formatt = new SimpleDateFormat(format);
        return formatt.format(new Date(timeMillis));
    }

    /**
     * 将格式化的时间间隔转换为format格式
     */
    public static String formatMillisInterval(long timeInterval, String fromat) {
        SimpleDateFormat formatt = new SimpleDateFormat(fromat);
        // GMT keeps a duration from picking up the device offset; 65000 ms with "mm:ss" gives
        // "01:05" in any zone.
        formatt.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return formatt.format(new Date(timeInterval));
    }

    public static String formatMillis(Long timeMillis, String format, String language) {
        // A null format or language returns null; any language other than Chinese falls back to
        // English month and weekday names.
        if (format != null && language != null) {
            SimpleDateFormat formatt = null;
            if (Locale.CHINESE.getLanguage().equalsIgnoreCase(language)) {
                formatt = new SimpleDateFormat(format, Locale.CHINESE);
            }
            else {
                formatt = new SimpleDateFormat(format, Locale.ENGLISH);
            }
            return formatt.format(new Date(timeMillis));
        }

        return null;
    }

    /**
     * 将毫秒转化为日期
     * 
     * @param timeMillis millis
     * @param format the pattern, "yy-MM-dd HH:mm" when null
     * @return string of the converted date, or the input when it cannot be converted.
     */
    public synchronized static String formatMillis(String timeMillis, String format) {
        // Null input gives an empty string, but any non-numeric text is logged and returned
        // unchanged as result.
        if (timeMillis == null) {
            return "";
        }

        String result = timeMillis;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat();

            // A null pattern falls back to the two-digit-year form, for example "yy-MM-dd HH:mm".
            formatter.applyPattern(format == null ? FMT_YMDHM_2 : format);

            Date date = new Date();

            date.setTime(Long.parseLong(timeMillis));

            result = formatter.format(date);
        }
        catch (Exception e) {
            Logger.beginError().p(e).end();
        }

        return result;
    }

    /**
     * Parses in the default zone and default locale; a string that does not match the pattern is
     * logged and yields 0.
     */
    public static long getTimeInMillis(String time, String pattern) {

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date datetime = null;
        try {
            datetime = format.parse(time);
        }
        catch (ParseException e) {
            Logger.beginError().p(e).end();
        }
        if (datetime == null) {
            return 0L;
        }
        return datetime.getTime();

    }

    /**
     * 将时间转换为毫秒格式
     * @param time 待转换的时间
     * @param pattern 待转换时间的时间格式
     * @param timeZone 待转换时间的时区 时区为空时默认为GMT+00:00
     * @return
     */
    public static long getTimeInMillis(String time, String pattern, String timeZone) {
        // Empty time or pattern returns 0 without parsing, so callers cannot tell this apart from
        // the epoch.
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(time)) {
            Logger.beginDebug().p("IILegalArgumentException").end();
            return 0L;
        }

        SimpleDateFormat formatte = new SimpleDateFormat(pattern);
        if (TextUtils.isEmpty(timeZone)) {
            formatte.setTimeZone(java.util.TimeZone.getTimeZone("GMT+00:00")); // 默认为GMT+00:00时区
        }
        else {
            formatte.setTimeZone(java.util.TimeZone.getTimeZone(timeZone));
        }

        Date datee = null;
        long milltimes = 0;
        try {
            // A string of digits only is taken as milliseconds as it is and skips the pattern and
            // zone; only ParseException is caught, not number errors.
            if (time.matches("[0-9]+")) {

                milltimes = Long.valueOf(time);
            }
            else {
                datee = formatte.parse(time);
                milltimes = datee.getTime();
            }

        }
        catch (ParseException e) {
            Logger.beginError().p(e).end();
        }

        return milltimes;
    }

    public static String getMsgItemTime(Date msgDate, Resources resources) {

        // Days are compared as "yyyy-MM-dd" strings, so only the calendar day matters, not 24-hour
        // spans.
        String tody = formDate(new Date(), "yyyy-MM-dd");
        String msgDay = formDate(msgDate, "yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = formDate(cal.getTime(), "yyyy-MM-dd");

        // Today shows just "HH:mm", yesterday prefixes the localized word, anything older shows
        // the full year, date and time.
        if (msgDay.equals(tody)) // convergence, today's message
        {
            return formDate(msgDate, "HH:mm");

        }
        else if (msgDay.equals(yesterday)) // yesterday
        {
            return resources.getString(R.string.yesterday) + ' ' + formDate(msgDate, "HH:mm");

        }

        return formDate(msgDate, "yyyy/MM/dd HH:mm");

    }

    /**
     * 
     * getConfItemTime, get format string of the message date for ConfListActivity.
     * 
     * @param dat the date
     * @return the message time string.
     */
    public static String getConfItemTime(Date dat) {
        // Format start time as "2012/02/26 12:06"
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(dat);
    }

    /**
     * timeUnits must hold exactly three labels for hour, minute and second, otherwise an empty
     * string is returned.
     */
    public static String getCallDuringTime(Date startTime, Date endTime, String[] timeUnits) {
        // calculate the time duration for the call.
        int timeLong = (int)(endTime.getTime() - startTime.getTime());

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.MILLISECOND, timeLong);

        int[] times = new int[3];
        times[0] = cal.get(Calendar.HOUR);
        times[1] = cal.get(Calendar.MINUTE);
        times[2] = cal.get(Calendar.SECOND);

        if (times.length != timeUnits.length) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // 小时为0时不显示小时
        if (times[0] > 0) {
            sb.append(times[0]).append(timeUnits[0]);
        }

        sb.append(times[1]).append(timeUnits[1]);
        sb.append(times[2]).append(timeUnits[2]);

        return sb.toString();
    }

    public static String getCallTime(Date startTime, Date endTime, Context context) {
        // Builds the three unit labels from resources in the order getCallDuringTime expects:
        // hour, minute, second.
        return getCallDuringTime(startTime, endTime, new String[] {context.getString(R.string.hour), context.getString(R.string.eminute), context.getString(R.string.esecond)});
    }

    /**
     * formatSimple
     *
     * @param date
     * @param format
     * @return String
     */
    public static String formatSimple(Date date, String format) {
        // Null date gives null rather than an empty string, unlike getMMdd and getHHmm.
        if (null == date) {
            return null;
        }
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * time is in seconds: 3725 gives hour 1, leaves 125, so min 2 and sec 5, formatted as
     * "01:02:05"; 125 alone gives "02:05".
     */
    public static String getTimeString(int time) {
        int hour = time / 3600;
        time -= hour * 3600;
        int min = time / 60;
        int sec = time % 60;

        String result;

        if (hour > 0) {
            result = String.format("%02d:%02d:%02d", hour, min, sec);
        }
        else {
            result = String.format("%02d:%02d", min, sec);
        }

        return result;
    }

    public static String getCallTime(Resources resources, int time) {
        int hour = time / 3600;
        time -= hour * 3600;
        int min = time / 60;
        int sec = time % 60;
        // Same split as getTimeString, but the numbers go into localized format strings, with the
        // hour form used only when an hour has passed.
        if (hour > 0) {
            return String.format(resources.getString(R.string.calltime_hour), hour, min, sec);
        }
        else {
            return String.format(resources.getString(R.string.calltime), min, sec);
        }
    }

    /**
     * 获取会议通话时长
     * 
     * @param resources
     * @param time
     * @return
     */
    public static String getConfCallTime(Resources resources, int time) {
        // Seconds are dropped: 3725 seconds gives hour 1 and min 2, 3600 gives the hour-only
        // string, and 30 is raised to one minute.
        String result = "";
        int hour = time / 3600;
        time -= hour * 3600;
        int min = time / 60;
        // 如果会议时长不超过1分钟，将分钟显示为1分钟
        if (hour == 0 && min == 0) {
            min = 1;
        }
        if (hour > 0 && min > 0) {
            result = String.format(resources.getString(R.string.conf_hour_time), hour, min);
        }
        else if (hour > 0) {
            result = String.format(resources.getString(R.string.conf_hour_only), hour);
        }
        else if (min > 0) {
            result = result + String.format(resources.getString(R.string.conf_min_time), min);
        }

        return result;
    }

    /**
     * Uses the deprecated minute getter of Date, so the minute is read in the default zone.
     */
    public static Date getNextTenMinute(Date curDate) {
        int curMin = curDate.getMinutes();
        int nextMin = 0;
        // round to the nearest ten minutes, then add ten more
        nextMin = (curMin + 5) / 10 * 10 + 10;
        // Worked values: minute 23 gives (28/10)*10+10 = 30, moving 7 minutes ahead; minute 27
        // gives 40, moving 13; seconds are kept as they were.
        long nextDate = curDate.getTime() + (nextMin - curMin) * 60 * 1000;
        return new Date(nextDate);
    }

    /**
     * format the timestamp for display
     *
     * @param ts
     * @param isCallLogActivity
     * @return result
     */
    public static String getStringDate(Timestamp ts, boolean isCallLogActivity) {
        String str = "";
        // Call-log rows include the year, other lists show only month, day and time.
        str = format(ts, isCallLogActivity ? FMT_YMDHM_3 : FMT_MDHM);

        return str;
    }

    /**
     * get the month and day.
     *
     * @param ts
     * @return String
     */
    public static String getMMdd(Timestamp ts) {
        if (ts == null) {
            return "";
        }
        String str = "";

        str = format(ts, FMT_MD);

        return str;
    }

    /**
     * get the hour and minute.
     *
     * @param ts
     * @return String
     */
    public static String getHHmm(Timestamp ts) {
        if (ts == null) {
            return "";
        }
        String str = "";

        str = format(ts, FMT_HM);

        return str;
    }

    /**
     * get the topic date.
     *
     * @param date
     * @return String
     */
    public static String getTopicDate(Resources resources, long date) {
        // Buckets the age into minutes, hours, days and months; 90 minutes gives mMin 90, mHour 1
        // and "1 hour" wording.
        long curTime = System.currentTimeMillis();

        // A date in the future is treated as one minute ago rather than producing a negative
        // count.
        if (curTime < date) {
            // future time, shown as one minute ago
            return resources.getString(R.string.mins_before, 1);
        }

        // minutes
        long miniSec = curTime - date;

        int mMin = (int)(miniSec / 1000 / 60);

        // Below one minute, including exact zero, the text still reads one minute.
        if (mMin < 60) {
            // less than one minute, shown as one minute
            if (mMin == 0) {
                mMin = 1;
            }
            return resources.getString(R.string.mins_before, mMin);
        }

        // hours
        int mHour = mMin / 60;

        if (mHour < 24) {
            return resources.getString(R.string.hours_before, mHour);
        }

        // days
        int mDay = mHour / 24;

        // less than one month
        if (mDay < 30) {
            return resources.getString(R.string.days_before, mDay);
        }

        // months
        Calendar calendar = Calendar.getInstance();
        // Reads the current month first, then moves the calendar to the target date, so MONTH
        // below refers to the old date.
        calendar.setTimeInMillis(curTime);
        int month = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(date);

        // Between 30 and 364 days the month difference is used, 0 raised to 1; when the old month
        // number is larger (the dates span a year end) or the age is a year or more, it falls
        // through to "yyyy/MM/dd".
        if (mDay < 365) {
            int oldMonth = calendar.get(Calendar.MONTH);
            if (month >= oldMonth) {
                int monthAgo = month - oldMonth;
                // 当前自然月的上一个日历月，显示为一月前
                if (monthAgo == 0) {
                    monthAgo = 1;
                }
                return resources.getString(R.string.months_before, monthAgo);
            }
        }
        return format(new Date(date), FMT_YMD_2);
    }

    /**
     * 将时间转换正式信息转换显示
     *
     * @param resources
     * @param date
     * @param isShowToday
     * @return
     */
    public static String getConverStringDate(Resources resources, Date date, boolean isShowToday) {
        if (date == null) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        String formatResult = null;

        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR); // current year
        // Year and day-of-year are taken from now before the calendar is moved to the date being
        // shown.
        int toDay = calendar.get(Calendar.DAY_OF_YEAR); // current date.

        calendar.setTime(date);

        if (year == calendar.get(Calendar.YEAR)) {
            if (toDay == calendar.get(Calendar.DAY_OF_YEAR)) {
                // 如果为真时,显示"今天
                if (isShowToday) {
                    formatResult = resources.getString(R.string.today);
                }
                else {
                    formatResult = format(date, FMT_HM);
                }
            }
            else if (toDay == (calendar.get(Calendar.DAY_OF_YEAR) + 1)) {
                formatResult = resources.getString(R.string.yesterday);
            }
            else {
                formatResult = format(date, FMT_MD);
            }
        }
        else {
            formatResult = format(date, FMT_YMD_2);
        }
        return formatResult;
    }

    /**
     * 判断当前时间是否在指定时间范围内
     * 
     * @param startTimeStr 开始时间，格式：18:28 GMT+00:00
     * @param endTimeStr 结束时间，格式：17:29 GMT+00:00
     * @return
     */
    public static boolean isInTime(String startTimeStr, String endTimeStr) {
        // Both bounds are "HH:mm" in GMT and are moved to the device zone, then compared as
        // minutes of the day against local now.
        Calendar startTime = DateUtil.transTimeZone(
                startTimeStr, TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault());
        Calendar endTime = DateUtil.transTimeZone(
                endTimeStr, TimeZone.getTimeZone("GMT+00:00"), TimeZone.getDefault());

        // 开始时间换算成分钟数
        int startHour = startTime.get(Calendar.HOUR_OF_DAY);
        int startMin = startTime.get(Calendar.MINUTE);
        // Minutes of the day, for example 18:28 becomes 18*60+28 = 1108.
        int startMins = startHour * 60 + startMin;
        // 结束时间换算成分钟数
        int endHour = endTime.get(Calendar.HOUR_OF_DAY);
        int endMin = endTime.get(Calendar.MINUTE);
        int endMins = endHour * 60 + endMin;
        // 当前时间换算成分钟数
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int curMins = hour * 60 + minute;
        // 跨天处理
        if (curMins < startMins) {
            curMins += curMins + 24 * 60;
        }
        if (endMins < startMins) {
            endMins += endMins + 24 * 60;
        }
        // 判断是否在会商时间内
        if (curMins >= startMins && curMins <= endMins) {
            return true;
        }
        return false;
    }

    /**
     * 时区转换
     * 
     * @param time
     * @param fromZone
     * @param toZone
     * @return
     */
    public static Calendar transTimeZone(String time, TimeZone fromZone, TimeZone toZone) {
        // 处理时间
        String[] times = time.split(":");
        // The text before the first colon is the hour and the text after it must be an integer
        // minute, otherwise Integer.valueOf throws.
        int hh = Integer.valueOf(times[0]);
        int mm = Integer.valueOf(times[1]);
        // The date part stays today's date; only hour and minute are replaced.
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(fromZone);
        ca.set(Calendar.HOUR_OF_DAY, hh);
        ca.set(Calendar.MINUTE, mm);
        // force the time to be computed in the source time zone
        ca.get(Calendar.HOUR_OF_DAY);
        ca.get(Calendar.MINUTE);
        ca.setTimeZone(toZone);
        return ca;
    }

    /**
     * format date
     *
     * @param date
     * @param pattern
     * @return String
     */
    public synchronized static String format(Date date, String pattern) {
        // Synchronized and builds its own formatter per call; a null date reaches
        // SimpleDateFormat.format directly.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    /**
     * 
     * getWeekBeforeCurTime get week before current time.
     * 
     * @return the week timestamp.
     */
    public static long getWeekBeforeCurTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.add keeps the time of day and only moves the date, here by seven days.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        return c.getTimeInMillis();
    }

    /**
     * 
     * getMonthBeforeCurTime, get month before cuurent time.
     * 
     * @return the month timestamp.
     */
    public static long getMonthBeforeCurTime() {
        Calendar c = Calendar.getInstance();
        // When the earlier month is shorter, Calendar clamps the day, so the 31st maps to that
        // month's last day.
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis();
    }

    /**
     * 
     * get3MonthBeforeCurTime, get 3 month before cuurent time.
     * 
     * @return the 3 month timestamp.
     */
    public static long get3MonthBeforeCurTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        return c.getTimeInMillis();
    }

    /**
     * 
     * getYearBeforeCurTime, get year before cuurent time.
     * 
     * @return the year timestamp.
     */
    public static long getYearBeforeCurTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        return c.getTimeInMillis();
    }

    /**
     * getBeforTime, get calendar before n days.
     * 
     * @return long
     */
    public static long getBeforTime(int beforDate) {
        // Lenient Calendar rolls a day count below 1 into earlier months, so going back 5 days
        // from the 3rd lands near the end of the previous month.
        Calendar current = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, current.get(Calendar.YEAR));
        c.set(Calendar.MONTH, current.get(Calendar.MONTH));
        c.set(Calendar.DATE, current.get(Calendar.DATE) - beforDate);
        // Hour, minute and second are reset to the start of that day in the default zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * getBeforTime, get special time's start time.
     * 
     * @return long
     */
    public static long getBeforTime(long curTime) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(curTime);
        // Copies only year, month and date from curTime into a fresh calendar, then moves it to
        // that day's start.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, current.get(Calendar.YEAR));
        c.set(Calendar.MONTH, current.get(Calendar.MONTH));
        c.set(Calendar.DATE, current.get(Calendar.DATE));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 
     * @Title getTimestamp
     * @Description generate timstamp by different time type
     * @param time time string
     * @param unitType time type
     * @return Timestamp
     */
    public static Timestamp getTimestamp(String time, int unitType) {
        return getTimestamp(time, unitType, null);
    }

    /**
     * 
     * @Title getTimestamp
     * @Description generate timestamp by different time type time zone string
     * @param time time string
     * @param timeType time type
     * @param tz time zone
     * @return Timestamp
     */
    public static Timestamp getTimestamp(String time, int timeType, String tz) {
        // Empty or "0" yields the epoch Timestamp instead of null.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return new Timestamp(0);
        }

        Timestamp ts = null;

        if (DateUtil.SECOND_UNIT == timeType) {
            // Seconds become milliseconds by appending three zeros as text, so "1700" is read as
            // 1700000.
            ts = new Timestamp(Long.valueOf(time + "000"));
        }
        else if (DateUtil.MILLISECOND_UNIT == timeType) {
            ts = new Timestamp(Long.valueOf(time));
        }
        else if (DateUtil.NORMAL_UNIT == timeType) {
            // Non-digit characters are removed so separated text such as "yyyy-MM-dd HH:mm:ss"
            // lines up with the packed "yyyyMMddHHmmssSSS" pattern; an unknown unit constant
            // leaves ts null.
            ts = parse(time.replaceAll("[\\D]", ""), tz);
        }

        return ts;
    }

    private static Timestamp parse(String time, String tz) {
        // An empty zone means GMT+00:00, matching getTimeInMillis with three arguments.
        if (TextUtils.isEmpty(tz)) {
            tz = "GMT+00:00";
        }

        DateFormat format = new SimpleDateFormat(DateUtil.FMT_YMDHMSMS_STRING, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(tz));

        Date date = null;
        try {
            date = format.parse(time);
        }
        catch (ParseException e) {
            Logger.error("eSpaceApp", e);
        }

        // A parse failure is logged and returned as null, which getTimestamp passes on unchanged.
        return null == date ? null : new Timestamp(date.getTime());
    }

    /**
     * getTime. get time
     * 
     * @param timeCount time in seconds
     * @return String
     */
    public static String getTime(int timeCount) {
        NumberFormat nf = NumberFormat.getInstance();
        // Two-digit minimum: 3725 seconds gives "01:02:05"; hours are not wrapped, so 90000
        // seconds gives "25:00:00".
        nf.setMinimumIntegerDigits(2);
        String ss = nf.format(timeCount % 60);
        String mm = nf.format(timeCount / 60 % 60);
        String hh = nf.format(timeCount / 3600);

        StringBuilder sb = new StringBuilder(30);
        sb.append(hh).append(':');
        sb.append(mm).append(':');
        sb.append(ss);
        return sb.toString();
    }

    /**
     * get the time stamp,which date.
     * 
     * @param timestamp the time stamp
     * @return the date
     */
    public static int getDayOfYear(Timestamp timestamp) {
        if (timestamp == null) {
            // -1 marks a null Timestamp, since real values run from 1 to 366.
            return -1;
        }

        Calendar c = Calendar.getInstance();

        c.setTime(timestamp);

        return c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 
     * before3Days
     * 
     * @param millis
     * @return
     */
    public static boolean before3Days(long millis) {
        long offset = System.currentTimeMillis() - millis;

        // The age is converted to fractional days; a time in the future gives a negative offset
        // and so false.
        return (3f <= (offset / (24 * 60 * 60 * 1000f)));
    }
}

/*
 * Converts between epoch milliseconds, Date objects and text using shared SimpleDateFormat
 * constants, and builds Chinese weekday and month labels and clock strings from second counts.
 * Most formatting helpers funnel into formatMillis, which falls back to the second-precision
 * pattern when no format is given. The string-to-string conversions chain parseDate into
 * formatDate. Parsing helpers signal failure with a sentinel instead of throwing: null from
 * parseDate, 0 from parseMillis and -2 from daysFromToday. Every pattern built here without an
 * explicit locale uses the device's default locale and time zone.
 */
package com.fenlatec.media.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间工具
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * The AssertionError keeps the class static-only even if the private constructor is reached
     * through reflection.
     */
    private DateUtils() {
        throw new AssertionError();
    }

    //日期格式相关
    public static final SimpleDateFormat DATE_TIME_SECOND_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_DOT_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat DATE_COMPACT_FORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat CHINESE_DAY_MONTH_FORMAT = new SimpleDateFormat("ddMM月");
    public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat TIME_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat MONTH_DOT_DAY_FORMAT = new SimpleDateFormat("MM.dd");
    /**
     * Carries the same pattern as MONTH_DAY_FORMAT.
     */
    public static final SimpleDateFormat SHORT_MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    /**
     * Carries the same pattern as DATE_TIME_MINUTE_FORMAT.
     */
    public static final SimpleDateFormat DATE_TIME_MINUTE_ALT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat MONTH_SLASH_DAY_FORMAT = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat TIME_SECOND_FORMAT = new SimpleDateFormat("HH:mm:ss");

    /**
     * 1000 * 60 * 5 = 300,000 ms; the product is computed in int, where it fits, and is then
     * widened to long.
     */
    public static final long FIVE_MINUTES_MS = 1000 * 60 * 5;//5分钟

    /**
     * 毫秒=>当前 毫秒时间值
     */
    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒=>时间
     */
    public static String formatMillis(long millis, SimpleDateFormat dateformat) {
        // A null format falls back to yyyy-MM-dd HH:mm:ss, so callers may pass null to get the
        // default.
        if (dateformat == null) {
            dateformat = DATE_TIME_SECOND_FORMAT;
        }
        return dateformat.format(new Date(millis));
    }

    /**
     * 毫秒String => 时间
     */
    public static String formatMillisString(String millisString, SimpleDateFormat pattern) {
        // Both null and "" return an empty string rather than a formatted time.
        if (TextUtils.isEmpty(millisString)) {
            return "";
        }
        long millis = 0L;
        try {
            millis = Long.parseLong(millisString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Text that is not a whole number, such as "abc" or "12.5", is formatted as the
            // current time instead of failing; the pattern still goes through formatMillis, so
            // null means the default.
            millis = System.currentTimeMillis();
        }
        return formatMillis(millis, pattern);
    }

    /**
     * 毫秒 => yyyy-MM-dd HH:mm:ss 格式
     */
    public static String formatMillisDateTime(long millis) {
        return formatMillis(millis, DATE_TIME_SECOND_FORMAT);
    }

    /**
     * 毫秒 => yyyy-MM-dd HH:mm:ss 格式 当前时间
     */
    public static String nowDateTime() {
        return formatMillisDateTime(currentMillis());
    }

    /**
     * 日期 => 指定格式
     */
    public static String formatNow(SimpleDateFormat format) {
        return formatMillis(currentMillis(), format);
    }

    /**
     * 毫秒=>当前 yyyy年MM月dd日 HH:mm:ss
     */
    public static String nowChineseDateTime() {
        // This formatter is built on each call with the default locale and is not one of the
        // shared constants.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 解析月份
     */
    public static Date parseChineseMonthDay(String dateStr) {
        // The ParsePosition overload returns null on unparseable text instead of throwing. Because
        // the pattern has no year field, the year defaults to 1970.
        return new SimpleDateFormat("ddMM月").parse(dateStr, new ParsePosition(0));
    }

    /**
     * 字符串 => 日期
     *
     * @param dateStr 按 dateformat 格式的时间字符串
     * @return 解析失败时为 null
     */
    public static Date parseDate(String dateStr, SimpleDateFormat dateformat) {
        // The result stays null when parsing fails, and the exception is only printed.
        Date date = null;
        try {
            date = dateformat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期=>字符串
     */
    public static String formatDate(Date date, SimpleDateFormat dateformat) {
        return dateformat.format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss => yyyyMMdd
     */
    public static String toCompactDate(String datetime) {
        return formatDate(parseDate(datetime, DATE_TIME_SECOND_FORMAT), DATE_COMPACT_FORMAT);
    }

    /**
     * yyyy-MM-dd HH:mm:ss => ddMM月
     */
    public static String toChineseMonthDay(String datetime) {
        // The year and time are dropped: only the day, then the month followed by 月, are kept.
        return formatDate(parseDate(datetime, DATE_TIME_SECOND_FORMAT), CHINESE_DAY_MONTH_FORMAT);
    }

    /**
     * Treats timeStamp as epoch milliseconds in the default time zone. A null input returns null,
     * and non-numeric text throws NumberFormatException from Long.parseLong.
     */
    public static String getChineseWeekday(String timeStamp) {
        if (timeStamp == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timeStamp));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return null;
        }
    }

    public static String getChineseMonth(String date) {
        String month = "";
        // Characters 5 and 6 are the MM of a yyyy-MM-dd string, so a month field of "03" gives 3
        // and the result "三月". A month outside 1–12 matches no case and yields only "月". Text
        // shorter than seven characters throws StringIndexOutOfBoundsException.
        switch (Integer.valueOf(date.substring(5, 7))) {
            case 1:
                month = "一";
                break;
            case 2:
                month = "二";
                break;
            case 3:
                month = "三";
                break;
            case 4:
                month = "四";
                break;
            case 5:
                month = "五";
                break;
            case 6:
                month = "六";
                break;
            case 7:
                month = "七";
                break;
            case 8:
                month = "八";
                break;
            case 9:
                month = "九";
                break;
            case 10:
                month = "十";
                break;
            case 11:
                month = "十一";
                break;
            case 12:
                month = "十二";
                break;
        }
        month += "月";
        return month;
    }

    /*
     * 获取 指定日期字符串 距离当前日期相差天数
     * */
    public static int daysFromToday(String dateStr) {
        // Returned unchanged when either parse fails.
        int daysComare = -2;
        try {
            Date date;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.parse(String) reads only the leading yyyy-MM-dd, so trailing text such as
            // a time of day is ignored.
            date = format.parse(dateStr);

            //今天的日期 去掉时分秒信息
            String todayStr = format.format(new Date());
            // Formatting today and parsing it back truncates it to midnight, matching the parsed
            // date, which has no time part either.
            Date today = format.parse(todayStr);

            // Gives whole days between the two midnights. A date two days after today gives
            // 172,800,000 / 86,400,000 = 2, and yesterday gives -1.
            daysComare = (int) ((date.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysComare;
    }

    /**
     * yyyy-MM-dd HH:mm:ss => 记录时间戳
     */
    public static long parseMillis(String dateStr, SimpleDateFormat dateformat) {
        // Returned as 0 when parsing fails.
        long millis = 0L;
        try {
            millis = dateformat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 时间string=》时间
     */
    public static String formatMillisFromString(String dateStr, DateFormat dateformat) {
        // Non-numeric dateStr throws NumberFormatException, and a null format falls back to
        // yyyy-MM-dd HH:mm:ss.
        long millis = Long.parseLong(dateStr);
        return dateformat == null ? formatMillisDateTime(millis) : dateformat.format(new Date(millis));
    }

    /**
     * 是否今日之后
     */
    public static boolean isFutureDate(String mYear, String mMonth, String mDay) {
        Calendar cal = java.util.Calendar.getInstance();
        int year = cal.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 makes it comparable to the 1–12 month passed
        // in.
        int month = cal.get(java.util.Calendar.MONTH) + 1;
        int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

        // Only a date in the current year can count as future; any other year string, including a
        // later year, returns false.
        if (!("" + year).equals(mYear)) {
            return false;
        } else {
            // For example, if today is day 5 of month 3, ("3","5") returns false and ("3","6")
            // returns true. A non-numeric month or day throws NumberFormatException.
            if (Integer.parseInt(mMonth) < month
                    || (Integer.parseInt(mMonth) == month && Integer.parseInt(mDay) <= day)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * time is in seconds, so 3725 splits into 1 h, 2 min and 5 s and formats as "01:02:05". Hours
     * are not wrapped, so 360000 gives "100:00:00".
     */
    public static String formatHms(final long time) {
        long HOUR = (time / 60) / 60;
        long MIN = (time / 60) % 60;
        long SEC = time % 60;
        String hStr = String.valueOf(HOUR);
        // Subtracting 10 and testing for a result below zero pads single digits with a leading 0.
        hStr = (HOUR - 10 < 0 ? "0" + hStr : hStr);
        String mStr = String.valueOf(MIN);
        mStr = (MIN - 10 < 0 ? "0" + mStr : mStr);
        String sStr = String.valueOf(SEC);
        sStr = (SEC - 10 < 0 ? "0" + sStr : sStr);
        return hStr + ":" + mStr + ":" + sStr;
    }

    public static String formatMillisWithMillis(Long l) {
        // Adds milliseconds to the second-precision pattern, using a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(l));
    }

    public static String formatMillisPattern(final Long mills, final String pattern) {
        // Locale.ENGLISH fixes any month or weekday names in the pattern to English, whatever the
        // device language.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(mills));
    }

    /**
     * 秒数 => HH:mm:ss
     */
    public static String formatClock(long seconds) {
        // Splits the count the same way as formatHms: 3725 seconds becomes 1, 2 and 5, and "%02d"
        // pads each field to give "01:02:05". Values over 99 hours print in full.
        long secLength = seconds % 60;
        long minLength = (seconds % 3600) / 60;
        long hourLength = seconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        // The Formatter uses the default locale, which decides the digits that %02d prints.
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hourLength, minLength, secLength).toString();
    }


    /**
     * Calculates elapsed time since 'lastTimestamp' and returns
     * difference value in Millis.
     *
     * @param lastTimestamp Reference timestamp
     * @return Millis
     */
    public static Long elapsedSince(Long lastTimestamp) {
        // The result is positive when lastTimestamp is in the past and negative when it lies in
        // the future.
        return System.currentTimeMillis() - lastTimestamp;
    }
}

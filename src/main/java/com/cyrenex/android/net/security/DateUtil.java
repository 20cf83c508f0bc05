package com.cyrenex.android.net.security;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each call builds or clones its own SimpleDateFormat, so the shared default is never changed or
 * used directly.
 */
public final class DateUtil {
    /**
     * 默认的日期格式
     */
    public static final String DEFAULT_DATE_FORMAT_STR = "yyyyMMddHHmmssSSSZ";
    /**
     * 默认的日期格式转换
     */
    private static SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(
            DEFAULT_DATE_FORMAT_STR, Locale.US);

    private DateUtil() {
    }

    /**
     * 使用默认的日期格式,进行格式化
     *
     * @param date 日期
     * @return 按照默认日期格式转换后的字符串
     */
    public static String format(Date date) {
        return format(date, null);
    }

    /**
     * 使用指定的日期格式,进行格式化
     *
     * @param date    日期
     * @param pattern 日期格式
     * @return 按照指定格式转换后的字符串
     */
    public static String format(Date date, String pattern) {
        return format(date, pattern, null, null);
    }

    /**
     * 按照指定时区进行格式化
     *
     * @param date     日期
     * @param pattern  日期格式
     * @param timeZone 时区
     * @return 按照指定格式转换后的字符串
     */
    public static String format(Date date, String pattern, TimeZone timeZone) {
        return format(date, pattern, timeZone, null);
    }

    /**
     * 按照指定时区和语言环境进行格式化
     *
     * @param date     日期
     * @param pattern  日期格式
     * @param timeZone 时区
     * @return 按照指定格式转换后的字符串
     */
    public static String format(Date date, String pattern, TimeZone timeZone,
                                Locale locale) {

        // A null date gives null instead of throwing.
        if (date == null) {
            return null;
        }

        SimpleDateFormat format = null;
        if (pattern != null) {
            if (locale != null) {
                format = new SimpleDateFormat(pattern, locale);
            } else {
                // Without a locale, the device default locale is used.
                format = new SimpleDateFormat(pattern);
            }

        } else {
            // A clone keeps setTimeZone below from changing the shared default for later callers.
            format = (SimpleDateFormat) DEFAULT_FORMAT.clone();
        }

        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }

        return format.format(date);
    }

    /**
     * 使用默认的日期格式,进行反序列化
     *
     * @param text 要反序列化的字符串
     * @return 反序列化后的日期对象
     * @throws ParseException
     */
    public static Date parse(String text) throws ParseException {
        return parse(text, null);
    }

    /**
     * 指定的日期格式,进行反序列化
     *
     * @param text    要反序列化的字符串
     * @param pattern 日期格式
     * @return 反序列化后的日期对象
     * @throws ParseException
     */
    public static Date parse(String text, String pattern) throws ParseException {
        return parse(text, pattern, null);
    }

    /**
     * 指定的日期格式,进行反序列化
     *
     * @param text     要反序列化的字符串
     * @param pattern  日期格式
     * @param timeZone 时区
     * @return 反序列化后的日期对象
     * @throws ParseException
     */
    public static Date parse(String text, String pattern, TimeZone timeZone)
            throws ParseException {
        // A null text gives null. A malformed one still throws ParseException.
        if (text == null) {
            return null;
        }

        SimpleDateFormat format = null;
        if (pattern != null) {
            // Parsing takes no locale, so a custom pattern uses the device default locale.
            format = new SimpleDateFormat(pattern);
        } else {
            format = (SimpleDateFormat) DEFAULT_FORMAT.clone();
        }

        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }

        return format.parse(text);
    }

}

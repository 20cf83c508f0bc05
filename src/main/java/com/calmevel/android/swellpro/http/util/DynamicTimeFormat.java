/*
 * Formats a date as text relative to the current time, using Chinese-locale patterns. The
 * superclass first renders "year monthDay time" with single spaces; format splits that into three
 * pieces and adds a day-period word chosen by the hour. It then keeps just the time for today,
 * adds a prefix for one or two days ago, uses the weekday for 3–6 days back in the same week, the
 * month-day form elsewhere in the same month and year, and the full year form for other years. The
 * result is finally passed through mFormat as a %s template.
 */
package com.calmevel.android.swellpro.http.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化类
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    /**
     * Used both for the date pattern and for String.format.
     */
    private static Locale locale = Locale.CHINA;
    private static String weekDayName[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Index 0 is used only for hour 12; every other hour maps to hrs / 6 + 1.
     */
    private static String dayPeriodName[] = {"中午", "凌晨", "早上", "下午", "晚上"};
    /**
     * A template with one %s that wraps the final text.
     */
    private String mFormat = "%s";

    public DynamicTimeFormat() {
        // The default patterns contain no spaces, which split(" ") needs in order to produce
        // exactly three pieces.
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String format) {
        this();
        mFormat = format;
    }

    public DynamicTimeFormat(String yearFormat, String monthDayFormat,
                             String timeFormat) {
        // Joins the three patterns with single spaces so they can be split apart again in format.
        super(String.format(locale, "%s %s %s", yearFormat, monthDayFormat,
                timeFormat), locale);
    }

    public DynamicTimeFormat(String format, String yearFormat,
                             String monthDayFormat, String timeFormat) {
        this(yearFormat, monthDayFormat, timeFormat);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo,
                               FieldPosition fieldPosition) {
        StringBuffer ambiguousDate = super.format(date, toAppendTo, fieldPosition);
        // calendar is SimpleDateFormat's own field, which super.format has just set to this date.
        Calendar then = calendar;
        Calendar now = Calendar.getInstance();
        int hrs = then.get(Calendar.HOUR_OF_DAY);
        String[] timeSplit = ambiguousDate.toString().split(" ");
        // Worked example: 14:30 gives 14 / 6 + 1 = 3; hours 0–5 give 1, 6–11 give 2, 13–17 give 3
        // and 18–23 give 4.
        String period = dayPeriodName[hrs == 12 ? 0 : hrs / 6 + 1];
        String timeSec = period + " " + timeSplit[2];
        String monthSec = timeSplit[1] + " " + timeSec;
        // No space is inserted between the year piece and the month-day piece.
        String yearSec = timeSplit[0] + monthSec;
        // Cleared so the buffer can be rebuilt with only the chosen form.
        ambiguousDate.delete(0, ambiguousDate.length());

        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        boolean withinYear = years == 0;

        if (withinYear) {
            int months = now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
            if (months == 0) {
                // A difference in day of month, reached only when year and month match; a future
                // date gives a negative value and falls through to the month-day form.
                int days = now.get(Calendar.DATE) - then.get(Calendar.DATE);
                switch (days) {
                    case 0:
                        ambiguousDate.append(timeSec);
                        break;
                    case 1:
                        ambiguousDate.append("昨天 ");
                        ambiguousDate.append(timeSec);
                        break;
                    case 2:
                        ambiguousDate.append("前天 ");
                        ambiguousDate.append(timeSec);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 同一星期内
                        int wks = now.get(Calendar.WEEK_OF_MONTH)
                                - then.get(Calendar.WEEK_OF_MONTH);
                        // A date that falls on a Sunday always gets the month-day form, even
                        // within the same week.
                        boolean sundayok = then
                                .get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
                        if (wks == 0 && sundayok) {
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives
                            // indexes 0–6.
                            ambiguousDate.append(weekDayName[then
                                    .get(Calendar.DAY_OF_WEEK) - 1]);
                            ambiguousDate.append(' ');
                            ambiguousDate.append(timeSec);
                        } else {
                            ambiguousDate.append(monthSec);
                        }
                        break;
                    default:
                        ambiguousDate.append(monthSec);
                        break;
                }
            } else {
                ambiguousDate.append(monthSec);
            }
        } else {
            ambiguousDate.append(yearSec);
        }
        // len marks the end of the plain text. The mFormat output is appended after it and the
        // first len characters are removed; for example, "[%s]" turns text T into "[T]".
        final int len = ambiguousDate.length();
        //格式化最近的日期模式
        ambiguousDate.append(String.format(locale, mFormat,
                ambiguousDate.toString()));
        ambiguousDate.delete(0, len);
        return ambiguousDate;
    }

}

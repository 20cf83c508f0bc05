/*
 * A date-range picker built from an inflated layout with year, month, day, hour and minute wheels
 * and two labels, one for the begin date and one for the end date. Tapping a label sets timeType
 * and reloads the wheels from that label's date through setDate. setDate parses the string, and
 * setupWheels then bounds each wheel by the min and max dates from the XML attributes.
 * updateDateText reads the wheels back into beginDate or endDate according to timeType. OK rejects
 * a begin date later than the end date with a toast, and otherwise passes both yyyy-MM-dd strings
 * to the listener; Cancel passes two nulls.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.adapter.NumericWheelAdapter;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.cyrenex.android.common.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DoubleTimeSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static and overwritten by setupWheels from the min date, so every instance shares the last
     * value set.
     */
    static int minYear = 1990;
    private static int maxYear = 2100;
    public String initialDate;
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * Month numbers as 1-based strings, matched against selectedMonth + 1 to pick 31 or 30 days.
     */
    List<String> thirtyOneDayMonths;
    List<String> thirtyDayMonths;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    int reserved;
    private View rootView;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private int hour;
    private int minute;
    private String beginDate;
    private String endDate;
    private LinearLayout timeContainer;
    private TextView beginTimeView;
    private TextView endTimeView;
    private OnDateSelectFinishedListener onDateSelectFinishedListener;
    private String minDateText;
    private String maxDateText;
    private final int defaultCode = 119;
    private boolean fixedYear = false;
    private boolean showMinute = false;
    private boolean startFromZero = false;
    private TIME_TYPE timeType = TIME_TYPE.TYPE_START;

    public DoubleTimeSelectView(Context context) {
        this(context, null);
    }

    public DoubleTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DoubleTimeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private SpannableString buildLabel(String firstPart, String secondPart) {
        SpannableString sp = new SpannableString(firstPart + secondPart);
        // Only the second part is recoloured and enlarged 1.33 times; EXCLUSIVE_INCLUSIVE lets
        // text inserted at its end take the same spans.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black33)), firstPart.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.33f), firstPart.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }


    private void init(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_bottom_layout, null);
        // bindViews looks up children of rootView, so the layout must be inflated and added first.
        addView(rootView);
        bindViews();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleTimeSelectView);

        String initialDate;
        // Each attribute (index 0 min, 1 max, 2 initial) is read first as a resource id and, when
        // that is 0, as a literal string.
        int maxId = a.getResourceId(1, 0);
        if (maxId > 0) {
            maxDateText = a.getResources().getText(maxId).toString();
        } else {
            maxDateText = a.getString(1);
        }
        int minId = a.getResourceId(0, 0);
        if (minId > 0)
            minDateText = a.getResources().getText(minId).toString();
        else minDateText = a.getString(0);
        int res = a.getResourceId(2, 0);
        if (res > 0) {
            initialDate = a.getResources().getText(res).toString();
        } else {
            initialDate = a.getString(2);
        }
        this.initialDate = initialDate;
        // setDate must run before the labels: it fills selectedYear/Month/Day and, through
        // setupWheels, sets maxDateText to the current date when the attribute was empty, which
        // the end label below relies on.
        setDate(this.initialDate, false);
        // Calendar months are 0-based, hence the +1; a four-digit year is unchanged by the %02d
        // padding.
        String unitMonth = String.format("%02d", selectedMonth + 1);
        String unitDay = String.format("%02d", selectedDay);
        String unitYear = String.format("%02d", selectedYear);
        if (!TextUtils.isEmpty(initialDate)) {
            beginDate = initialDate;
            beginTimeView.setText(buildLabel(getResources().getString(R.string.begin_at), initialDate.replaceAll("-", ".")));
            // With an initial date the range starts as initial..max; without one both ends start
            // at the date setDate chose.
            endDate = maxDateText;
            endTimeView.setText(buildLabel(getResources().getString(R.string.end_at), maxDateText.replaceAll("-", ".")));
        } else {
            beginDate = unitYear + "-" + unitMonth + "-" + unitDay;
            beginTimeView.setText(buildLabel(getResources().getString(R.string.begin_at),
                    unitYear + "." + unitMonth + "." + unitDay));
            endDate = unitYear + "-" + unitMonth + "-" + unitDay;
            endTimeView.setText(buildLabel(getResources().getString(R.string.end_at), unitYear + "." + unitMonth + "." + unitDay));
        }
        a.recycle();
    }

    private void setupWheels() {
        Calendar c = Calendar.getInstance();
        // Today's values, but month and day are then replaced by the max date's when it has three
        // parts; currentYear stays the calendar year.
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DAY_OF_MONTH);

        String[] minDateArray = minDateText == null ? new String[0] : minDateText.split("-");
        if (TextUtils.isEmpty(maxDateText))
            maxDateText = TimeUtils.getCurrentDate();
        String[] maxDateArray = maxDateText.split("-");
        if (minDateArray.length > 2) {
            minYear = Integer.parseInt(minDateArray[0]);
        }
        if (maxDateArray.length > 2) {
            maxYear = Integer.parseInt(maxDateArray[0]);
            currentMonth = Integer.parseInt(maxDateArray[1]) - 1;
            currentDay = Integer.parseInt(maxDateArray[2]);
        }

        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        thirtyOneDayMonths = Arrays.asList(months_big);
        thirtyDayMonths = Arrays.asList(months_little);

        //年
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(minYear, maxYear);
        yearWheel.setAdapter(numericWheelAdapter1);
        yearWheel.setLabel("");
        // Wheel indexes are offsets from minYear: with minYear 1990 and selectedYear 2015 the item
        // is 25; fixedYear or a year of 0 selects maxYear.
        yearWheel.setCurrentItem((fixedYear || selectedYear == 0 ? maxYear : selectedYear) - minYear);
        yearWheel.setCyclic(false);

        //月
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(startFromZero ? selectedMonth + 1 : 1,
                currentYear == selectedYear ? currentMonth + 1 : 12);
        // Months run from 1, or from selectedMonth + 1 with startFromZero, up to 12, or up to
        // currentMonth + 1 when the selected year is the current year.
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setLabel("");
        // A selectedMonth of 0 is replaced by currentMonth; with startFromZero the first entry,
        // the selected month itself, is chosen.
        monthWheel.setCurrentItem(startFromZero ? 0 : (selectedMonth == 0 ? currentMonth : selectedMonth));
        monthWheel.setCyclic(false);
        int firstDay = 1;
        // Months before currentMonth get their full length; the selected month and later ones are
        // bounded by the min or max date instead.
        if (selectedMonth < currentMonth) {
            if (thirtyOneDayMonths.contains(String.valueOf(selectedMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (thirtyDayMonths.contains(String.valueOf(selectedMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // Gregorian leap rule on the year shown by the wheel: 2000 and 2024 give 29 days,
                // 1900 and 2023 give 28.
                if ((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0 ||
                        (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        } else {
            if (timeType == TIME_TYPE.TYPE_END) {
                // When editing the end date the days run up to the max date's day.
                dayWheel.setAdapter(new NumericWheelAdapter(1, Integer.parseInt(maxDateArray[2])));
            } else if (timeType == TIME_TYPE.TYPE_START) {
                // When editing the begin date the days start at the min date's day, or 1 without
                // one, and end at currentDay.
                firstDay = minDateArray.length > 2 ? Integer.parseInt(minDateArray[2]) : 1;
                dayWheel.setAdapter(new NumericWheelAdapter(firstDay, currentDay));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, currentDay));
            }
        }
        //日
        dayWheel.setLabel("");
        // The index is the day minus the adapter's first value: with firstDay 5 and day 12 the
        // item is 7; a day of 0 falls back to currentDay.
        dayWheel.setCurrentItem((selectedDay == 0 ? currentDay : selectedDay) - firstDay);
        dayWheel.setCyclic(true);


        NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(0, 23);
        hourWheel.setAdapter(hourWheelAdapter);
        hourWheel.setLabel("");
        // Hour and minute adapters start at 0, so the values serve directly as indexes.
        hourWheel.setCurrentItem(hour);
        hourWheel.setCyclic(true);
        NumericWheelAdapter minuteWheelAdapter = new NumericWheelAdapter(0, 59);
        minuteWheel.setAdapter(minuteWheelAdapter);
        minuteWheel.setLabel("");
        minuteWheel.setCurrentItem(minute);
        minuteWheel.setCyclic(true);
        // One pixel size is applied to all five wheels.
        int textSize = getResources().getDimensionPixelSize(R.dimen.ymd_text_size);
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
    }

    private void bindViews() {
        timeContainer = (LinearLayout) rootView.findViewById(R.id.ll_tclTimeToTime);
        beginTimeView = (TextView) rootView.findViewById(R.id.tv_tclBeginTime);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_tclEndTime);
        rootView.findViewById(R.id.tv_tclCancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_tclOk).setOnClickListener(this);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    final void updateDateText() {
        // With fixedYear the year is the adapter's first entry instead of index + minYear;
        // startFromZero likewise takes the month from the first entry.
        int yearText = fixedYear ? Integer.parseInt(yearWheel.getAdapter().getItem(0)) :
                yearWheel.getCurrentItem() + minYear;
        int unitMonthText = startFromZero ? Integer.parseInt(monthWheel.getAdapter().getItem(0)) :
                monthWheel.getCurrentItem() + 1;
        // Adding the adapter's first value undoes the firstDay offset: a 5..20 adapter at index 7
        // gives day 12.
        int dayText = dayWheel.getCurrentItem() + Integer.parseInt(dayWheel.getAdapter().getItem(0));
        String unitMonth = String.format("%02d", unitMonthText);
        String unitDay = String.format("%02d", dayText);
        String unitYear = String.format("%02d", yearText);
        // The result goes to whichever end timeType says is being edited, stored with dashes for
        // parsing and shown with dots.
        if (timeType == TIME_TYPE.TYPE_START) {
            beginDate = unitYear + "-" + unitMonth + "-" + unitDay;
            beginTimeView.setText(buildLabel(getResources().getString(R.string.begin_at),
                    unitYear + "." + unitMonth + "." + unitDay));
        } else {
            endDate = unitYear + "-" + unitMonth + "-" + unitDay;
            endTimeView.setText(buildLabel(getResources().getString(R.string.end_at),
                    unitYear + "." + unitMonth + "." + unitDay));

        }

    }

    /**
     * Created once per instance and used for both removal and addition in setDate, so repeated
     * calls keep one registration each; instance initialisers run before the constructor body, so
     * these exist when init calls setDate.
     */
    private final OnWheelChangedListener yearListener = new YearChangedListener(this);

    private final OnWheelChangedListener monthListener = new DayWheelChangedListener(this);

    private final OnWheelChangedListener dayListener = new MonthWheelChangedListener(this);

    public void setDate(String date, boolean showTime) {
        // Defaults are the current date and time; whatever the string supplies overrides them.
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        c.clear();
        if (date != null) {
            // Expects year-month-day, optionally followed by a space and hour:minute; with fewer
            // than three dash parts the defaults stand, and a non-numeric part throws
            // NumberFormatException.
            String[] dateArray = date.split("-");
            if (dateArray.length > 2) {
                selectedYear = Integer.parseInt(dateArray[0]);
                selectedMonth = Integer.parseInt(dateArray[1]) - 1;
                String[] days = dateArray[2].split(" ");
                selectedDay = Integer.parseInt(days[0]);
                if (days.length > 1) {
                    String[] times = days[1].split(":");
                    if (times.length > 1) {
                        hour = Integer.parseInt(times[0]);
                        minute = Integer.parseInt(times[1]);
                    }
                }
            }

        }
        // The wheels are looked up again on each call.
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);
        if (!showTime) {
            hourWheel.setVisibility(GONE);
            minuteWheel.setVisibility(GONE);
        }
        // showMinute starts false, so the minute wheel is hidden even when showTime is true.
        if (!showMinute) {
            minuteWheel.setVisibility(GONE);
        }
        // Each unit label follows its wheel's visibility.
        findViewById(R.id.tv_yearUnit).setVisibility(yearWheel.getVisibility());
        findViewById(R.id.tv_monthUnit).setVisibility(monthWheel.getVisibility());
        findViewById(R.id.tv_dayUnit).setVisibility(dayWheel.getVisibility());
        findViewById(R.id.v_dayAndMinute).setVisibility(showTime ? VISIBLE : GONE);
        findViewById(R.id.tv_hourUnit).setVisibility(hourWheel.getVisibility());
        findViewById(R.id.tv_minuteUnit).setVisibility(minuteWheel.getVisibility());
        // setupWheels reads the fields just parsed and timeType, so it has to come after them.
        setupWheels();
        // 先移除再添加，避免重复注册监听
        yearWheel.removeChangingListener(yearListener);
        monthWheel.removeChangingListener(monthListener);
        dayWheel.removeChangingListener(dayListener);
        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);
        dayWheel.addChangingListener(dayListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tclCancel:
                if (onDateSelectFinishedListener != null) {
                    onDateSelectFinishedListener.onFinished(null, null);
                }
                break;
            case R.id.tv_tclOk:
                // Both dates are compared as whole days, so equal begin and end pass; a date that
                // fails to parse is only printed and no callback is made.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    long beginTime = sdf.parse(beginDate).getTime();
                    long endTime = sdf.parse(endDate).getTime();
                    if (beginTime > endTime) {
                        ToastUtils.showToast(getContext(), getResources().getString(R.string.time_start_larger_end_not_allowed));
                        return;
                    } else if (this.onDateSelectFinishedListener != null) {
                        this.onDateSelectFinishedListener.onFinished(beginDate, endDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_tclBeginTime:
                // timeType is set before setDate because setupWheels uses it to choose the day
                // range.
                timeType = TIME_TYPE.TYPE_START;
                setDate(beginDate, false);
                // The background marks which end is being edited.
                timeContainer.setBackgroundResource(R.drawable.begin_time_bg);
                break;
            case R.id.tv_tclEndTime:
                timeType = TIME_TYPE.TYPE_END;
                setDate(endDate, false);
                timeContainer.setBackgroundResource(R.drawable.end_time_bg);
                break;
        }
    }

    public void setOnDateSelectFinished(OnDateSelectFinishedListener onDateSelectFinishedListener) {
        this.onDateSelectFinishedListener = onDateSelectFinishedListener;
    }

    public interface OnDateSelectFinishedListener {
        void onFinished(String startTime, String endTime);
    }

    private enum TIME_TYPE {
        TYPE_START, TYPE_END
    }
}

package com.calmevel.android.swellpro.view;

import com.calmevel.android.swellpro.adapter.NumericWheelAdapter;

/**
 * After a year change the day wheel gets the length of the selected month in that year
 * (February has 29 days in a leap year), and the date text is refreshed.
 */
class YearChangedListener implements OnWheelChangedListener {
    final DoubleTimeSelectView owner;

    YearChangedListener(DoubleTimeSelectView view) {
        owner = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int year = newValue + DoubleTimeSelectView.minYear;
        String month = String.valueOf(owner.monthWheel.getCurrentItem() + 1);
        if (owner.thirtyOneDayMonths.contains(month)) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (owner.thirtyDayMonths.contains(month)) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        owner.updateDateText();
    }
}

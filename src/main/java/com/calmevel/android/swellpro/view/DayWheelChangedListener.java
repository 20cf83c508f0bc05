/*
 * Rebuilds the day wheel's range each time the watched wheel reports a new index j, treated as a
 * zero-based month, and then refreshes the owner's date text. In the current month of the current
 * year, the days stop at currentDay. Otherwise the month's length is used, and February checks the
 * year wheel.
 */
package com.calmevel.android.swellpro.view;

import com.calmevel.android.swellpro.adapter.NumericWheelAdapter;

class DayWheelChangedListener implements OnWheelChangedListener {
    final DoubleTimeSelectView owner;

    DayWheelChangedListener(DoubleTimeSelectView view) {
        owner = view;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // j + 1 is the month number, so index 3 is compared and looked up in the sets as "4".
        if ((j + 1) == (owner.currentMonth + 1) && owner.reserved == owner.currentYear) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, owner.currentDay));
        } else if (owner.thirtyOneDayMonths.contains(String.valueOf(j + 1))) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (owner.thirtyDayMonths.contains(String.valueOf(j + 1))) {
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((owner.yearWheel.getCurrentItem() + DoubleTimeSelectView.minYear) % 4 == 0 && (owner.yearWheel.getCurrentItem() + DoubleTimeSelectView.minYear) % 100 != 0 || (owner.yearWheel.getCurrentItem() + DoubleTimeSelectView.minYear) % 400 == 0) {
            // leap year
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            // The year is yearWheel's index plus minYear. For example, 1900 ends here with 28
            // days, while 2000 passes the 400 test above and gets 29.
            owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

        owner.updateDateText();
        owner.dayWheel.setCurrentItem(owner.dayWheel.getCurrentItem());
    }
}

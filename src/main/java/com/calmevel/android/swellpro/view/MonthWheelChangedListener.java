package com.calmevel.android.swellpro.view;

class MonthWheelChangedListener implements OnWheelChangedListener {
    final DoubleTimeSelectView owner;

    MonthWheelChangedListener(DoubleTimeSelectView view) {
        owner = view;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // Serves the day wheel: j is its new index, set again before the date text is refreshed.
        owner.dayWheel.setCurrentItem(j);
        owner.updateDateText();
    }
}

package com.calmevel.android.swellpro.view;

class MonthWheelChangedListener implements OnWheelChangedListener {
    final DoubleTimeSelectView owner;

    MonthWheelChangedListener(DoubleTimeSelectView view) {
        owner = view;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // The new month index j is set as the day wheel's item index.
        owner.dayWheel.setCurrentItem(j);
        owner.updateDateText();
    }
}

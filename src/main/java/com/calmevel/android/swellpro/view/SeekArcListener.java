package com.calmevel.android.swellpro.view;

/**
 * Reports the drags on a SeekArc: the progress as it changes, and the start and end of each touch.
 */
public interface SeekArcListener {
    void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

    void onStartTrackingTouch(SeekArc seekArc);

    void onStopTrackingTouch(SeekArc seekArc);
}

package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Slide to confirm: a SeekBar that takes a touch only when it starts on the thumb, so a tap on
 * the track can not jump to the end. The listener sees the end (progress == max) only after a
 * full slide; a release short of it springs back to 0.
 */
public class SlideButton extends SeekBar {
    private boolean sliding;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb();
            sliding = false;
            if (thumb != null) {
                Rect bounds = new Rect(thumb.getBounds());
                bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                // A little slack around the thumb keeps it easy to grab.
                bounds.inset(-bounds.width() / 2, -bounds.height());
                sliding = bounds.contains((int) event.getX(), (int) event.getY());
            }
            if (!sliding) return false;
        } else if (!sliding) {
            return false;
        }
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            if (getProgress() != getMax()) setProgress(0);
        }
        return handled;
    }
}

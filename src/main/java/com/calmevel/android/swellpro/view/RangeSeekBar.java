/*
 * Draws a gray track with a colored span and two thumbs, and turns touches into new left and right
 * values. Values map to x through toX and back through toValue, both measured from lineStart to
 * lineEnd, the track inset by one thumb radius so a thumb at either end stays inside the view. The
 * thumb to move is picked once on the press and kept in movingLeft for the whole drag; each move
 * clamps it against the other thumb, tells the listener and redraws.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs on one line, each giving a value in the range set by setRange. The
 * thumb nearest the touch follows the finger; the left one never passes the right one.
 */
public class RangeSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private float thumbRadius;
    private boolean movingLeft;
    private OnRangeChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp, scaled by the screen density so the thumb keeps its size on every
        // screen.
        thumbRadius = 10 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setRange(float min, float max) {
        minValue = min;
        // A max below min collapses the range to the single value min, so span is 0 and both
        // thumbs sit at lineStart.
        maxValue = max > min ? max : min;
        leftValue = minValue;
        rightValue = maxValue;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        // The span check keeps a zero-width range from dividing by zero; e.g. range 0..100 on a
        // track from 10 to 210 puts value 25 at x 60.
        return lineStart() + (span == 0 ? 0 : (value - minValue) / span * (lineEnd() - lineStart()));
    }

    private float toValue(float x) {
        float width = lineEnd() - lineStart();
        float ratio = width <= 0 ? 0 : (x - lineStart()) / width;
        // Touches past either end are clamped, so the value never leaves min..max.
        ratio = Math.max(0, Math.min(1, ratio));
        return minValue + ratio * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float left = toX(leftValue);
        float right = toX(rightValue);
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, linePaint);
        canvas.drawLine(left, cy, right, cy, rangePaint);
        canvas.drawCircle(left, cy, thumbRadius, rangePaint);
        canvas.drawCircle(left, cy, thumbRadius * 0.6f, thumbPaint);
        canvas.drawCircle(right, cy, thumbRadius, rangePaint);
        canvas.drawCircle(right, cy, thumbRadius * 0.6f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag over until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                movingLeft = Math.abs(x - toX(leftValue)) <= Math.abs(x - toX(rightValue));
                // Both thumbs at one spot: a touch to the right takes the right thumb.
                if (leftValue == rightValue) movingLeft = x < toX(leftValue);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        // Clamping to the other thumb stops the thumbs crossing; a drag past it leaves both at one
        // value.
        if (movingLeft) leftValue = Math.min(value, rightValue);
        else rightValue = Math.max(value, leftValue);
        // Every move reports true for isFromUser, since only touches reach here; setRange redraws
        // without calling the listener.
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
        invalidate();
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }
}

/*
 * Reads max and progress from the layout's android attributes, draws a full gray ring and a
 * colored arc from the top, and puts a round thumb at the arc's end. A touch becomes an angle
 * around the view center, the angle a value, and updateProgress clamps it to 0..max, stores it,
 * reports it and redraws; setProgress takes the same path with fromUser false. The listener also
 * hears the start and end of each touch.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar: the progress runs clockwise from the top, a full turn is android:max (100 when
 * the layout gives none). Dragging the thumb around the ring sets the progress.
 */
public class SeekArc extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;
    private float strokeWidth;
    private SeekArcListener listener;

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Max is kept at least 1 so the sweep and angle math never divide by zero.
            max = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 100));
            progress = attrs.getAttributeIntValue(ANDROID_NS, "progress", 0);
        }
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by twice the stroke leaves room for the thumb, whose radius is one and a half
        // strokes.
        float inset = strokeWidth * 2;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // E.g. progress 25 of max 100 sweeps 90 degrees, ending at three o'clock.
        float sweep = 360f * progress / max;
        canvas.drawArc(arcRect, -90, 360, false, arcPaint);
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
        // The thumb sits at the end of the progress arc.
        double rad = Math.toRadians(sweep - 90);
        float cx = arcRect.centerX() + (float) (arcRect.width() / 2 * Math.cos(rad));
        float cy = arcRect.centerY() + (float) (arcRect.height() / 2 * Math.sin(rad));
        // The paint is switched to fill for the thumb and back, since the same paint strokes the
        // arc on the next frame.
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, strokeWidth * 1.5f, progressPaint);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateOnTouch(MotionEvent event) {
        double dx = event.getX() - getWidth() / 2.0;
        double dy = event.getY() - getHeight() / 2.0;
        // Angle clockwise from the top, 0..360.
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) angle += 360;
        // E.g. angle 90 with max 100 gives value 25.
        int value = (int) Math.round(angle * max / 360.0);
        // A drag past the top does not wrap from max to 0 or back.
        if (progress > max * 3 / 4 && value < max / 4) value = max;
        else if (progress < max / 4 && value > max * 3 / 4) value = 0;
        // The guard works on quarters of max: with progress 90 of 100, a drag to angle 18 (value
        // 5) is held at 100, and from progress 10 a drag to angle 342 (value 95) is held at 0.
        updateProgress(value, true);
    }

    private void updateProgress(int value, boolean fromUser) {
        if (value < 0) value = 0;
        if (value > max) value = max;
        progress = value;
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekArcChangeListener(SeekArcListener listener) {
        this.listener = listener;
    }
}

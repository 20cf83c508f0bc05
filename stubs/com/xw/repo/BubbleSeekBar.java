// Stand-in for BubbleSeekBar's com.xw.repo.BubbleSeekBar (library not served by any Maven
// registry): a horizontal seek bar between a minimum and a maximum (layout attributes bsb_min,
// bsb_max, bsb_progress; 0, 100 and 0 by default) that the user drags and that shows its value in
// a bubble above the thumb while dragged.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private float progress;
    private boolean dragging;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float trackHeight;
    private final float thumbRadius;
    private final float bubbleRadius;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackHeight = dp(2);
        thumbRadius = dp(8);
        bubbleRadius = dp(14);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Only bsb_min, bsb_max and bsb_progress are read here; the other attributes the library
        // supports, such as its track colors and section marks, are ignored, and the track keeps
        // fixed colors.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("bsb_min".equals(name)) min = attrs.getAttributeFloatValue(i, min);
                else if ("bsb_max".equals(name)) max = attrs.getAttributeFloatValue(i, max);
                else if ("bsb_progress".equals(name)) progress = attrs.getAttributeFloatValue(i, progress);
            }
        }
        if (max <= min) max = min + 1f;
        progress = clamp(progress);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    /** The value rounded to the nearest whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    /**
     * Unlike the library, which reports each change to a progress-change listener, this stub has
     * no listener, so neither this call nor a drag tells anyone of the new value.
     */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    /**
     * To be called while a scrolling parent moves the bar. The bubble is drawn inside the bar, so
     * it needs no moving; a bubble still shown from a drag is taken down.
     */
    public void correctOffsetWhenContainerOnScrolling() {
        if (dragging) {
            dragging = false;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (bubbleRadius * 2 + thumbRadius * 2 + dp(8)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth() + (int) dp(120), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + bubbleRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - bubbleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = left();
        float right = right();
        float cy = getHeight() - getPaddingBottom() - thumbRadius - dp(4);
        float x = left + (right - left) * (progress - min) / (max - min);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setColor(Color.LTGRAY);
        canvas.drawLine(x, cy, right, cy, trackPaint);
        trackPaint.setColor(Color.rgb(0x30, 0x3F, 0x9F));
        canvas.drawLine(left, cy, x, cy, trackPaint);
        canvas.drawCircle(x, cy, dragging ? thumbRadius * 1.3f : thumbRadius, trackPaint);
        // The library shows the bubble in a separate window above the view, while this stub draws
        // it inside its own bounds, which is why onMeasure reserves a bubble's height above the
        // thumb.
        if (dragging) {
            float by = cy - thumbRadius - dp(4) - bubbleRadius;
            canvas.drawCircle(x, by, bubbleRadius, trackPaint);
            canvas.drawText(String.valueOf(getProgress()), x, by - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                float span = Math.max(1f, right() - left());
                setProgress(min + (event.getX() - left()) / span * (max - min));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

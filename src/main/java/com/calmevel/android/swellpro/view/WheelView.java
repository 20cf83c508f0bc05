/*
 * Draws five rows of adapter items centered on currentItem, with the label after the middle one
 * and two lines framing it, and turns vertical drags into item changes. A drag builds up
 * dragOffset, which shifts the drawn rows; each half row passed moves currentItem by one through
 * setCurrentItem, which wraps on a cyclic wheel, ignores out-of-range indices otherwise, and tells
 * every listener of a real change. The offset is reset to 0 on each press and release, so the
 * wheel snaps to a whole item.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calmevel.android.swellpro.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item is drawn in the middle with the label
 * after it, its neighbours above and below. A vertical drag turns the wheel one item per row
 * height; a cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Text size in pixels, scaled from 16 sp; every row is twice this high and the default width
     * is three times it.
     */
    public int textSize;
    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // The old index may lie past the end of a shorter adapter.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            // An empty adapter leaves the index at 0.
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // E.g. index -1 on 12 items becomes 11 and index 12 becomes 0; without cyclic such an
            // index is dropped.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy of the list, so one may add or remove listeners from
            // inside onChanged.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int rowHeight() {
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth() + textSize * 3 + getPaddingLeft() + getPaddingRight();
        // Five rows plus padding; e.g. textSize 48 gives 96-pixel rows and 480 pixels of content.
        int height = rowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        paint.setTextSize(textSize);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int row = rowHeight();
        // i runs from -2 to 2, two rows above and two below the current item.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (i == 0) text = text + label;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centers the text vertically on the row's
            // middle line instead of setting its baseline there.
            float y = cy + i * row + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, cx, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - row / 2f, getWidth(), cy - row / 2f, paint);
        canvas.drawLine(0, cy + row / 2f, getWidth(), cy + row / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter the touch is declined and the gesture goes elsewhere.
        if (adapter == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int row = rowHeight();
                // Dragging down brings the item above into the middle.
                while (dragOffset > row / 2f) {
                    dragOffset -= row;
                    setCurrentItem(currentItem - 1);
                }
                // E.g. with 96-pixel rows a 60-pixel drag up gives offset -60, past -48, so the
                // wheel moves to the next item and the offset becomes 36.
                while (dragOffset < -row / 2f) {
                    dragOffset += row;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The partial offset is dropped, so the wheel settles on whichever item is
                // current, without animation.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

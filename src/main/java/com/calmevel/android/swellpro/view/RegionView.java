/*
 * Draws a dark disc with a center button and four arrow triangles, and turns a tap into one of
 * five callbacks. regionAt splits the disc by distance from its center and by which of the x or y
 * offsets is larger; onTouchEvent keeps the region under the press in pressedRegion, which also
 * colors that part, and fires only when the finger lifts in that same region. notifyRegion then
 * calls whichever of the two listeners are set, each with its own callback for the region.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round pad with four arrows (up, left, down, right: regions 0 to 3) and a center button. A tap
 * on an arrow or the center is reported to the listener set with setListener.
 */
public class RegionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    /**
     * -1 when nothing is pressed; otherwise a region number from regionAt, read by onDraw to
     * highlight it.
     */
    private int pressedRegion = -1;
    private RegionListener regionListener;
    private PathEditListener pathListener;

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RegionListener listener) {
        regionListener = listener;
    }

    public void setListener(PathEditListener listener) {
        pathListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pad is the largest circle that fits the shorter side.
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(pressedRegion == 4 ? Color.GRAY : Color.DKGRAY);
        canvas.drawCircle(cx, cy, r / 3, paint);
        for (int region = 0; region < 4; region++) {
            paint.setColor(pressedRegion == region ? Color.YELLOW : Color.WHITE);
            canvas.save();
            // Region 0 points up, each next region a quarter turn counter-clockwise.
            canvas.rotate(-90 * region, cx, cy);
            arrow.reset();
            // The arrow is built pointing up, from 0.9 to 0.55 of the radius above the center; the
            // rotation before it sets its direction.
            arrow.moveTo(cx, cy - r * 0.9f);
            arrow.lineTo(cx - r * 0.2f, cy - r * 0.55f);
            arrow.lineTo(cx + r * 0.2f, cy - r * 0.55f);
            arrow.close();
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
    }

    /** 0 up, 1 left, 2 down, 3 right, 4 center, -1 outside the pad. */
    private int regionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        double dist = Math.hypot(dx, dy);
        if (dist > r) return -1;
        // Inside a third of the radius is the center button, the same size as the circle drawn
        // there.
        if (dist < r / 3) return 4;
        // Diagonals go to up or down: when the x and y offsets are equal in size the vertical
        // region wins, so dx 10, dy -10 gives region 0.
        if (Math.abs(dy) >= Math.abs(dx)) return dy < 0 ? 0 : 2;
        return dx < 0 ? 1 : 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedRegion = regionAt(event.getX(), event.getY());
                invalidate();
                // A press outside the pad returns false, so the view gets no further events of
                // that gesture.
                return pressedRegion >= 0;
            case MotionEvent.ACTION_UP:
                int region = regionAt(event.getX(), event.getY());
                // Sliding off the pressed region and lifting elsewhere fires nothing.
                if (region >= 0 && region == pressedRegion) notifyRegion(region);
                pressedRegion = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedRegion = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void notifyRegion(int region) {
        if (regionListener != null) {
            // The region shifts number east, west, south, north (0 to 3), so the up arrow is 3.
            switch (region) {
                case 0: regionListener.transformRegion3(); break;
                case 1: regionListener.transformRegion1(); break;
                case 2: regionListener.transformRegion2(); break;
                case 3: regionListener.transformRegion0(); break;
                default: regionListener.onRegionCleared(); break;
            }
        }
        if (pathListener != null) {
            switch (region) {
                case 0: pathListener.onUp(); break;
                case 1: pathListener.onLeft(); break;
                case 2: pathListener.onDown(); break;
                case 3: pathListener.onRight(); break;
                default: pathListener.onCenter(); break;
            }
        }
    }

    public interface RegionListener {
        void onRegionCleared();

        void transformRegion0();

        void transformRegion1();

        void transformRegion2();

        void transformRegion3();
    }
}

// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.internal.ProgressDrawable
// (library not served by any Maven registry): a ring of twelve spokes that turns between start()
// and stop().
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofInt(0, SPOKES);
    private int step;

    public ProgressDrawable() {
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (value != step) {
            step = value;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        paint.setStrokeWidth(Math.max(1f, r / 5f));
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        canvas.rotate(step * 360f / SPOKES);
        for (int i = 0; i < SPOKES; i++) {
            paint.setAlpha(alpha * (i + 4) / (SPOKES + 4));
            canvas.drawLine(0, -r * 0.5f, 0, -r * 0.95f, paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!animator.isRunning()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

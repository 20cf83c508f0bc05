// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.internal.ArrowDrawable
// (library not served by any Maven registry): a downward arrow filling its bounds.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        float shaft = Math.max(1f, w / 10f);
        path.reset();
        path.moveTo(b.left + w / 2 - shaft, b.top);
        path.lineTo(b.left + w / 2 + shaft, b.top);
        path.lineTo(b.left + w / 2 + shaft, b.top + h * 0.6f);
        path.lineTo(b.left + w * 0.85f, b.top + h * 0.45f);
        path.lineTo(b.left + w / 2, b.bottom);
        path.lineTo(b.left + w * 0.15f, b.top + h * 0.45f);
        path.lineTo(b.left + w / 2 - shaft, b.top + h * 0.6f);
        path.close();
        canvas.drawPath(path, paint);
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

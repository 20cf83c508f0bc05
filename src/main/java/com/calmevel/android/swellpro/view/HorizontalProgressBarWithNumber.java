/*
 * Draws a horizontal progress bar with the percentage text placed at the end of the filled part.
 * Sizes and colors start from defaults converted from dp and sp. initAttributes overrides them
 * from XML before the paint gets its text size and color. onMeasure sets the usable width in
 * drawWidth, which onDraw uses to place the filled bar, the text and the empty bar along the
 * vertical middle.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.calmevel.android.swellpro.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected Paint paint = new Paint();
    protected int textColor = 0xFFFC00D1;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources() is available to
     * these unit conversions.
     */
    protected int textSize = spToPx(10);

    protected int textMargin = dipToPx(10);
    protected int reachedBarHeight = dipToPx(2);
    protected int reachedBarColor = 0xFFFC00D1;
    protected int unreachedBarColor = 0xFFD3D6DA;
    protected int unreachedBarHeight = dipToPx(2);

    protected boolean drawText = true;
    protected int drawWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = attributes.getColor(2, 0xFFFC00D1);//字体颜色
        textSize = (int) attributes.getDimension(4, textSize);//字体大小

        // The filled bar defaults to the text color just read, not to the field default.
        reachedBarColor = attributes.getColor(1, textColor);//进度条颜色
        unreachedBarColor = attributes.getColor(7, 0xFFD3D6DA);//空进度条颜色
        reachedBarHeight = (int) attributes.getDimension(0, reachedBarHeight);//进度条高度
        unreachedBarHeight = (int) attributes.getDimension(6, unreachedBarHeight);//空进度条高度

        textMargin = (int) attributes.getDimension(3, textMargin);
        // Any nonzero value of this attribute turns the percentage text off.
        int textVisible = attributes.getInt(5, 0);
        if (textVisible != 0) {
            drawText = false;
        }
        attributes.recycle();
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = size;
        // For AT_MOST and UNSPECIFIED the height is the padding plus the tallest of the two bars
        // and the text line; AT_MOST also caps it at the parent's size.
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = (paint.descent() - paint.ascent());
            int h = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(h, size);
            } else {
                result = h;
            }
        }
        return result;
    }

    protected int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical center, so the bars are drawn at y
        // = 0 with x running from 0 to drawWidth.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (radio * drawWidth);
        String pg = getProgress() + "%";
        float textWidth = paint.measureText(pg);
        // ascent is negative, so this half-sum is normally negative, and placing the baseline at
        // its negation centers the text on the bar line.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // When the text would run past the right edge, it is pinned to end at drawWidth and the
        // empty bar is skipped because no room is left for it.
        if (progressPosX + textWidth > drawWidth) {
            progressPosX = drawWidth - textWidth;//设置进度条的最大宽度
            noNeedBg = true;
        }
        // draw reached bar
        float endX = progressPosX - textMargin / 2;//绘制进度条时  与 字体保持距离
        // Example: progress 50 of 100 with drawWidth 400 puts the text at x = 200, and with
        // textMargin 20 the filled bar ends at 190; at low progress endX can be zero or less, and
        // then no filled bar is drawn.
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        // draw text
        if (drawText) {
            paint.setColor(textColor);
            canvas.drawText(pg, progressPosX, -textHeight, paint);
        }

        // draw unreached bar
        if (!noNeedBg) {
            // The empty bar starts half a margin past the text's right edge, matching the gap
            // before the text.
            float start = progressPosX + textMargin / 2 + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, drawWidth, 0, paint);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthVal, height);
        // drawWidth is set only here, so onDraw depends on a measure pass having run first.
        drawWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }
}

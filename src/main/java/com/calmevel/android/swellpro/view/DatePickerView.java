/*
 * Draws a vertical, drag-scrollable list of strings with the selected item centred, and shrinks
 * and fades each other item by its distance from the middle. Touch moves add to scrollOffset. Once
 * a drag passes half a row, the selection moves one step: either selectedIndex changes or, in loop
 * mode, the list is rotated so the index stays put. On release a TimerTask posts a message to the
 * handler every 10 ms. Row sizes come from onMeasure, so nothing is drawn until it has run.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calmevel.android.swellpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义日期选择控件
 */
public class DatePickerView extends View {
    private List<String> items;//数据项
    private Paint otherPaint;//绘制非中间的Text的Paint
    private Paint centerPaint;//绘制中间Text的Paint
    private int viewWidth;
    private int viewHeight;
    /**
     * Default only; onMeasure replaces both sizes from the view height.
     */
    private float maxTextSize = 80;//中间文字的大小，其他元素通过计算获得
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int selectedIndex;//被选定的index
    /**
     * Drag distance in pixels not yet turned into a change of selection; positive means the
     * content was pulled down, and onTouchEvent keeps it within about half a row either side.
     */
    float scrollOffset = 0.0f;//滑动偏移量
    private float lastTouchY;//最后一次触摸屏幕的y坐标
    private OnSelectListener listener;//监听选择事件
    private Timer timer;//弹性滑动定时器
    ScrollTask scrollTask;//弹性滑动任务
    private boolean loop = true;//循环
    private boolean measured = false;
    private boolean canScroll = true;
    private Context context;

    private Handler handler = new ScrollHandler(this);

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 计算所需要的缩放比例
     */
    private float computeScale(float y, float r) {
        // Returns 1 - (r/y)^2 clamped at 0, where y is the radius (a quarter of the view height)
        // and r the distance from centre; with viewHeight 280, y is 70, an offset of 35 gives
        // 0.75, and 70 or more gives 0, meaning minimum size and alpha.
        float scale = (float) (1.0 - Math.pow(r / y, 2));
        if (scale < 0) {
            return 0f;
        } else {
            return scale;
        }
    }

    private void startAutoScroll() {
        // A near-zero offset is snapped to exactly 0 and no task is started.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0.0f;//偏移量极小时，视为0
            return;
        }
        // Any running task is cancelled first so two tasks never post at once.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // The timer is recreated in onAttachedToWindow because a cancelled Timer cannot schedule
        // again.
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        //先画中间
        float r = viewHeight / 4.0F;
        float scale = computeScale(r, scrollOffset);
        centerPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        centerPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        // Subtracting half of top plus bottom centres the glyphs vertically on the row line
        // instead of putting the baseline there.
        canvas.drawText(items.get(selectedIndex), (float) (viewWidth / 2.0), (float) ((float) (viewHeight / 2.0 + scrollOffset) - (centerPaint.getFontMetricsInt().bottom / 2.0 + centerPaint.getFontMetricsInt().top / 2.0)), centerPaint);
        //再画中间上方
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        //再画中间下方
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 画其他item
     *
     * @param position 距离中间item的绝对偏移量
     * @param type     -1 画在上方，1 画在下方
     */
    private void drawItem(Canvas canvas, int position, int type) {
        // Row spacing is minTextSize * 2.8, with the offset added for rows below and subtracted
        // for rows above: with minTextSize 20 and offset 10, the first row below sits 66 px from
        // centre and the first above 46 px.
        float d = minTextSize * 2.8f * position + type * scrollOffset;
        float scale = computeScale(viewHeight / 4.0F, d);
        otherPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        otherPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        // The row goes at centre + type * d, so rows above move up and rows below move down; the
        // item shown is selectedIndex plus or minus position.
        canvas.drawText(items.get(selectedIndex + position * type), (float) (viewWidth / 2.0), (float) ((float) (viewHeight / 2.0 + type * d) - (otherPaint.getFontMetricsInt().bottom / 2.0 + otherPaint.getFontMetricsInt().top / 2.0)), otherPaint);
    }

    private void handleTouchDown(MotionEvent event) {
        //若触摸，停止滚动
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Baseline for the next move's delta.
        lastTouchY = event.getY();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        // Centre and outer items use two colours; size and alpha are set on every draw.
        centerPaint.setColor(ContextCompat.getColor(context, R.color.text1));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.text2));
    }

    /**
     * 旋转前一个
     */
    private void rotateForward() {
        if (loop) {
            // Moves the first item to the end, so with selectedIndex unchanged the next item
            // becomes centred; items is the list passed to setData, so the caller's list is
            // reordered.
            String s = items.get(0);
            items.remove(0);
            items.add(s);
        }
    }

    /**
     * 旋转后一个
     */
    private void rotateBackward() {
        if (loop) {
            // Moves the last item to the front, so the previous item becomes centred.
            String item = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, item);
        }
    }

    /**
     * 通知选中
     */
    final void notifySelected() {
        if (listener != null) {
            // Reports the string at the centre; an empty list makes the get throw.
            listener.onItemSelected(items.get(selectedIndex));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While canScroll is false every touch is refused without being passed on.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer cancelled in onDetachedFromWindow.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Both sizes follow the height: for 280 px, max is 40 and min about 18.2, giving a row
        // spacing of about 50.9.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        // Until this flag is set onDraw draws nothing, since width, height and sizes are not yet
        // known.
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                // Crossing half a row shifts the selection one step and removes a full row from
                // the offset so the text does not jump: with a 56 px row, an offset of 30 becomes
                // -26.
                if (scrollOffset > minTextSize * 2.8f / 2.0f) {
                    // Without looping the drag is held at the first item; lastTouchY still
                    // advances so a return drag is measured from here.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop)
                        selectedIndex--;
                    rotateBackward();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2.0f) {
                    // Same hold at the last item when dragging up.
                    if (!loop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop)
                        selectedIndex++;
                    rotateForward();
                    scrollOffset += minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 弹性滚动效果
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 设置数据项
     */
    public void setData(List<String> list) {
        this.items = list;
        // Starts a quarter of the way in, e.g. index 3 for 12 items; the list itself is stored and
        // later rotated in place.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    /**
     * 设置是否循环查找
     *
     * @param loop 是否循环
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 设置被选中
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (loop) {
            // In loop mode the chosen item is rotated to index size/2: for 10 items and selection
            // 8, distance is -3, so three forward rotations leave that item at index 5.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 设置被选中
     *
     * @param mSelectItem 被选中的item的值
     */
    public void setSelected(String mSelectItem) {
        // Selects the first item equal to the string; with no match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 选择监听器
     */
    public interface OnSelectListener {
        void onItemSelected(String item);
    }

    /**
     * 设置监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}

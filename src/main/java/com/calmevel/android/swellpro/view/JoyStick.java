/*
 * Draws a round joystick pad with a movable knob and reports the knob's direction and strength to
 * a listener. Colors, images and the knob size ratio come from XML or from setters. onMeasure
 * derives the center and both radii from the view size. onTouchEvent moves the knob within the pad
 * and computes angle, power and normalized offsets, and draw paints the pad and then the knob.
 * Angle and power stay at -1 until the first touch.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calmevel.android.swellpro.R.styleable;

public class JoyStick extends View {
    Paint paint;//画笔
    float viewWidth;//拼图宽
    float viewHeight;//拼图高
    double powerPercent = -1;//摇杆中心偏移中心点距离
    double angle = -1;
    float centerX;//拼图中心点X
    float centerY;//拼图中心点y
    float minSize;//拼图中较小值
    /**
     * Percentage of half the smaller side used as the knob radius; it is kept between 25 and 50.
     */
    int buttonRadiusScale = 25;//半径比例
    float buttonX;//摇杆中心X
    float buttonY;//摇杆中心Y
    float buttonRadius;//摇杆半径
    float padRadius;//边框半径
    RectF rect;//矩形
    double normalizedX;
    double normalizedY;
    int padColor;
    int buttonColor;
    /**
     * When true, lifting the finger leaves the knob and its reported values where they were.
     */
    boolean keepPosition;

    Bitmap padBitmap = null;
    Bitmap buttonBitmap = null;

    JoyStickListener moveListener;
    JoyStickResetListener resetListener;

    public JoyStick(Context context) {
        super(context);
        initView(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    //初始化画笔 颜色
    private void initView(Context context, AttributeSet attributeSet) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.rect = new RectF();
        this.padColor = -1;
        this.buttonColor = -65536;
        if (attributeSet != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, styleable.JoyStick);
            if (styledAttributes != null) {
                this.padColor = styledAttributes.getColor(3, -1);
                this.buttonColor = styledAttributes.getColor(1, -65536);
                this.keepPosition = styledAttributes.getBoolean(5, false);
                this.buttonRadiusScale = styledAttributes.getInt(4, 25);
                // The clamp keeps the knob radius between a quarter and a half of the half-size,
                // so the pad radius is never smaller than the knob radius.
                if (this.buttonRadiusScale > 50) {
                    this.buttonRadiusScale = 50;
                }

                if (this.buttonRadiusScale < 25) {
                    this.buttonRadiusScale = 25;
                }

                int padDrawableID = styledAttributes.getResourceId(0, -1);//边框背景图片id
                int buttonDrawableID = styledAttributes.getResourceId(2, -1);//摇杆图片id

                // getResourceId returns the default -1 when the attribute is missing, so only a
                // real id leads to decoding.
                if (padDrawableID > 0) {
                    this.padBitmap = BitmapFactory.decodeResource(this.getResources(), padDrawableID);//缓存边框背景到内存中
                }

                if (buttonDrawableID > 0) {
                    this.buttonBitmap = BitmapFactory.decodeResource(this.getResources(), buttonDrawableID);//缓存摇杆图片到内存中
                }

                styledAttributes.recycle();
            }

        }
    }

    //重新绘制
    public void draw(Canvas canvas) {
        // The pad is painted after super.draw and the knob after the pad, so the knob is always on
        // top.
        super.draw(canvas);
        if (canvas != null) {
            if (this.padBitmap == null) {
                this.paint.setColor(this.padColor);//设置画笔颜色
                canvas.drawCircle(this.centerX, this.centerY, this.padRadius, this.paint);//做出圆 centerX X坐标，centerY Y坐标
            } else {
                this.rect.set(this.centerX - this.padRadius, this.centerY - this.padRadius, this.centerX + this.padRadius, this.centerY + this.padRadius);//更改rect 的属性,进行封闭区域
                canvas.drawBitmap(this.padBitmap, null, this.rect, this.paint);//图片位于canvas上
            }

            if (this.buttonBitmap == null) {
                this.paint.setColor(this.buttonColor);
                canvas.drawCircle(this.buttonX, this.buttonY, this.buttonRadius, this.paint);
            } else {
                this.rect.set(this.buttonX - this.buttonRadius, this.buttonY - this.buttonRadius, this.buttonX + this.buttonRadius, this.buttonY + this.buttonRadius);
                canvas.drawBitmap(this.buttonBitmap, null, this.rect, this.paint);
            }

        }
    }

    //确认画布大小
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec);//获取宽度
        this.viewHeight = (float) MeasureSpec.getSize(heightMeasureSpec);//获取高度
        this.centerX = this.viewWidth / 2.0F;//中间点x坐标
        this.centerY = this.viewHeight / 2.0F;//中间点y坐标
        this.minSize = Math.min(this.viewWidth, this.viewHeight);//拼图宽或长中较短值
        this.buttonX = this.centerX;
        this.buttonY = this.centerY;
        // Example: a 400 by 300 view with scale 25 gives minSize 300, a knob radius of 150 * 0.25
        // = 37.5 and a pad radius of 150 * 0.75 = 112.5; the two radii always add up to half the
        // smaller side.
        this.buttonRadius = this.minSize / 2.0F * ((float) this.buttonRadiusScale / 100.0F);
        this.padRadius = this.minSize / 2.0F * ((100.0F - (float) this.buttonRadiusScale) / 100.0F);
    }

    //判断触屏事件
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Cases 0 and 2 are ACTION_DOWN and ACTION_MOVE; cases 1 and 3 below are ACTION_UP and
            // ACTION_CANCEL.
            case 0:
            case 2:
                this.buttonX = event.getX();
                this.buttonY = event.getY();
                float distance = (float) Math.sqrt((double) ((this.buttonX - this.centerX) * (this.buttonX - this.centerX) + (this.buttonY - this.centerY) * (this.buttonY - this.centerY)));
                // The normalized offsets use the raw touch point before clamping, so they go above
                // 1 in size when the finger is outside the pad; positive Y points down.
                this.normalizedX = (double) ((this.buttonX - this.centerX) / this.padRadius);
                this.normalizedY = (double) ((this.buttonY - this.centerY) / this.padRadius);
                // Outside the pad, the offset is scaled back to padRadius, which pins the knob to
                // the rim in the same direction.
                if (distance > this.padRadius) {
                    this.buttonX = (this.buttonX - this.centerX) * this.padRadius / distance + this.centerX;
                    this.buttonY = (this.buttonY - this.centerY) * this.padRadius / distance + this.centerY;
                }

                // The angle is in radians and measures the vector from the knob to the center;
                // with screen y pointing down, a knob straight right of center gives pi and a knob
                // straight below gives -pi/2.
                this.angle = Math.atan2((double) (this.centerY - this.buttonY), (double) (this.centerX - this.buttonX));
                // This uses the clamped knob position, so power stays within 0 to 100; a touch
                // 56.25 px right of center on a 112.5 px pad gives 50 and normalizedX 0.5.
                this.powerPercent = 100.0D * Math.sqrt((double) ((this.buttonX - this.centerX) * (this.buttonX - this.centerX) + (this.buttonY - this.centerY) * (this.buttonY - this.centerY))) / (double) this.padRadius;
                this.invalidate();
                break;
            case 1:
            case 3:
                // Reset recenters the knob and zeroes angle and power before telling the reset
                // listener.
                if (!this.keepPosition) {
                    this.buttonX = this.centerX;
                    this.buttonY = this.centerY;
                    this.angle = 0.0D;
                    this.powerPercent = 0.0D;
                    this.invalidate();
                    if (this.resetListener != null) {
                        this.resetListener.onReset(this);
                    }
                }
        }

        // The move listener fires on every event, lift and cancel included, so after a reset it
        // also receives the zeroed values.
        if (this.moveListener != null) {
            this.moveListener.onMove(this, this.angle, this.powerPercent, this.normalizedX, this.normalizedY);
        }

        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonDrawable(int resId) {
        this.buttonBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
    }

    /**
     * The new ratio changes the radii only at the next onMeasure, where they are computed.
     */
    public void setButtonRadiusScale(int buttonRadiusScale) {
        this.buttonRadiusScale = buttonRadiusScale;
        if (this.buttonRadiusScale > 50) {
            this.buttonRadiusScale = 50;
        }

        if (this.buttonRadiusScale < 25) {
            this.buttonRadiusScale = 25;
        }

    }

    public void setListener(JoyStickListener listener) {
        this.moveListener = listener;
    }

    public void setPadBackground(int resId) {
        this.padBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
    }

    public void setPadColor(int padColor) {
        this.padColor = padColor;
    }

    public void setResetListener(JoyStickResetListener listener) {
        this.resetListener = listener;
    }
}

/*
 * An EditText with a right-side icon whose tap either clears the text or toggles password
 * visibility, chosen by drawableMode from XML. The constructor keeps the styled attribute array in
 * a field and reads the mode and two icon ids. initDrawables then reads icon sizes from the same
 * array and recycles it, so initDrawables must run once and only from the constructor.
 * onTouchEvent detects a lift over the icon and either calls a registered RightClickListener or
 * applies the mode's built-in action.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calmevel.android.tta_pro.R;

public class PowerfulEditText extends AppCompatEditText {

    private static final String TAG = PowerfulEditText.class.getSimpleName();

    private Drawable rightDrawable,altRightDrawable;

    private int drawableWidth,drawableHeight,rightDrawableWidth,rightDrawableHeight;
    private int hideIconRes,showIconRes;
    /**
     * 0 means a clear icon and 1 a password toggle; the default -1 loads no built-in icon, so a
     * right icon then appears only if the layout sets one.
     */
    int drawableMode;

    private boolean passwordVisible = false;

    private TypedArray attributes;

    private RightClickListener rightClickListener;

    TextChangeHelper textChangeHelper;

    public PowerfulEditText(Context context) {
        this(context, null);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        attributes = context.obtainStyledAttributes(attrs, com.calmevel.android.swellpro.R.styleable.PowerfulEditText);
        drawableMode = attributes.getInt(2, -1);
        hideIconRes = attributes.getResourceId(0, R.drawable.psw_nosee);
        showIconRes = attributes.getResourceId(1, R.drawable.psw_cansee);
        initDrawables();
    }

    private void initDrawables() {
        //获取drawableLeft
        Drawable leftDrawable = getCompoundDrawables()[0];

        //获取drawableRight
        rightDrawable = getCompoundDrawables()[2];

        //如果没设置右侧图，那么会使用默认图
        if (rightDrawable == null) {
            if (drawableMode == 0) {
                rightDrawable = getResources().getDrawable(R.drawable.delete_selector);
            } else if (drawableMode == 1) {
                rightDrawable = getResources().getDrawable(hideIconRes);
                altRightDrawable = getResources().getDrawable(showIconRes);
            }
        }

        if (leftDrawable != null) {
            //可以设置左侧图的大小
            drawableWidth = attributes.getDimensionPixelOffset(4, leftDrawable.getIntrinsicWidth());
            drawableHeight = attributes.getDimensionPixelOffset(3, leftDrawable.getIntrinsicHeight());
            leftDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        if (rightDrawable != null) {
            //可以设置右侧图的大小
            rightDrawableWidth = attributes.getDimensionPixelOffset(6, rightDrawable.getIntrinsicWidth());
            rightDrawableHeight = attributes.getDimensionPixelOffset(6, rightDrawable.getIntrinsicHeight());
            // Bounds must be set here because setCompoundDrawables, used to show and hide the
            // icon, draws drawables at their own bounds.
            rightDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
            if (altRightDrawable != null)
                altRightDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);

            // In clear mode the icon appears only when the trimmed text is nonempty, and the
            // cursor moves to the trimmed length; the other modes show the icon at once.
            if (drawableMode == 0) {
                //当输入框有文字，设置删除图标
                String str = getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    setClearIconVisible(true);
                    setSelection(str.length());
                } else {
                    setClearIconVisible(false);
                }
            } else {
                setClearIconVisible(true);
            }

            // The text watcher is attached only when a right icon exists.
            addTextChangedListener(new EditTextWatcher(this));
        }

        attributes.recycle();
    }

    private void updatePasswordIcon(){
        // Shows altRightDrawable while the password is visible and rightDrawable while it is
        // masked, keeping the other three compound drawables.
        if (passwordVisible){
            //密码可见
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], altRightDrawable, getCompoundDrawables()[3]);
        }else {
            //密码不可见
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
        }
    }

    /**
     * 设置右侧图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        // Hiding puts null in the right slot, which also turns off tap detection in onTouchEvent
        // until the icon is shown again.
        Drawable right = visible ? rightDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                //抬起的时候判断当前是否还处于右侧图标的位置
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight()))));

                // The hit band lies strictly between the text area's right edge and the right
                // padding; with width 600, paddingRight 20 and totalPaddingRight 80, a lift at x
                // between 520 and 580 counts.
                if (isInnerWidth) {
                    // A registered listener replaces both built-in actions.
                    if (rightClickListener == null){
                        if (drawableMode == 0) {
                            setText("");

                        } else if (drawableMode == 1) {
                            // Switching the transformation method masks or shows the text, and the
                            // flag and the icon change together.
                            if (passwordVisible) {
                                setTransformationMethod(PasswordTransformationMethod.getInstance());
                                passwordVisible = false;
                            } else {
                                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                passwordVisible = true;
                            }
                            updatePasswordIcon();
                        }
                    }else {
                        rightClickListener.onRightClick(PowerfulEditText.this);
                    }
                }
            }
        }
        // The event is always passed on, so normal cursor and selection handling still runs after
        // an icon tap.
        return super.onTouchEvent(event);
    }

    public void setOnRightClickListener(RightClickListener onRightClickListener){
        this.rightClickListener = onRightClickListener;
    }

}

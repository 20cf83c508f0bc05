/*
 * Modal loading box with a spinning icon and an optional tip that closes itself after a time
 * limit. The constructor builds a linear 800 ms rotation animator whose repeat count encodes the
 * limit. show() starts the animator, its end listener dismisses the dialog, and dismiss() stops it
 * again.
 */
package com.calmevel.android.swellpro.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.StringHelper;

/**
 * 加载进度框形
 */
public class LoadingDialog extends Dialog {
    ImageView ivLoading;
    ObjectAnimator animator;
    TextView tipView;

    public LoadingDialog(Context context, String content, boolean cancelable) {
        this(context, content, cancelable, 50); //默认最大时长50S
    }

    /**
     * 加载框
     *
     * @param maxTime    超过该时长后，对话框自动关闭
     */
    public LoadingDialog(Context cxt, String content, boolean cancelable, int maxTime) {
        super(cxt, R.style.dialog_loading);
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_loading, null);
        setContentView(view);
        ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
        animator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f).setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        // Repeats are maxTime seconds divided by one 800 ms turn, using integer division. For
        // example, 50 gives 50000 / 800 = 62 repeats, which is 63 turns or 50.4 seconds before the
        // end listener fires.
        animator.setRepeatCount(maxTime * 1000 / 800);
        animator.addListener(new LoadingDialogAnimatorListener(this));
        tipView = (TextView) view.findViewById(R.id.tvTip);
        setTip(content);
        setCancelable(cancelable);
    }

    /**
     * 设置提示内容
     */
    public LoadingDialog setTip(String str) {
        // Text that isNotBlank rejects leaves the current tip unchanged. Returning this lets calls
        // chain.
        if (StringHelper.isNotBlank(str)) tipView.setText(str);
        return this;
    }

    @Override
    public void dismiss() {
        // Any exception from closing the dialog or stopping the spinner is swallowed, so none
        // escapes dismiss().
        try {
            super.dismiss();
            animator.cancel();
            ivLoading.clearAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        // The time limit counts from show(), because the repeat cycle begins here.
        animator.start();
        super.show();
    }
}

/*
 * A horizontal scroll view that, on each computeScroll pass, reports to a listener its first
 * child's measured width, its own measured width and the current horizontal scroll offset.
 */
package com.calmevel.android.swellpro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyHorizontalScrollView extends HorizontalScrollView {
    private HorizontalScrollListener scrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // A listener and at least one child must be present before the first computeScroll,
        // because both are used without checks.
        scrollListener.onScroll(getChildAt(0).getMeasuredWidth(), getMeasuredWidth(), getScrollX());
    }

    public void setOnScrolledListener(HorizontalScrollListener scrollListener) {
        this.scrollListener = scrollListener;

    }
}

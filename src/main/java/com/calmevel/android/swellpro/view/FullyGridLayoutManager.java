/*
 * Lets a grid RecyclerView size itself to its content rather than to the parent. onMeasure calls
 * measureChild once per item; measureChild writes a child size with its margins into the shared
 * childSize array. onMeasure then adds one child size per row or column along the scroll axis. A
 * parent spec in EXACTLY mode replaces the summed size.
 */
package com.calmevel.android.swellpro.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    final RecyclerView.State state = new RecyclerView.State();
    // 测量的时候实际值
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // 测量孩子view的大小
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // On early return measuredDimension is left as it was, so the caller reuses the previous
        // item's size.
        if (position >= state.getItemCount()) return;
        try {
            View child = recycler.getViewForPosition(0);
            if (child != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                child.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Gives the measured view back to the recycler so a later layout pass can reuse
                // it.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // 横向时累加每列宽度，纵向时累加每行高度
            if (getOrientation() == 0) {
                // Orientation 0 is horizontal, so items 0, span, 2*span start new columns; with 7
                // items and span 3, columns start at 0, 3 and 6, the width is three child widths
                // and the height is the first child's height.
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // A vertical grid adds one row height per span items; 7 items with span 3 give
                // three child heights, and the width comes from the first child.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //wrap_content 保存计算后的值
        switch (widthSpecMode) { // 宽
            case View.MeasureSpec.EXACTLY:
                // There is no break, so EXACTLY falls into the empty AT_MOST and UNSPECIFIED
                // cases; only EXACTLY replaces the sum, and the other modes keep it without
                // clamping.
                width = widthSpecSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightSpecMode) {//高
            case View.MeasureSpec.EXACTLY:
                height = heightSpecSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}

// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (library
// not served by any Maven registry). A layout around one content view (its first child): pulling
// the content down past the header's height and letting go starts a refresh and calls the
// OnRefreshListener; pulling it up at its end, or (with auto load-more on) scrolling to its end,
// calls the OnLoadMoreListener. finishRefresh / finishLoadMore end them. The header is told of
// each move and state change as the RefreshHeader contract says.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Drags are caught only by onInterceptTouchEvent watching the finger against canScrollVertically.
 * SmartRefreshLayout also takes part in nested scrolling. This class does not, so a
 * nested-scrolling child never hands its leftover scroll up to start a pull.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshInitializer sRefreshInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final long REBOUND_MS = 250L;

    private final int touchSlop;
    private int headerHeight;
    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float spinner;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator reboundAnimator;
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override public void onScrollChanged() {
            if (enableAutoLoadMore && content != null && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
    };

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DensityUtil.dp2px(100);
        setClipToPadding(false);
        if (sRefreshInitializer != null) sRefreshInitializer.initialize(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null && sHeaderCreator != null) setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (reboundAnimator != null) reboundAnimator.cancel();
        super.onDetachedFromWindow();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = DensityUtil.dp2px(dp);
        if (header != null) {
            header.getView().getLayoutParams().height = headerHeight;
            header.onInitialized(kernel, headerHeight, maxDrag());
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            newHeader.onInitialized(kernel, headerHeight, maxDrag());
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        noMoreData = false;
        if (state != RefreshState.Refreshing) return this;
        int stay = header == null ? 0 : header.onFinish(this, true);
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override public void run() {
                if (state == RefreshState.RefreshFinish) animateSpinner(0, RefreshState.None);
            }
        }, Math.max(0, stay));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Loading ends at once, with no footer finish state and no delay. SmartRefreshLayout's
        // finishLoadMore first lets its footer show the finished state and then animates it away.
        if (state == RefreshState.Loading) setState(RefreshState.None);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childHeight = header != null && child == header.getView() ? headerHeight : innerHeight;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (header != null && child == header.getView()) {
                child.layout(left, top - headerHeight, left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                break;
        }
        return false;
    }

    /** Starts a drag when the finger moved past the slop toward a side the content cannot scroll to. */
    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (content != null && state == RefreshState.None && Math.abs(dy) > touchSlop
                && ((dy > 0 && header != null && !canScroll(content, -1))
                || (dy < 0 && loadMoreAllowed() && !canScroll(content, 1)))) {
            dragging = true;
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached here when no child took the touch: the drag is then followed from here.
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startsDrag(ev)) return true;
                float moved = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                moveSpinner(spinner + moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveSpinner(float value) {
        if (header == null) value = Math.min(0, value);
        if (!loadMoreAllowed()) value = Math.max(0, value);
        spinner = Math.max(-headerHeight, Math.min(maxDrag(), value));
        if (spinner > 0) {
            setState(spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (spinner < 0) {
            // Pulling up only moves the content by spinner and leaves an empty gap below it.
            // SmartRefreshLayout instead draws its refresh footer in that space and tells the
            // footer about each move, as the header is told here.
            setState(spinner <= -headerHeight / 2f ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applySpinner();
        if (header != null && spinner >= 0) {
            header.onMoving(true, spinner / headerHeight, (int) spinner, headerHeight, maxDrag());
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(this, headerHeight, maxDrag());
            setState(RefreshState.Refreshing);
            animateSpinner(headerHeight, null);
            header.onStartAnimator(this, headerHeight, maxDrag());
            if (refreshListener != null) refreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            animateSpinner(0, null);
            startLoadMore();
        } else {
            if (state == RefreshState.PullDownToRefresh) setState(RefreshState.PullDownCanceled);
            else if (state == RefreshState.PullUpToLoad) setState(RefreshState.PullUpCanceled);
            animateSpinner(0, RefreshState.None);
        }
    }

    private boolean loadMoreAllowed() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startLoadMore() {
        if (!loadMoreAllowed() || state == RefreshState.Loading || state == RefreshState.Refreshing
                || state == RefreshState.RefreshFinish || dragging) {
            return;
        }
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private void animateSpinner(float target, final RefreshState endState) {
        if (reboundAnimator != null) reboundAnimator.cancel();
        reboundAnimator = ValueAnimator.ofFloat(spinner, target);
        reboundAnimator.setDuration(REBOUND_MS);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Float) animation.getAnimatedValue();
                applySpinner();
                if (header != null && spinner >= 0) {
                    header.onMoving(false, spinner / headerHeight, (int) spinner, headerHeight, maxDrag());
                }
            }
        });
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (!canceled && endState != null) setState(endState);
            }
        });
        reboundAnimator.start();
    }

    private void applySpinner() {
        if (content != null) content.setTranslationY(spinner);
        if (header != null) header.getView().setTranslationY(Math.max(0, spinner));
    }

    private int maxDrag() {
        return (int) (headerHeight * MAX_DRAG_RATE);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    /** Whether view, or one of its shown descendants, can still scroll in direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}

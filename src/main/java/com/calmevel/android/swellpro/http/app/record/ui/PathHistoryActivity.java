/*
 * Shows the user's work reports as a paged, pull-to-refresh list with an empty-state placeholder.
 * onCreate builds the views, wires the listeners, creates a WorkReportPresenter with this activity
 * as its view, and asks it for the first load. The presenter answers through showReports, which
 * replaces the rows, and showMoreReports, which appends them; both share pageIndex and the
 * adapter. For request code 1, a result from a started screen either removes the row at
 * selectedIndex or updates its upload flag. The toolbar menu opens SearchHistoryActivity, and a
 * nested header class draws the pull-down indicator.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.workreport.presenter.WorkReportPresenter;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 作业列表
 */
public class PathHistoryActivity extends BaseActivity implements WorkReportView {
    
    /**
     * Hidden when showReports receives reports and shown when it receives none.
     */
    private View emptyView;
    private RefreshLayout refreshLayout;
    private TextView emptyText;
    private QuickAdapter historyAdapter;
    
    private boolean firstLoad = true;
    
    /**
     * Must run after initViews, because it dereferences emptyText, refreshLayout and
     * historyAdapter, which initViews assigns; each listener receives this activity.
     */
    private void bindListeners() {
        ((View) emptyText.getParent()).setOnClickListener(new PathResetClickListener(this));
        refreshLayout.setOnRefreshListener(new PathRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PathLoadMoreListener(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // This 60 matches the 60 dp minimum height that ClassicsHeader sets on itself.
        refreshLayout.setHeaderHeight(60f);
        historyAdapter.setOnItemClickListener(new PathItemClickListener(this));
    }
    
    /**
     * showReports sets this to 1 and each showMoreReports call adds one, so a first page followed
     * by two more pages leaves it at 3.
     */
    int pageIndex = 1;
    
    /**
     * Looks up views from activity_path_history, so it must follow setContentView; the list gets a
     * vertical layout with divider lines and an adapter that stays empty until the presenter
     * answers.
     */
    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        
        historyAdapter = new QuickAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        emptyView = findViewById(R.id.empty);
        ((ImageView) findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_empty);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText(getString(R.string.notice_no_refresh));
    }
    
    @Override
    public void addDisposable(Disposable d) {
        // Passes the subscription straight to BaseActivity.
        super.addDisposable(d);
    }
    
    /**
     * Does nothing, so an error changes neither the rows nor the empty view.
     */
    @Override
    public void showError(String errorMsg) {
    }
    
    /**
     * Handles a first page or a reload. It replaces the list rather than appending to it, and it
     * resets pageIndex to 1. Load-more is enabled when at least one report came back and disabled
     * for an empty list, which also shows emptyView.
     */
    @Override
    public void showReports(Object result) {
        pageIndex = 1;
        // The cast is unchecked: result must be a List, and a wrong element type only shows up
        // when a row is bound.
        List<WorkReport> reportList = (List<WorkReport>) result;
        if (reportList.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            
            if (historyAdapter != null) {
                historyAdapter.replaceData(reportList);
            }
            this.refreshLayout.setEnableLoadMore(true);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            
            if (historyAdapter != null) {
                historyAdapter.replaceData(reportList);
            }
            this.refreshLayout.setEnableLoadMore(false);
        }
        // Called on both branches, so the pull-down refresh ends whether or not any reports came
        // back.
        refreshLayout.finishRefresh();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Appends a further page to the rows already shown. Ten is the threshold: a page of 7 reports
     * ends loading with no more data, while exactly 10 only ends this load.
     */
    @Override
    public void showMoreReports(Object result) {
        pageIndex++;
        // Same unchecked cast as in showReports.
        List<WorkReport> reportList = (List<WorkReport>) result;
        
        // addData puts the new page after the rows already present, keeping their order.
        historyAdapter.addData(reportList);
        
        if (reportList.size() < 10) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }
    
    /**
     * Created in onCreate with this activity as both of its constructor arguments.
     */
    WorkReportPresenter presenter;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: result 2 removes the row at selectedIndex, and result 3
        // copies the upload flag into that row. Any other result code returns without refreshing
        // the list.
        switch (requestCode) {
            case 1:
                if (historyAdapter != null) {
                    if (resultCode == 2) {
                        
                        // The list edited below is the one getData returns, and it is handed back
                        // to replaceData afterwards.
                        List<WorkReport> workReports = historyAdapter.getData();
                        // With no rows there is nothing to edit, so it returns before
                        // selectedIndex is used.
                        if (workReports.size() <= 0) {
                            return;
                        }
                        
                        workReports.remove(selectedIndex);
                        
                        historyAdapter.replaceData(workReports);
                        
                    } else if (resultCode == 3) {
                        if (data == null) return;
                        Bundle extras = data.getExtras();
                        if (extras == null) return;
                        // Bundle.getBoolean gives false when the key is absent, so a missing extra
                        // marks the row as not uploaded.
                        boolean flagUploadSuccess = extras.getBoolean("flag_upload_success");
                        
                        List<WorkReport> workReports = historyAdapter.getData();
                        if (workReports.size() <= 0) {
                            return;
                        }
                        
                        // Example: with selectedIndex 2 and a flag of true, the third row's exist
                        // becomes true, and convert then shows img_upload_success for it.
                        workReports.get(selectedIndex)
                                   .setExist(flagUploadSuccess);
                        
                        historyAdapter.replaceData(workReports);
                        
                    } else {
                        return;
                    }
                    historyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    
    
    /**
     * Position in the adapter's list that onActivityResult edits for request code 1; it starts at
     * -1.
     */
    int selectedIndex = -1;
    
    /**
     * The order matters: the layout before initViews, the views before bindListeners, and the
     * presenter before the first load request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path_history);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.work_history);
        // The toolbar's navigation icon is handled by PathBackClickListener, which receives this
        // activity.
        toolbar.setNavigationOnClickListener(new PathBackClickListener(this));
        setSupportActionBar(toolbar);
        
        initViews();
        bindListeners();
        
        presenter = new WorkReportPresenter(this, this);
        
        // Starts the first load with 0 as its argument; the presenter replies through this
        // activity's WorkReportView methods.
        presenter.loadPageMore(0);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item_search is handled here, by opening the search screen; every other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.item_search:
                startActivity(new Intent(this, SearchHistoryActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    
    /**
     * Binds each WorkReport to one listitem_history_item row. It is an inner class, so each
     * instance belongs to this activity.
     */
    public class QuickAdapter extends BaseQuickAdapter<WorkReport, BaseViewHolder> {
        
        public QuickAdapter() {
            super(R.layout.listitem_history_item);
        }
        
        @Override
        protected void convert(BaseViewHolder helper, WorkReport item) {
            // The end time is formatted once for lmi_grade and again for lmi_describe, so both
            // show the same text.
            helper.setText(R.id.lmi_title, item.getPlace())
                  .setText(R.id.lmi_actor, item.getMode())
                  .setText(R.id.lmi_grade, TimeUtils.formatTime(item.getEndTime()))
                  .setText(R.id.lmi_describe, TimeUtils.formatTime(item.getEndTime()))
                  .setText(R.id.lmi_drone, item.getDroneId());
            boolean exist = item.getExist();
            
            ImageView img = (ImageView)helper.getView(R.id.lmi_avatar);
            
            // exist selects the row icon: true gives img_upload_success and false gives img_wait,
            // loaded through the adapter's mContext.
            if (exist)
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_upload_success));
            else
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_wait));
            
        }
    }
    
    
    /**
     * Pull-down header built entirely in code. It holds a loading image, an arrow, a fixed spacer
     * and a title, added in that order so they sit side by side and centred. Its text and icons
     * follow the refresh states passed to onStateChanged.
     */
    public static class ClassicsHeader extends LinearLayout implements RefreshHeader {
        
        private TextView titleView;
        private ImageView arrowView;
        private ImageView loadingView;
        private ProgressDrawable loadingDrawable;
        
        public ClassicsHeader(Context context) {
            this(context, null);
        }
        
        /**
         * Builds the arrow and loading images and the title in code, so no layout resource is
         * needed; the loading image displays loadingDrawable, which onStartAnimator and onFinish
         * start and stop.
         */
        public ClassicsHeader(Context context, AttributeSet attrs) {
            super(context, attrs, 0);
            
            setGravity(Gravity.CENTER);
            
            titleView = new TextView(context);
            loadingDrawable = new ProgressDrawable();
            
            arrowView = new ImageView(context);
            loadingView = new ImageView(context);
            loadingView.setImageDrawable(loadingDrawable);
            ImageView progressView = loadingView;
            
            
            arrowView.setImageDrawable(new ArrowDrawable());
            
            // The loading image, arrow and spacer all get 20 dp for width and height. The
            // title wraps its content.
            addView(progressView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(arrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(new Space(context), DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // Keeps the header at least 60 dp tall, even though its tallest child is only 20 dp.
            setMinimumHeight(DensityUtil.dp2px(60));
        }
        
        
        /**
         * Left empty because isSupportHorizontalDrag returns false.
         */
        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {
        }
        
        /**
         * Starts the loading drawable. It is stopped again only in onFinish.
         */
        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
            loadingDrawable.start();
        }
        
        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        
        }
        
        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }
        
        /**
         * Stops and hides the loading image and shows the finish or failure text from resources.
         * The returned 500 is the delay in milliseconds that the refresh layout waits before it
         * closes the header.
         */
        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            loadingDrawable.stop();
            loadingView.setVisibility(GONE);
            String result = success ? getResources().getString(R.string.notice_finish) :
                            getResources().getString(R.string.notice_failure);
            titleView.setText(result);
            return 500;
        }
        
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // Translate makes the header move with the content as it is pulled rather than stay
            // fixed behind it.
            return SpinnerStyle.Translate;
        }
        
        @Override
        public View getView() {
            // The header is itself the view that the refresh layout adds.
            return this;
        }
        
        @Override
        public void setPrimaryColors(int... colors) {
        
        }
        
        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }
        
        @Override
        public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        }
        
        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            // None and PullDownToRefresh reset the arrow to 0° and show it in place of the loading
            // image. Refreshing swaps the arrow for the loading image, and ReleaseToRefresh turns
            // the arrow to 180° without changing visibility. Any other state leaves the header as
            // it is.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    titleView.setText(getResources().getString(R.string.notice_start_refresh));
                    arrowView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    arrowView.animate().rotation(0);
                    return;
                case Refreshing:
                    titleView.setText(getResources().getString(R.string.notice_refreshing));
                    loadingView.setVisibility(VISIBLE);
                    arrowView.setVisibility(GONE);
                    return;
                case ReleaseToRefresh:
                    titleView.setText(getResources().getString(R.string.notice_release_refresh));
                    arrowView.animate().rotation(180);
                    return;
            }
        }
        
    }
    
}

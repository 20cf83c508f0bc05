/*
 * Shows the work reports that match a keyword, narrowed further by region and period filters
 * chosen from a drop-down menu. onCreate reads the "key" extra into the search box and asks a
 * WorkReportPresenter for matching reports. The search button runs search() with the box's current
 * text. onLogMessage receives a menu choice and sends a filtered query built from currentKeyword
 * and the two filter strings. Results come back through showReports, which replaces the rows, and
 * showMoreReports, which appends them. For request code 1, a result from a started screen edits
 * the row at selectedIndex, and both ways back set RESULT_OK.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.activity.BaseActivity;
import com.calmevel.android.swellpro.adapter.DropDownMenuAdapter;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.telemetry.LogListener;
import com.calmevel.android.swellpro.workreport.presenter.WorkReportPresenter;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;
import com.calmevel.android.swellpro.util.ActivityUtils;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.calmevel.android.swellpro.view.ClearEditText;
import com.calmevel.android.swellpro.view.DropDownMenu;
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
 * 带有条件筛选的搜索结果页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, WorkReportView,
        LogListener {
    
    /**
     * Hidden when showReports receives reports and shown when it receives none.
     */
    private View emptyView;
    private QuickAdapter historyAdapter;
    private DropDownMenu dropDownMenu;
    private RefreshLayout refreshLayout;
    private ClearEditText searchInput;
    
    /**
     * Index 0 is the region title and index 1 the period title, matching onLogMessage, which
     * treats tab 1 as the time filter and any other tab as the region filter.
     */
    private String[] menuTitles;
    
    private boolean firstLoad = true;
    
    /**
     * Starts at 0 here, but showReports sets it to 1 and each showMoreReports call adds one.
     */
    int pageIndex = 0;
    
    /**
     * The order matters: initViews assigns the adapter and refresh layout that bindRefresh uses,
     * the presenter must exist before the first search, and initFilterTitles fills menuTitles
     * before initDropDownMenu passes them to the menu adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.filter_result);
        toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        
        initViews();
        bindRefresh();
        
        presenter = new WorkReportPresenter(this, this);
        // getIntent can return null, and then no initial search runs; when an Intent is present,
        // the "key" extra must be set, because its length is read below.
        if (getIntent() != null) {
            initialKeyword = getIntent().getStringExtra("key");
            currentKeyword = initialKeyword;
            
            searchInput.setText(currentKeyword);
            // Puts the cursor after the keyword, so for "abc" the selection index is 3.
            searchInput.setSelection(initialKeyword.length());
            
            // The first search passes 0 with the keyword from the Intent.
            presenter.searchReports(initialKeyword, 0);
        }
        
        initFilterTitles();
        initDropDownMenu();
    }
    
    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void initFilterTitles() {
        menuTitles = new String[]{getString(R.string.region), getString(R.string.period)};
        // Both filters start as "any" in the app's language, the text the presenter compares with.
        timeFilter = getString(R.string.any);
        regionFilter = getString(R.string.any);
    }
    
    // 筛选条件菜单
    private void initDropDownMenu() {
        // The adapter receives this activity and the tab titles; the menu is then tied to the
        // refresh layout, and SearchResultCallback, built with this activity, becomes the
        // adapter's search callback.
        DropDownMenuAdapter adapter = new DropDownMenuAdapter(this, menuTitles, this);
        dropDownMenu.setMenuAdapter(adapter);
        dropDownMenu.setRefreshView(refreshLayout);
        adapter.setSearchCallback(new SearchResultCallback(this));
    }
    
    private void bindRefresh() {
        // Turns off loading the next page automatically when the list reaches its end; the
        // load-more listener still handles the next page.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setHeaderHeight(60f);
        // historyAdapter must already exist, so this has to run after initViews.
        historyAdapter.setOnItemClickListener(new SearchItemClickListener(this));
    }
    
    private void initViews() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // In this layout the refresh layout has the id layout_filter.
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_filter);
        
        historyAdapter = new QuickAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        emptyView = findViewById(R.id.empty);
        ((ImageView) findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_empty);
        ((TextView) findViewById(R.id.empty_text)).setText(getString(R.string.notice_no_data));
        
        // Both buttons go to onClick, which tells them apart by view id.
        Button btnBack = (Button) findViewById(R.id.btn_back);
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        
        searchInput = (ClearEditText) findViewById(R.id.editTextSearch);
        // Editor actions in the search box are handled by SearchEditorActionListener, which
        // receives this activity.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        
    }
    
    /**
     * The keyword that onLogMessage sends with each filter request; onCreate sets it from the
     * Intent and search() sets it from the search box.
     */
    String currentKeyword;
    private String initialKeyword;
    
    /**
     * Reads the box's text, hides the keyboard and searches with 0 as the page argument; only the
     * keyword is sent, and the stored region and time filters are kept but left out of this
     * request.
     */
    final void search() {
        currentKeyword = searchInput.getText()
                   .toString();
        ActivityUtils.hideKeyboard(this, searchInput);
        presenter.searchReports(currentKeyword, 0);
    }
    
    WorkReportPresenter presenter;
    
    /**
     * initFilterTitles replaces both values with the R.string.any text, so these literals apply
     * only until onCreate runs it.
     */
    String timeFilter = "不限";
    String regionFilter = "不限";
    
    /**
     * For tab 1, a null value means "any" and any other value becomes the time filter as it is.
     * For any other tab, the value must be non-null: if it contains the "any" text the region
     * filter becomes "any", otherwise it becomes the third comma-separated part, so "A,B,C" gives
     * "C". That path needs at least three parts. The tab label shows the value it received, and a
     * filtered request is then sent with 0 as its page argument.
     */
    @Override
    public void onLogMessage(int tabPosition, String droneId, String value) {
        
        if (tabPosition == 1) {
            
            if (droneId == null) {
                dropDownMenu.setPositionIndicatorText(tabPosition, getString(R.string.any));
                timeFilter = getString(R.string.any);
            } else {
                dropDownMenu.setPositionIndicatorText(tabPosition, droneId);
                
                timeFilter = droneId;
            }
        } else {
            
            dropDownMenu.setPositionIndicatorText(tabPosition, droneId);
            regionFilter = droneId.contains(getString(R.string.any)) ? getString(R.string.any) :
                           droneId.split(",")[2];
        }
        
        // Logs the keyword and both filters just before they are sent.
        AppLog.debug("qqq", "droneId=" + currentKeyword + ",placeStr=" + regionFilter + ",timeStr="
                + timeFilter);
        presenter.filterReports(currentKeyword, regionFilter, timeFilter, 0);
        
        // The menu closes only after the request is sent. Load-more is enabled before any results
        // arrive.
        dropDownMenu.closeMenu();
        refreshLayout.setEnableLoadMore(true);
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
     * Replaces the whole list and resets pageIndex to 1. Load-more is enabled for a non-empty
     * result and disabled for an empty one, which also shows emptyView.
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
     * Appends a page and adds one to pageIndex. A page of fewer than 10 reports ends loading with
     * no more data, and a page of 10 or more only ends this load.
     */
    @Override
    public void showMoreReports(Object result) {
        pageIndex++;
        List<WorkReport> reportList = (List<WorkReport>) result;
        
        // addData puts the new page after the rows already present.
        historyAdapter.addData(reportList);
        
        if (reportList.size() < 10) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }
    
    
    /**
     * Position in the adapter's list that onActivityResult edits for request code 1; it starts at
     * -1.
     */
    public int selectedIndex = -1;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: result 2 removes the row at selectedIndex, and result 3
        // copies the upload flag into that row. Any other result code returns without refreshing
        // the list.
        switch (requestCode) {
            case 1:
                if (historyAdapter != null) {
                    if (resultCode == 2) {
                        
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
                        
                        // Example: with selectedIndex 0 and a flag of false, the first row's exist
                        // becomes false, and convert then shows img_wait for it.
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
    
    @Override
    public void onBackPressed() {
        // The result has to be set before the superclass finishes the activity, so that the caller
        // receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View view) {
        // The keyboard is hidden for either button, before the button is told apart.
        ActivityUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_back:
                // Gives the same RESULT_OK as onBackPressed, so both ways out look the same to the
                // caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
        }
    }
    
    
    /**
     * Binds each WorkReport to one listitem_history_item row: place, mode, the end time in two
     * fields, drone id, and an icon chosen from exist.
     */
    public class QuickAdapter extends BaseQuickAdapter<WorkReport, BaseViewHolder> {
        
        public QuickAdapter() {
            super(R.layout.listitem_history_item);
        }
        
        @Override
        protected void convert(BaseViewHolder helper, WorkReport item) {
            helper.setText(R.id.lmi_title, item.getPlace())
                  .setText(R.id.lmi_actor, item.getMode())
                  .setText(R.id.lmi_grade, TimeUtils.formatTime(item.getEndTime()))
                  .setText(R.id.lmi_describe, TimeUtils.formatTime(item.getEndTime()))
                  .setText(R.id.lmi_drone, item.getDroneId());
            boolean exist = item.getExist();
            
            ImageView img = (ImageView)helper.getView(R.id.lmi_avatar);
            
            // exist selects the row icon: true gives img_upload_success and false gives img_wait.
            if (exist)
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_upload_success));
            else
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_wait));
            
        }
    }
    
    /**
     * Pull-down header built in code, with the same structure and state handling as
     * PathHistoryActivity's header. Its texts are fixed string literals rather than string
     * resources, so they do not change with the app's language.
     */
    public static class ClassicsHeader extends LinearLayout implements RefreshHeader {
        
        private TextView titleView;
        private ImageView arrowView;
        private ImageView loadingView;
        private ProgressDrawable loadingDrawable;
        
        public ClassicsHeader(Context context) {
            this(context, null);
        }
        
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
            
            // The loading image, arrow and spacer each get 20 dp for width and height, and the
            // title wraps its content; they sit side by side in this order, centred.
            addView(progressView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(arrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(new Space(context), DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            // Keeps the header at least 60 dp tall, which matches the 60 passed to setHeaderHeight
            // in bindRefresh.
            setMinimumHeight(DensityUtil.dp2px(60));
        }
        
        
        /**
         * Left empty because isSupportHorizontalDrag returns false.
         */
        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {
        }
        
        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
            // Starts the loading drawable; it is stopped only in onFinish.
            loadingDrawable.start();
        }
        
        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        
        }
        
        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }
        
        /**
         * Stops and hides the loading image and shows a fixed finish or failure text; the returned
         * 500 is the delay in milliseconds before the refresh layout closes the header.
         */
        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            loadingDrawable.stop();
            loadingView.setVisibility(GONE);
            String result = success ? "刷新完成" :
                            "刷新失败";
            titleView.setText(result);
            return 500;
        }
        
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // Translate makes the header move with the content as it is pulled.
            return SpinnerStyle.Translate;
        }
        
        @Override
        public View getView() {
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
            // the arrow to 180°. Any other state leaves the header as it is.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    titleView.setText("下拉开始刷新");
                    arrowView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    arrowView.animate().rotation(0);
                    return;
                case Refreshing:
                    titleView.setText("正在刷新");
                    loadingView.setVisibility(VISIBLE);
                    arrowView.setVisibility(GONE);
                    return;
                case ReleaseToRefresh:
                    titleView.setText("释放立即刷新");
                    arrowView.animate().rotation(180);
                    return;
            }
        }
        
    }
    
}

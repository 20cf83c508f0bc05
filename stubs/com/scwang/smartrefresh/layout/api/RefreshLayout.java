// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (library
// not served by any Maven registry): what callers set and finish on a SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float dp);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the content starts loading more without a pull up. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a refresh; also clears the no-more-data mark, as a reload starts from the first page. */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends a load and starts no further loads until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    ViewGroup getLayout();
}

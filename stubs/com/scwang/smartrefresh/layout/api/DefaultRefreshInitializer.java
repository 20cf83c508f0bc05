// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer
// (library not served by any Maven registry): set up every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}

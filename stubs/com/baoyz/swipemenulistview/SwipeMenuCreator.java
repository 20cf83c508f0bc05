// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuCreator (library not served
// by any Maven registry): fills the swipe menu of each new row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

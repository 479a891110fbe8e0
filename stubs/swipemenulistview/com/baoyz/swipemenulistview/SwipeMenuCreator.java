// Stand-in for the SwipeMenuListView library, written for this project, with only the members the app calls.
package com.baoyz.swipemenulistview;

/** Fills the menu shown beside each row of a {@link SwipeMenuListView}. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

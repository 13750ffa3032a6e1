/*
 * Linear layout manager whose smooth scrolls stop with the target item centred;
 * CenterSmoothScroller is also used on its own by MyUtils.moveToMiddle.
 */
package com.yw.babyhome.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * smoothScrollToPosition brings the item to the middle of the list.
 */
public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller per call; the target must be set before startSmoothScroll.
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance from the item's centre to the box's centre, ignoring snapPreference.
            // Example: box 0–1000, item 1200–1400 gives 500 − 1300 = −800, so the item moves 800
            // px back and its centre lands at 500.
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }
    }
}

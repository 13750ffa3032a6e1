package com.yw.babyhome.util;

import androidx.recyclerview.widget.RecyclerView;

public class MyUtils {
    //将条目滚动到列表中间
    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        CenterLayoutManager.CenterSmoothScroller scroller = new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }
}

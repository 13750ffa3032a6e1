/*
 * Two helpers: centring a list item by smooth scroll, and checking whether a URL's host is the
 * app's API host.
 */
package com.yw.babyhome.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.conn.Conn;

public class MyUtils {
    //将条目滚动到列表中间
    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        CenterLayoutManager.CenterSmoothScroller scroller = new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        // Uses whatever layout manager the list has, so centring works without
        // CenterLayoutManager; a layout manager must already be set.
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    //链接是否指向本应用的服务器（设置 babyhome.api，否则 Conn.SERVICE），只有这样的链接才带 token
    public static boolean isOwnServer(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(System.getProperty("babyhome.api", Conn.SERVICE)).getHost());
    }
}

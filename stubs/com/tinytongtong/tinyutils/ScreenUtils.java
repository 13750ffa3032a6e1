// Stand-in for tinyutils' ScreenUtils (not served): a small working replacement written from the app's calls.
package com.tinytongtong.tinyutils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Sets or clears the window's fullscreen flag to hide or restore the status bar; the flag stays on
 * the window until quitFullScreen clears it.
 */
package com.yw.babyhome.util;

import android.app.Activity;
import android.view.WindowManager;

public class MediaPlayHelper {
    //横屏播放时隐藏状态栏
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

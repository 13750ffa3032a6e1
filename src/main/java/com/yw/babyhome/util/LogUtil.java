/*
 * Debug logging gated by the LOG_DEBUG build-config flag; with it off every call does nothing.
 */
package com.yw.babyhome.util;

import android.util.Log;

import com.yw.babyhome.BuildConfig;

public class LogUtil {
    //仅调试包输出
    public static void debugLog(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.d(tag, msg);
    }
}

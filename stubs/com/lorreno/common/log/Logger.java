package com.lorreno.common.log;

import android.util.Log;

/**
 * Plain stand-in for the camera SDK's logger: writes to android.util.Log.
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

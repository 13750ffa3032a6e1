package cn.jiguang.api;

import android.content.Context;

/**
 * Plain stand-in for the push service's page statistics: nothing is recorded.
 */
public class JCoreInterface {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

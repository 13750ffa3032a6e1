package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the push service: nothing is pushed here. Alias results would come through a
 * push message receiver, and the app registers none, so alias calls answer nothing.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}

package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the push service: nothing is pushed here; it only keeps whether push was
 * started (init) or stopped (stopPush). Alias results would come through a push message
 * receiver, and the app registers none, so alias calls answer nothing.
 */
public class JPushInterface {
    private static boolean running;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        running = true;
    }

    public static void stopPush(Context context) {
        running = false;
    }

    public static boolean isPushStopped(Context context) {
        return !running;
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}

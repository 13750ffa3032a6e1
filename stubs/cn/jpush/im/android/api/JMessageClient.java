package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.api.BasicCallback;

/**
 * Plain stand-in for the IM sign-in service: register and login answer success (0) on the main
 * thread; init and logout do nothing.
 */
public class JMessageClient {
    public static void init(Context context, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback);
    }

    public static void logout() {
    }

    private static void answer(BasicCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, "Success"));
    }
}

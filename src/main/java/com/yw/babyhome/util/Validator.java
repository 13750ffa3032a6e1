/*
 * Static helpers for screens: input checks, click debouncing, activity lookup, date and duration
 * formatting, network name and remote video frame extraction. lastClickTime is the only state,
 * shared by every notFastClick caller.
 */
package com.yw.babyhome.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Validator {
    /**
     * One timestamp for the whole app, so an accepted click on any button blocks clicks on every
     * other button for 1 s.
     */
    private static long lastClickTime;

    //大陆手机号
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit: 11 digits, 1 then 3–9, so spaces or a country
        // prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * False for a click within 1 s of the last accepted one.
     */
    public static boolean notFastClick() {
        long now = System.currentTimeMillis();
        // Accepted at t = 0, a click at 999 ms returns false without moving the window, so the
        // next click is accepted from 1000 ms on.
        if (now - lastClickTime < 1000) return false;
        lastClickTime = now;
        return true;
    }

    /**
     * Whether an activity of that class is alive in the app (registered with ActivityCollector).
     */
    public static boolean isForeground(Context context, String className) {
        // Exact class-name match, so unlike finishOneActivity a subclass does not count; a
        // finishing activity counts as gone.
        for (Activity activity : ActivityCollector.activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) return true;
        }
        return false;
    }

    //以逗号拼接
    public static String listToString(List<String> list) {
        // An empty list gives an empty string.
        return TextUtils.join(",", list);
    }

    public static String getNowDate(String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.CHINA fixes
        // month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    //毫秒转 mm:ss
    public static String long2String(long time) {
        long s = time / 1000;
        // Whole seconds, truncated, and minutes never roll into hours: 125999 ms gives "02:05",
        // 3600000 ms gives "60:00".
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    //当前网络名称：WiFi 为 SSID，否则为“移动网络”
    public static String getNetWorkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active or connected network returns a fixed label rather than null.
        if (info == null || !info.isConnected()) return "无网络";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getSSID wraps the network name in double quotes, which are stripped here.
            return wm.getConnectionInfo().getSSID().replace("\"", "");
        }
        return "移动网络";
    }

    //网络视频第一帧，取不到为 null
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever fetches the remote file itself, so this call blocks and belongs off
            // the main thread.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            // With no time argument the frame nearest the start is returned, or null if none can
            // be decoded.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Errors from release are swallowed so they cannot replace the frame or null being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

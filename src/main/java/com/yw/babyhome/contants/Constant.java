/*
 * App-wide string constants: a relative media folder, the hotspot state broadcast action, and the
 * same folder resolved under external storage.
 */
package com.yw.babyhome.contants;

import android.os.Environment;

public class Constant {
    /** 本地数据存储根目录. */
    public static final String LOCAL_MEDIA_PATH = "/hpplay_demo/local_media/";
    /** WiFi 热点状态改变 action **/
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /** SD卡 本地数据存储根目录. */
    public static final String SDCARD_LOCAL_MEDIA_PATH = Environment.getExternalStorageDirectory() + LOCAL_MEDIA_PATH;
}

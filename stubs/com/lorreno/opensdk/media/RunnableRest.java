package com.lorreno.opensdk.media;

import android.text.TextUtils;

/**
 * Plain stand-in for the camera SDK's cloud calls made before a stream opens. A camera answers
 * when a token and a device id are given; its stream address is made from them.
 */
public abstract class RunnableRest {
    protected String mErrorCode = "0";

    public abstract void run(long breakPoint);

    protected Device getDeviceStatus(String token, String deviceId, String extra) {
        mErrorCode = TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceId) ? "1" : "0";
        return new Device(false, "RTSV1");
    }

    /** The stand-in window drops pending work on stop, so nothing is superseded mid-run. */
    protected boolean getBreakPoint(long breakPoint) {
        return false;
    }

    protected String getPlayAddress(String path, String token, String deviceId, boolean b, String first) {
        return "0".equals(mErrorCode) ? "lc://" + deviceId + path : null;
    }

    protected long getNetsdk(String token, String deviceId, int i) {
        return "0".equals(mErrorCode) ? 1 : 0;
    }
}

/*
 * Only some arguments reach the JSON: user, pwd, key, port, extra, flag and mode are dropped, and
 * the set context stays out of it.
 */
package com.lorreno.common.play;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the camera SDK's player parameters: the values a play call gets, as JSON.
 */
public class PlayerParam {
    private final JSONObject json = new JSONObject();
    private Object context;

    public PlayerParam(boolean isPlayback, String url, String user, String pwd, int encryptType, String deviceId,
                       double speed, String psk, String key, int port, String extra, boolean flag) {
        this(isPlayback, url, encryptType, deviceId, speed);
        put("psk", psk);
    }

    public PlayerParam(boolean isPlayback, String url, int encryptType, String deviceId, double speed) {
        put("playback", isPlayback);
        put("url", url);
        put("encrypt", encryptType);
        put("deviceId", deviceId);
        put("speed", speed);
    }

    public PlayerParam(int channelId, int streamType, long netsdk) {
        put("channel", channelId);
        put("stream", streamType);
        put("netsdk", netsdk);
    }

    public PlayerParam(int channelId, int streamType, long netsdk, long beginSec, long endSec, int mode) {
        this(channelId, streamType, netsdk);
        put("begin", beginSec);
        put("end", endSec);
    }

    private void put(String k, Object v) {
        try {
            json.put(k, v);
        } catch (JSONException ignored) {
        }
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public String toJsonString() {
        return json.toString();
    }
}

package com.lorreno.opensdk.media;

/**
 * Plain stand-in for the camera SDK's real-time play request; it is also the window's video
 * parameter (play type 1, so no playback times or record path).
 */
public class LCOpenSDK_ParamReal {
    private final String accessToken, deviceId;
    private final int channelId, defiMode;

    public LCOpenSDK_ParamReal(String accessToken, String deviceId, int channelId, String psk, String playToken,
                               int defiMode, boolean a, boolean b) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.defiMode = defiMode;
    }

    public String getToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPlayType() {
        return 1;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getStreamType() {
        return defiMode;
    }

    public long getBeginTime() {
        return 0;
    }

    public long getEndTime() {
        return 0;
    }

    public String getRecordPath() {
        return "";
    }
}

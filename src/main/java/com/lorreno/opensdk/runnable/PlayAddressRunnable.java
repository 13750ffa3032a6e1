/*
 * Builds a stream path from the window's video parameters and the device's encryption flag and
 * abilities. It asks for a pull address for that path and starts the window's player with it. Play
 * type 1 builds a live path, type 3 a timed playback path, and any other type a path from the
 * record path. The abilities also choose the player parameter form and the encryption type.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class PlayAddressRunnable extends RunnableRest {
    private WeakReference<LCOpenSDK_PlayWindow> windowRef = null;

    public PlayAddressRunnable(LCOpenSDK_PlayWindow window) {
        windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long breakPoint) {
        // If the window has been collected, the run returns without any report.
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (null == window) {
            return;
        }
        // 获取拉流地址
        // 获取设备信息
        Device device = getDeviceStatus(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), "");
        if (getBreakPoint(breakPoint)) {
            return;
        }

        // This exit and the break-point exits leave the window's video parameters in place. Only
        // the paths below clear them.
        if (!mErrorCode.equals("0")) {
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
            return;
        }

        // 实时播放方式
        String fullUrl;
        // Example: channel 0, stream type 1, an encrypted device whose abilities include RTSV2 and
        // TCM gives /real/0/1/encrypt/RTSV1/TCM. RTSV2 maps to the same RTSV1 segment.
        if (window.getVideoParameter().getPlayType() == 1) {
            fullUrl = "/real";
            fullUrl += "/" + window.getVideoParameter().getChannelId();
            fullUrl += "/" + window.getVideoParameter().getStreamType();
            if (device.isEncrypt()) {
                fullUrl += "/encrypt";
            }
            if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                fullUrl += "/RTSV1";
            }
            if (device.getAbility().contains("TCM")) {
                fullUrl += "/TCM";
            }
            // 录像回放推流方式
        } else if (window.getVideoParameter().getPlayType() == 3) {
            // Both times are divided by 1000 with integer division, e.g. 90500 and 120000 give
            // "90-120".
            String timeRange = window.getVideoParameter().getBeginTime() / 1000 + "-"
                    + window.getVideoParameter().getEndTime() / 1000;
            fullUrl = "/playback";
            fullUrl += "/" + window.getVideoParameter().getChannelId();
            fullUrl += "/" + timeRange;

            if (device.isEncrypt()) {
                fullUrl += "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                fullUrl += "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                fullUrl += "/TCM";
            }
        } else {
            // Any play type other than 1 and 3 puts the record path where the channel and time
            // range would otherwise go.
            fullUrl = "/playback";
            fullUrl += "/" + window.getVideoParameter().getRecordPath();
            if (device.isEncrypt()) {
                fullUrl += "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                fullUrl += "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                fullUrl += "/TCM";
            }
        }
        // 获取拉流地址信息
        String playAddress = getPlayAddress(fullUrl, window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), false,
                "first");
        if (getBreakPoint(breakPoint)) {
            return;
        }

        // A null address counts as failure. The listener receives mErrorCode and the video
        // parameters are cleared before returning.
        if (null != playAddress) {
            // 开启播放
            PlayerParam playerParam;
            // Encryption type is 0 by default and 1 for an encrypted device. It becomes 3 whenever
            // TCM is present, even on a device not flagged as encrypted, because TCM is checked
            // last.
            int encryptType = 0;
            if (device.isEncrypt()) {
                encryptType = 1;
            }
            if (device.getAbility().contains("TCM")) {
                encryptType = 3;
            }
            // Any of the four stream-version abilities selects the longer constructor. In both
            // forms the first argument is false only for live play (type 1).
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("RTSV1") ||
                    device.getAbility().contains("PBSV2") || device.getAbility().contains("RTSV2")) {
                playerParam = new PlayerParam(!(window.getVideoParameter().getPlayType() == 1), playAddress, "", "", encryptType,
                        window.getVideoParameter().getDeviceId(), 0.0, window.getVideoParameter().getDeviceId(), "",
                        0, "", false);
            } else {
                playerParam = new PlayerParam(!(window.getVideoParameter().getPlayType() == 1),
                        playAddress, encryptType, window.getVideoParameter().getDeviceId(), 0.0);
            }
            playerParam.setContext(window.getCustomContext());
            window.getPlayWindow().play(playerParam.toJsonString());

        } else {
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
            window.setVideoParameter(null);
            return;
        }

        // The parameters are cleared after handing off to the player, so new video parameters must
        // be set on the window before another run.
        window.setVideoParameter(null);
    }
}

/*
 * Runs one replay attempt for a play window. It checks the window's video parameters and its
 * earlier P2P port result, then queries device status and gets a netsdk value. With that value it
 * starts live or recorded playback through the window's player and registers a login observer for
 * the device. Failures go back to the window as "3", "4" or the inherited error code.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class Easy4ipReplayRunnable extends RunnableRest {
    private static final String TAG = "RePlayEasy4ipRunnable";
    /**
     * The window is held weakly, so a pending run does not keep a discarded window in memory.
     */
    WeakReference<LCOpenSDK_PlayWindow> windowRef = null;

    public Easy4ipReplayRunnable(LCOpenSDK_PlayWindow window) {
        windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long breakPoint) {

        // If the window has been collected, the run ends without reporting anything.
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (null == window) {
            return;
        }

        if ((null == window.getVideoParameter())) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");
            window.onPlayerResult("4", 99);
            return;
        }

        // 获取P2P地址失败，直接返回
        if (!window.hasGetP2pPortSuccess()) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");
            window.onPlayerResult("4", 99);
            return;
        }

        // 获取设备信息
        getDeviceStatus(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), "");
        // When getBreakPoint reports true for this run's breakPoint value, the task stops
        // silently, before any error is reported.
        if (getBreakPoint(breakPoint)) {
            return;
        }

        // mErrorCode is inherited state read right after the status query. Any value other than
        // "0" goes to the window listener together with the window index.
        if (!mErrorCode.equals("0")) {
            window.getWindowListener().onPlayerResult(window.getIndex(), mErrorCode, 99);
            return;
        }

        // 实时播放方式
        if (window.getVideoParameter().getPlayType() == 1) { // 实时视频播放

            // A netsdk value of 0 is treated as failure and reported as "3". Play types other than
            // 1 and 3 reach neither branch, so nothing is played or reported.
            long netsdk = getNetsdk(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), 0);
            // The P2P port flag is cleared whether or not netsdk was obtained. A later replay
            // therefore fails the port check above unless the flag is set again.
            window.setHasGetP2PPortSuccess(false);
            if (0 != netsdk) {
                PlayerParam playerParam = new PlayerParam(window.getVideoParameter().getChannelId(),
                        window.getVideoParameter().getStreamType(), netsdk);
                playerParam.setContext(window.getCustomContext());
                int ret = window.getPlayWindow().play(playerParam.toJsonString());
                // A non-zero play() result is reported as "4", yet the login observer below is
                // still registered.
                if (0 != ret) {
                    Logger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed");
                    window.onPlayerResult("4", 99);
                }
                // The observer is registered under the device id, so login events for that device
                // are routed back to this runnable.
                window.setLoginObserver(new ReplayRealLoginObserver(this));
                LoginListener.getInstance().addLoginObserver(window.getLoginObserver(), window.getVideoParameter().getDeviceId());

            } else {
                // 获取netsdk参数失败
                window.onPlayerResult("3", 99);
            }
            // 录像回放推流方式
        } else if (window.getVideoParameter().getPlayType() == 3) { // 录像视频播放

            long netsdk = getNetsdk(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), 0);
            window.setHasGetP2PPortSuccess(false);
            if (0 != netsdk) {

                // Playback always uses stream type 1. Begin and end times are divided by 1000 with
                // integer division, e.g. 90500 becomes 90.
                PlayerParam playerParam = new PlayerParam(window.getVideoParameter().getChannelId(), 1,
                        netsdk, window.getVideoParameter().getBeginTime() / 1000, window.getVideoParameter().getEndTime() / 1000, 0);
                playerParam.setContext(window.getCustomContext());
                if (0 != window.getPlayWindow().play(playerParam.toJsonString())) {
                    window.onPlayerResult("4", 99);
                }
                window.setLoginObserver(new ReplayPlaybackLoginObserver(this));
                LoginListener.getInstance().addLoginObserver(window.getLoginObserver(), window.getVideoParameter().getDeviceId());
            } else {
                window.onPlayerResult("3", 99);
            }
        }
    }
}

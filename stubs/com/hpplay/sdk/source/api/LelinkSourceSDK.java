/*
 * Nothing reaches a network. Bind checks only that an app id was set, browse always finds the same
 * single receiver, and connect always succeeds. Playback never advances, so no position,
 * completion or seek callbacks follow onStart.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

/**
 * Plain stand-in for the casting SDK and the one receiver (a TV) it finds. Every call answers its
 * listener on the main thread as a receiver would: bind, browse, connect, push, pause, resume, stop.
 */
public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private static final LelinkServiceInfo TV = new LelinkServiceInfo("客厅电视");
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBindSdkListener bindListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private String appId;
    private int state = IDLE;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener l) {
        bindListener = l;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener l) {
        browseListener = l;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener l) {
        connectListener = l;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener l) {
        playListener = l;
        return this;
    }

    /**
     * The context and appSecret are ignored; only appId decides bindSdk's result.
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.appId = appId;
        return this;
    }

    public void bindSdk() {
        boolean ok = !TextUtils.isEmpty(appId);
        handler.post(() -> {
            if (bindListener != null) bindListener.onBindCallback(ok);
        });
    }

    public void unBindSdk() {
        handler.removeCallbacksAndMessages(null);
        bindListener = null;
        browseListener = null;
        connectListener = null;
        playListener = null;
        state = IDLE;
    }

    public void startBrowse(BrowserConfigBean config) {
        if (config.useLelink || config.useDlna) {
            handler.post(() -> {
                if (browseListener != null) browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, Collections.singletonList(TV));
            });
        }
    }

    /**
     * Empty here, since browse answers once and leaves no running scan to stop.
     */
    public void stopBrowse() {
    }

    public void connect(LelinkServiceInfo info) {
        handler.post(() -> {
            if (connectListener != null) connectListener.onConnect(info, 0);
        });
    }

    public void disconnect(LelinkServiceInfo info) {
        handler.post(() -> {
            if (connectListener != null) connectListener.onDisconnect(info, 0, 0);
        });
    }

    /** Plays on the stand-in receiver; no receiver or no media gives onError (210004 offline, else -1). */
    public void startPlayMedia(LelinkPlayerInfo info) {
        handler.post(() -> {
            if (playListener == null) return;
            if (info.getLelinkServiceInfo() != TV || TextUtils.isEmpty(info.getMedia())) {
                state = IDLE;
                playListener.onError(210000, info.getLelinkServiceInfo() != TV ? 210004 : -1);
                return;
            }
            state = PLAYING;
            playListener.onLoading();
            playListener.onStart();
        });
    }

    public void pause() {
        to(PLAYING, PAUSED);
    }

    public void resume() {
        to(PAUSED, PLAYING);
    }

    public void stopPlay() {
        to(-1, IDLE);
    }

    /** from -1: any state but IDLE. */
    private void to(int from, int next) {
        handler.post(() -> {
            if (from < 0 ? state == IDLE : state != from) return;
            state = next;
            if (playListener != null) {
                if (next == PAUSED) playListener.onPause();
                else if (next == PLAYING) playListener.onStart();
                else playListener.onStop();
            }
        });
    }
}

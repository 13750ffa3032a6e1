/*
 * Fans out casting-player events: the SDK is handed the one listener returned by
 * getLelinkPlayerListener, and each callback it delivers is forwarded, in registration order, to
 * every listener that screens have added. The listener list is the only shared state, so a screen
 * keeps receiving callbacks until it calls removeListener. Callbacks arrive on whatever thread the
 * SDK uses, so receivers that touch views have to post to the main thread themselves.
 */
package com.yw.babyhome.manager;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the casting SDK one player listener and passes each callback on (on the SDK's thread) to
 * every registered listener.
 */
public class CastManager {
    /**
     * Eager singleton, created when the class loads, so all callers share one listener list.
     */
    private static final CastManager INSTANCE = new CastManager();
    /**
     * Copy-on-write, so a listener can add or remove itself inside a callback without a
     * ConcurrentModificationException; each loop walks the snapshot taken when it started.
     */
    private final List<ILelinkPlayerListener> listeners = new CopyOnWriteArrayList<>();

    public static CastManager getInstance() {
        return INSTANCE;
    }

    public ILelinkPlayerListener getLelinkPlayerListener() {
        return mPlayerListener;
    }

    /**
     * The contains check keeps one entry per listener, so registering twice still delivers each
     * event once.
     */
    public void addPlayerListener(ILelinkPlayerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(ILelinkPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each override passes its arguments on unchanged; with no listeners registered the event is
     * dropped.
     */
    private final ILelinkPlayerListener mPlayerListener = new ILelinkPlayerListener() {
        @Override
        public void onLoading() {
            for (ILelinkPlayerListener l : listeners) l.onLoading();
        }

        @Override
        public void onStart() {
            for (ILelinkPlayerListener l : listeners) l.onStart();
        }

        @Override
        public void onPause() {
            for (ILelinkPlayerListener l : listeners) l.onPause();
        }

        @Override
        public void onCompletion() {
            for (ILelinkPlayerListener l : listeners) l.onCompletion();
        }

        @Override
        public void onStop() {
            for (ILelinkPlayerListener l : listeners) l.onStop();
        }

        @Override
        public void onInfo(int what, int extra) {
            for (ILelinkPlayerListener l : listeners) l.onInfo(what, extra);
        }

        @Override
        public void onInfo(int what, String msg) {
            for (ILelinkPlayerListener l : listeners) l.onInfo(what, msg);
        }

        @Override
        public void onError(int what, int extra) {
            for (ILelinkPlayerListener l : listeners) l.onError(what, extra);
        }

        @Override
        public void onSeekComplete(int position) {
            for (ILelinkPlayerListener l : listeners) l.onSeekComplete(position);
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            for (ILelinkPlayerListener l : listeners) l.onPositionUpdate(duration, position);
        }

        @Override
        public void onVolumeChanged(float percent) {
            for (ILelinkPlayerListener l : listeners) l.onVolumeChanged(percent);
        }
    };
}

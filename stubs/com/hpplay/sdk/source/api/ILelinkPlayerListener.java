package com.hpplay.sdk.source.api;

/**
 * Plain stand-in for the casting SDK's receiver player callbacks.
 */
public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onInfo(int what, int extra);

    void onInfo(int what, String msg);

    void onError(int what, int extra);

    void onSeekComplete(int position);

    void onPositionUpdate(long duration, long position);

    void onVolumeChanged(float percent);
}

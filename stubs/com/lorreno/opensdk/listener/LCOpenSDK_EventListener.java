package com.lorreno.opensdk.listener;

/**
 * Plain stand-in for the camera SDK's play-window listener: no-op callbacks that the app overrides.
 */
public class LCOpenSDK_EventListener {
    public enum ZoomType { ZOOM_IN, ZOOM_OUT }

    public enum Direction { LEFT, RIGHT, UP, DOWN }

    public void onZoomBegin(int windowId) {}

    public void onZooming(int windowId, float dScale) {}

    public void onZoomEnd(int windowId, ZoomType zoomType) {}

    public void onControlClick(int windowId, float dx, float dy) {}

    public void onWindowDBClick(int windowId, float dx, float dy) {}

    public boolean onSlipBegin(int windowId, Direction direction, float dx, float dy) {
        return true;
    }

    public void onSlipping(int windowId, Direction direction, float prex, float prey, float dx, float dy) {}

    public void onSlipEnd(int windowId, Direction direction, float dx, float dy) {}

    public void onWindowLongPressBegin(int windowId, Direction direction, float dx, float dy) {}

    public void onWindowLongPressEnd(int windowId) {}

    public void onPlayerResult(int windowId, String errorCode, int what) {}

    public void onResolutionChanged(int windowId, int width, int height) {}

    public void onPlayBegan(int windowId) {}

    public void onReceiveData(int windowId, int length) {}

    public void onStreamCallback(int windowId, byte[] bytes, int length) {}

    public void onPlayFinished(int windowId) {}

    public void onPlayerTime(int windowId, long time) {}
}

/*
 * No video is decoded or drawn. Playback shows only as the blank View turning visible, and doScale
 * and doTranslate move that View.
 */
package com.lorreno.opensdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener.Direction;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener.ZoomType;
import com.lorreno.opensdk.runnable.PlayAddressRunnable;

/**
 * Plain stand-in for the camera SDK's play window (a device): a blank view added to the given
 * layout. A play request runs the SDK's address step and, on the main thread, tells the listener
 * the stream began (shown by the view turning visible) or failed (what 99); stop drops pending work.
 */
public class LCOpenSDK_PlayWindow {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LCOpenSDK_EventListener listener;
    private LCOpenSDK_ParamReal param;
    private LoginListener.ILoginObserver loginObserver;
    private boolean p2pPort;
    private Context context;
    private View view;
    private int index;

    /**
     * The boolean argument is ignored.
     */
    public void initPlayWindow(Context context, ViewGroup parent, int index, boolean b) {
        this.context = context;
        this.index = index;
        view = new View(context);
        view.setVisibility(View.INVISIBLE);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        stopRtspReal(false);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.listener = listener;
    }

    public LCOpenSDK_EventListener getWindowListener() {
        return listener;
    }

    public int playRtspReal(LCOpenSDK_ParamReal paramReal) {
        param = paramReal;
        handler.post(() -> new PlayAddressRunnable(this).run(0));
        return 0;
    }

    /**
     * keepLastFrame is ignored; the view just turns invisible, as there is no frame to keep.
     */
    public int stopRtspReal(boolean keepLastFrame) {
        handler.removeCallbacksAndMessages(null);
        param = null;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        return 0;
    }

    /** The native player: it opens any stream description it is given. */
    public int play(String json) {
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // onPlayBegan fires at once on the calling thread, and no stream data, resolution or time
        // callbacks follow it.
        if (listener != null) {
            listener.onPlayBegan(index);
        }
        return 0;
    }

    public LCOpenSDK_PlayWindow getPlayWindow() {
        return this;
    }

    public LCOpenSDK_ParamReal getVideoParameter() {
        return param;
    }

    public void setVideoParameter(LCOpenSDK_ParamReal param) {
        this.param = param;
    }

    public int getIndex() {
        return index;
    }

    public Object getCustomContext() {
        return context;
    }

    public void onPlayerResult(String code, int what) {
        if (listener != null) {
            listener.onPlayerResult(index, code, what);
        }
    }

    public boolean hasGetP2pPortSuccess() {
        return p2pPort;
    }

    public void setHasGetP2PPortSuccess(boolean success) {
        p2pPort = success;
    }

    public void setLoginObserver(LoginListener.ILoginObserver observer) {
        loginObserver = observer;
    }

    public LoginListener.ILoginObserver getLoginObserver() {
        return loginObserver;
    }

    public void doScale(float scale) {
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
    }

    public void doTranslate(float dx, float dy) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }

    /** Tap, one-finger drag (slip) and two-finger pinch (zoom) on the view go to the listener. */
    public void openTouchListener() {
        // Only tap, slip and pinch are recognised, with no double-tap or long-press detection.
        // ACTION_CANCEL ends no gesture, so a cancelled slip or zoom gets no end callback.
        view.setOnTouchListener(new View.OnTouchListener() {
            float x, y, span, scale;
            boolean moved, zoom;
            Direction dir = Direction.UP;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (listener == null) {
                    return false;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        x = e.getX();
                        y = e.getY();
                        moved = zoom = false;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (!zoom) {
                            zoom = true;
                            scale = 1;
                            span = span(e);
                            listener.onZoomBegin(index);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (zoom) {
                            float s = span(e);
                            if (span > 0 && s > 0) {
                                scale *= s / span;
                                listener.onZooming(index, s / span);
                            }
                            span = s;
                        } else {
                            float dx = e.getX() - x, dy = e.getY() - y;
                            dir = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? Direction.RIGHT : Direction.LEFT)
                                    : (dy > 0 ? Direction.DOWN : Direction.UP);
                            if (!moved) {
                                moved = true;
                                listener.onSlipBegin(index, dir, x, y);
                            }
                            listener.onSlipping(index, dir, x, y, dx, dy);
                            x = e.getX();
                            y = e.getY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (zoom) {
                            listener.onZoomEnd(index, scale >= 1 ? ZoomType.ZOOM_IN : ZoomType.ZOOM_OUT);
                        } else if (moved) {
                            listener.onSlipEnd(index, dir, e.getX(), e.getY());
                        } else {
                            listener.onControlClick(index, e.getX(), e.getY());
                        }
                        break;
                }
                return true;
            }
        });
    }

    private static float span(MotionEvent e) {
        return e.getPointerCount() < 2 ? 0 : (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}

package com.lorreno.opensdk.runnable;

import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

/**
 * Plain stand-in for the camera SDK's playback replay-on-login observer; no camera logs in here.
 */
public class ReplayPlaybackLoginObserver implements LoginListener.ILoginObserver {
    public ReplayPlaybackLoginObserver(RunnableRest runnable) {
    }
}

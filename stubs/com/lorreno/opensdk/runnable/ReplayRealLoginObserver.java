package com.lorreno.opensdk.runnable;

import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

/**
 * Plain stand-in for the camera SDK's real-time replay-on-login observer; no camera logs in here.
 */
public class ReplayRealLoginObserver implements LoginListener.ILoginObserver {
    public ReplayRealLoginObserver(RunnableRest runnable) {
    }
}

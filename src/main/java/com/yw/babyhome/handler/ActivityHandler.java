/*
 * Message handler tied to an activity by a weak reference, so queued messages do not keep the
 * activity alive; subclasses put their work in handleMsg, which runs only while the activity can
 * still be reached.
 */
package com.yw.babyhome.handler;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityHandler extends Handler {
    private WeakReference<FragmentActivity> mActivity;

    public ActivityHandler(FragmentActivity activity) {
        // The no-argument Handler constructor binds to the looper of the creating thread.
        super();
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // skip messages once the activity has been collected
        if (mActivity.get() == null) {
            return;
        }
        this.handleMsg(msg);

        super.handleMessage(msg);
    }

    /**
     * Called on the handler's thread, only after the activity check passes.
     */
    public abstract void handleMsg(Message msg);
}

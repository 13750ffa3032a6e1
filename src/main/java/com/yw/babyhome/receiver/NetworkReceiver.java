/*
 * Forwards every broadcast it is registered for to the UI listener as onNetChanged, without
 * reading the intent's action or extras, so the listener has to query the current network state
 * itself.
 */
package com.yw.babyhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yw.babyhome.IUIUpdateListener;

/**
 * Tells the listener about connectivity and hotspot changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private IUIUpdateListener mUIListener;

    public void setUIListener(IUIUpdateListener listener) {
        mUIListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set the broadcast is ignored.
        if (mUIListener != null) mUIListener.onNetChanged();
    }
}

/*
 * Adapts the casting SDK's device callbacks for a single UI listener: the SDK is given the bind,
 * browse and connect listeners from the getters, and each result is passed to whatever
 * IUIUpdateListener was last set. The chosen receiver is stored by setSelectInfo and read back by
 * getSelectInfo. Events that arrive while no UI listener is set are dropped, not queued.
 */
package com.yw.babyhome.manager;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.yw.babyhome.IUIUpdateListener;

import java.util.List;

/**
 * Turns the casting SDK's bind, browse and connect callbacks into IUIUpdateListener calls (on the
 * SDK's thread) and keeps the receiver chosen for casting.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    /**
     * One slot only: setting a new listener replaces the old one, and setting null stops all
     * updates.
     */
    private IUIUpdateListener mUIListener;
    private LelinkServiceInfo mSelectInfo;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void setUIListener(IUIUpdateListener listener) {
        mUIListener = listener;
    }

    public void setSelectInfo(LelinkServiceInfo info) {
        mSelectInfo = info;
    }

    public LelinkServiceInfo getSelectInfo() {
        return mSelectInfo;
    }

    public IBindSdkListener getBindListener() {
        return mBindListener;
    }

    public IBrowseListener getBrowseListener() {
        return mBrowseListener;
    }

    public IConnectListener getConnectListener() {
        return mConnectListener;
    }

    private final IBindSdkListener mBindListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean success) {
            // A failed bind is reported to nobody.
            if (success && mUIListener != null) mUIListener.onBindSuccess();
        }
    };

    private final IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            // Only a successful browse reaches the UI; for any other result code the UI hears
            // nothing.
            if (resultCode == IBrowseListener.BROWSE_SUCCESS && mUIListener != null) mUIListener.onUpdateDevices(list);
        }
    };

    private final IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int extra) {
            // The extra and what codes are not forwarded; the UI only learns which receiver
            // connected or disconnected.
            if (mUIListener != null) mUIListener.onConnect(info);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            if (mUIListener != null) mUIListener.onDisconnect(info);
        }
    };
}

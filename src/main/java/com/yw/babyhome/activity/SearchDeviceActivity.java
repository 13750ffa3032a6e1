/*
 * Finds a screen-casting receiver through the Lelink SDK and lets the user act on it. onCreate
 * binds the SDK with listeners from DeviceManager and CastManager and registers a NetworkReceiver.
 * Both report back through mUIListener, which refreshes the device list and the network label. The
 * buttons start or stop browsing, connect or disconnect the device selected in the adapter, or
 * open PushFragment for it, and onDestroy undoes the binding and the registration.
 */
package com.yw.babyhome.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.IUIUpdateListener;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.BrowseAdapter;
import com.yw.babyhome.fragment.PushFragment;
import com.yw.babyhome.manager.CastManager;
import com.yw.babyhome.manager.DeviceManager;
import com.yw.babyhome.receiver.NetworkReceiver;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

public class SearchDeviceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_wifi)
    TextView tv_wifi;
    @BoundView(R.id.btn_push)
    Button btn_push;
    @BoundView(R.id.btn_browse)
    Button btn_browse;
    @BoundView(R.id.btn_stop_browse)
    Button btn_stop_browse;
    @BoundView(R.id.btn_connect)
    Button btn_connect;
    @BoundView(R.id.btn_disconnect)
    Button btn_disconnect;
    @BoundView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BrowseAdapter mBrowseAdapter;
    private NetworkReceiver mNetworkReceiver;
    private PushFragment mPushFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        setBackTrue();
        setTitleName(getString(R.string.selectWitchDevice));
        initSDK();
        // Both stay disabled until the adapter's onSelect listener reports a selection.
        btn_push.setEnabled(false);
        btn_connect.setEnabled(false);
        refreshWifiName();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBrowseAdapter = new BrowseAdapter(getApplicationContext());
        mBrowseAdapter.setOnSelectListener(mOnSelectListener);
        recyclerView.setAdapter(mBrowseAdapter);
        // A row tap only marks the device as selected in the adapter; the adapter then calls
        // mOnSelectListener, which enables or disables the buttons.
        mBrowseAdapter.setOnItemClickListener(( index,  serviceInfo) -> mBrowseAdapter.setSelectServiceInfo(serviceInfo));
    }

    @Override
    public void onDestroy() {
        // Browsing and playback are stopped before the SDK is unbound, and the UI listener is
        // cleared so DeviceManager no longer holds this screen's listener.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().unBindSdk();
        DeviceManager.getInstance().setUIListener(null);
        // The null check plus reset keep the receiver from being unregistered twice.
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化Lelink SDK
     */
    private void initSDK() {
        // 初始化Manager
        DeviceManager manager = DeviceManager.getInstance();
        manager.setUIListener(mUIListener);
        // Attaches DeviceManager's bind, browse and connect listeners and CastManager's play
        // listener, then binds with the app id and secret string resources.
        LelinkSourceSDK.getInstance()
                .setBindSdkListener(manager.getBindListener())
                .setBrowseResultListener(manager.getBrowseListener())
                .setConnectListener(manager.getConnectListener())
                .setPlayListener(CastManager.getInstance().getLelinkPlayerListener())
                .setSdkInitInfo(getApplicationContext(),
                        getString(R.string.app_id),
                        getString(R.string.app_secret))
                .bindSdk();
        mNetworkReceiver = new NetworkReceiver();
        mNetworkReceiver.setUIListener(mUIListener);
        IntentFilter filter = new IntentFilter();
        // Watches hotspot state and connectivity changes; the receiver reports them through
        // onNetChanged, which rewrites the network label.
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }

    private void updateBrowseAdapter(final List<LelinkServiceInfo> infos) {
        // Device lists are applied on the UI thread. A list arriving before the adapter exists is
        // dropped, because initSDK runs before the adapter is created.
        BaseApplication.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mBrowseAdapter != null) {
                    mBrowseAdapter.updateDatas(infos);
                }
            }
        });
    }

    public void refreshWifiName() {
        tv_wifi.setText("当前网络:" + Validator.getNetWorkName(getApplicationContext()));
    }

    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> infos) {
            updateBrowseAdapter(infos);
        }

        @Override
        public void onBindSuccess() {
        }

        @Override
        public void onConnect(LelinkServiceInfo info) {
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {
        }

        @Override
        public void onNetChanged() {
            refreshWifiName();
        }
    };

    @Override
    public void onClick(View view) {
        // The selection is read once before the switch; null means no device has been selected
        // yet.
        LelinkServiceInfo info = mBrowseAdapter.getSelectServiceInfo();
        switch (view.getId()) {
            case R.id.btn_browse:
                // Browsing turns on all four discovery methods the config offers: Lelink, DLNA,
                // BLE and sonic.
                BrowserConfigBean configBean = new BrowserConfigBean();
                configBean.useLelink = true;
                configBean.useDlna = true;
                configBean.useBLE = true;
                configBean.useSonic = true;
                LelinkSourceSDK.getInstance().startBrowse(configBean);
                break;

            case R.id.btn_stop_browse:
                LelinkSourceSDK.getInstance().stopBrowse();
                break;

            case R.id.btn_connect:
                if (info == null) {
                    UtilToast.show("请先选择接收端设备");
                    return;
                }
                LelinkSourceSDK.getInstance().connect(info);
                break;

            case R.id.btn_disconnect:
                if (info == null) {
                    UtilToast.show("请先选择接收端设备");
                    return;
                }
                LelinkSourceSDK.getInstance().disconnect(info);
                break;

            case R.id.btn_push:// 进入投屏操作页面
                if (info == null) {
                    UtilToast.show("请先选择接收端设备");
                    return;
                }
                // One PushFragment is created and reused. The selected device is stored in
                // DeviceManager before the isAdded check, so a repeated tap updates the target
                // even when the fragment is already showing.
                if (mPushFragment == null) {
                    mPushFragment = new PushFragment();
                }
                DeviceManager.getInstance().setSelectInfo(info);
                // 进入的时候判断是否已经存在，如果不存在则添加
                if (mPushFragment.isAdded())
                    return;
                try {// 防止快速点击以及activity状态丢失的异常
                    // Adds the fragment into R.id.container on the back stack under "push", so
                    // Back removes it; committing with state loss allowed and catching the
                    // exception keeps a late or repeated tap from crashing, and the error is only
                    // logged.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, mPushFragment).addToBackStack("push").commitAllowingStateLoss();
                } catch (Exception exception) {
                    Log.d("dr",String.valueOf(exception));
                }
                break;
        }
    }

    private final BrowseAdapter.OnSelectListener mOnSelectListener = new BrowseAdapter.OnSelectListener() {
        @Override
        public void onSelect( boolean isEnable) {
            btn_push.setEnabled(isEnable);
            btn_connect.setEnabled(isEnable);
        }
    };
}

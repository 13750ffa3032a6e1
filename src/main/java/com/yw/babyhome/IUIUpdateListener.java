package com.yw.babyhome;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Callbacks for Lelink device search, binding, connect and disconnect events, and network loss.
 */
public interface IUIUpdateListener {
    /**
     * 搜索到设备的回调
     *
     * @param infos 设备信息
     */
    void onUpdateDevices(List<LelinkServiceInfo> infos);

    /**
     * 绑定成功
     */
    void onBindSuccess();

    /**
     * 连接成功
     *
     * @param info 设备信息
     */
    void onConnect(LelinkServiceInfo info);

    /**
     * 连接断开
     *
     * @param info 设备信息
     */
    void onDisconnect(LelinkServiceInfo info);

    /**
     * 网络环境断开
     */
    void onNetChanged();
}

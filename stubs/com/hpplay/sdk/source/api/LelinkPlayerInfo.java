package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Plain stand-in for the casting SDK's push request: what to play and on which receiver.
 */
public class LelinkPlayerInfo {
    private String url, localPath, castPwd;
    private int type;
    private MediaAssetBean mediaAsset;
    private LelinkServiceInfo serviceInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCastPwd(String castPwd) {
        this.castPwd = castPwd;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    String getMedia() {
        return url != null ? url : localPath;
    }

    LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }
}

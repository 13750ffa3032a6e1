package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Plain stand-in for the casting SDK's browse callback: resultCode BROWSE_SUCCESS with the receivers found.
 */
public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}

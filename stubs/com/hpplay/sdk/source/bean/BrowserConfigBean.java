package com.hpplay.sdk.source.bean;

/**
 * Plain stand-in for the casting SDK's browse settings: which kinds of receiver to look for.
 */
public class BrowserConfigBean {
    public boolean useLelink, useDlna, useBLE, useSonic;
}

package com.hpplay.sdk.source.browse.api;

/**
 * Plain stand-in for a casting receiver (a TV) found on the network.
 */
public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package com.hpplay.sdk.source.bean;

/**
 * Plain stand-in for the casting SDK's media description.
 */
public class MediaAssetBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}

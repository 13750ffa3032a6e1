/*
 * Pairs a banner's file string with a url string, both public with getters and setters.
 */
package com.yw.babyhome.bean;

public class BannerBean {

    public String file;
    public String url;

    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}

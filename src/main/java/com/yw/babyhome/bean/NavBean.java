/*
 * A menu entry with name, image and url Strings; HomeBean's nested NavBean extends it and inherits
 * these fields for Gson to fill.
 */
package com.yw.babyhome.bean;

public class NavBean {

    public String name;
    public String image;
    public String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}

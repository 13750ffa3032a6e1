/*
 * A photo's id and url as Strings, each with a getter and setter.
 */
package com.yw.babyhome.bean;

public class PhotoBean {

    public String photoId;
    public String photoUrl;

    public String getPhotoId() { return photoId; }
    public void setPhotoId(String photoId) { this.photoId = photoId; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
}

/*
 * One lesson-preparation entry: id, name and picture url, all Strings with getters and setters.
 */
package com.yw.babyhome.bean;

public class PrepareLessonBean {

    public String id;
    public String name;
    public String picUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}

/*
 * Holds one competition entry: id, title, time, picture and url, all as Strings with matching
 * getters and setters. No parsing or formatting of the time happens here.
 */
package com.yw.babyhome.bean;

public class CompetitionBean {

    public String id;
    public String title;
    public String time;
    public String pic;
    public String url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}

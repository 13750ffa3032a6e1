/*
 * One news item: id, title, intro, time and uname, all Strings with getter and setter pairs. The
 * time is kept as received and is not parsed here.
 */
package com.yw.babyhome.bean;

public class NewsBean {

    public String id;
    public String title;
    public String intro;
    public String time;
    public String uname;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
}

/*
 * Describes one course: id, title, picture, name, time, video url and level as Strings, plus the
 * three boolean flags hot, vip and show.
 */
package com.yw.babyhome.bean;

public class CourseBean {

    public String id;
    public String title;
    public String pic;
    public String name;
    public String time;
    public String videoUrl;
    /**
     * Level is a String here, unlike the int level in LoginBean, so comparing the two needs a
     * conversion.
     */
    public String level;
    /**
     * The three flags default to false when never set, and their getters use the is prefix, so
     * bean-style tools see them as the properties hot, vip and show.
     */
    public boolean hot;
    public boolean vip;
    public boolean show;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public boolean isHot() { return hot; }
    public void setHot(boolean hot) { this.hot = hot; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
}

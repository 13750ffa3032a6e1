/*
 * One lesson inside a LessonBean group: id, title and picture string, with public fields and
 * getter and setter pairs.
 */
package com.yw.babyhome.bean;

public class LessonDetailBean {

    public String id;
    public String title;
    public String pic;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
}

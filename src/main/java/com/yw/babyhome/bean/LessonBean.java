/*
 * Groups lessons under a named entry: an id and name with a list of LessonDetailBean items, each
 * carrying its own id, title and picture.
 */
package com.yw.babyhome.bean;

import java.util.List;

public class LessonBean {

    public String id;
    public String name;
    public List<LessonDetailBean> lessonList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<LessonDetailBean> getLessonList() { return lessonList; }
    public void setLessonList(List<LessonDetailBean> lessonList) { this.lessonList = lessonList; }
}

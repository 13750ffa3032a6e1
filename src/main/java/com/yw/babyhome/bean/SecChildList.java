package com.yw.babyhome.bean;

import com.xzy.multilevelpopupwindow.MultilevelUtil;

import java.util.List;

/** A class of a grade, the last level of the grade popup. */
public class SecChildList implements MultilevelUtil.Multilevel {

    public String id;
    public String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public List<?> getChildren() { return null; }
    public String getValue() { return id; }
}

/*
 * Carries a grade's id and title with its classes. It meets the popup library's Multilevel
 * contract by returning secChildList as the children and id as the value.
 */
package com.yw.babyhome.bean;

import com.xzy.multilevelpopupwindow.MultilevelUtil;

import java.util.List;

/** A grade with its classes; the grade popup walks it as a two-level list. */
public class FirstBean implements MultilevelUtil.Multilevel {

    public String id;
    public String title;
    public List<SecChildList> secChildList;
    /**
     * childStringList and childIdList are separate lists; nothing in this class keeps them in step
     * with secChildList or with each other.
     */
    public List<String> childStringList;
    public List<String> childIdList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<SecChildList> getSecChildList() { return secChildList; }
    public void setSecChildList(List<SecChildList> secChildList) { this.secChildList = secChildList; }
    public List<String> getChildStringList() { return childStringList; }
    public void setChildStringList(List<String> childStringList) { this.childStringList = childStringList; }
    public List<String> getChildIdList() { return childIdList; }
    public void setChildIdList(List<String> childIdList) { this.childIdList = childIdList; }

    /**
     * Returns the field itself, so a null secChildList reaches the popup as null children.
     */
    public List<?> getChildren() { return secChildList; }
    public String getValue() { return id; }
}

/*
 * A robot category with id, image and name Strings; RobotCateAdapter shows the name as text and
 * the image as the picture.
 */
package com.yw.babyhome.bean;

public class RobotCateBean {

    public String id;
    public String image;
    public String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}

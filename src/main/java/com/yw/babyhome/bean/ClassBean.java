/*
 * Plain holder for a class id and a name, kept as public fields and also exposed through matching
 * getters and setters.
 */
package com.yw.babyhome.bean;

public class ClassBean {

    public String class_id;
    public String g_c_name;

    public String getG_c_name() {
        return g_c_name;
    }

    public void setG_c_name(String g_c_name) {
        this.g_c_name = g_c_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}

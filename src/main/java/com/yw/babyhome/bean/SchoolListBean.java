/*
 * Plain holder for a school's id, name and code, kept as public strings with matching getters and
 * setters.
 */
package com.yw.babyhome.bean;

public class SchoolListBean {

    public String id;
    public String name;
    public String code;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}

/*
 * A category as a type code and its typeName, both Strings with getters and setters.
 */
package com.yw.babyhome.bean;

public class OnlineCateBean {

    public String type;
    public String typeName;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
}

/*
 * One points record: integral amount, title, time and icon, all Strings with getters and setters,
 * so the amount needs parsing before any arithmetic.
 */
package com.yw.babyhome.bean;

public class MyIntegralBean {

    public String integral;
    public String title;
    public String time;
    public String icon;

    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}

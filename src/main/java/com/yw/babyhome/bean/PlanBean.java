/*
 * A plan line with an id, its text and a check flag that stays false until setCheck(true) is
 * called.
 */
package com.yw.babyhome.bean;

public class PlanBean {

    public String id;
    public String plan;
    public boolean check;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPlan() { return plan; }
    public void setPlan(String plan) { this.plan = plan; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

/*
 * Plain holder for one self-pay entry: id, number, account, name and end time as strings, plus a
 * check flag, all public fields with getters and setters.
 */
package com.yw.babyhome.bean;

public class SelfPayBean {

    public String id;
    public String number;
    public String account;
    public String name;
    public String endTime;
    /**
     * Selection state kept beside the data fields; it stays false until setCheck changes it.
     */
    public boolean check;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

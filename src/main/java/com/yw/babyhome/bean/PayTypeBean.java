/*
 * A payment type as id, name and money Strings; money stays text, so sums need parsing first.
 */
package com.yw.babyhome.bean;

public class PayTypeBean {

    public String id;
    public String name;
    public String money;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}

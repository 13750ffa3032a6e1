/*
 * One user on an order: user id, nickname, avatar, price and the ytime and etime strings, each
 * with a getter and setter.
 */
package com.yw.babyhome.bean;

public class OrderUserBean {

    public String user_id;
    public String nickname;
    public String avatar;
    /**
     * price, ytime and etime are kept as Strings, so comparing or adding them needs parsing first,
     * and an unset one is null, not zero.
     */
    public String price;
    public String ytime;
    public String etime;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getYtime() { return ytime; }
    public void setYtime(String ytime) { this.ytime = ytime; }
    public String getEtime() { return etime; }
    public void setEtime(String etime) { this.etime = etime; }
}

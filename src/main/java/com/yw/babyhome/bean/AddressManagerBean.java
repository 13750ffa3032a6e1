/*
 * Holds one saved address: recipient name, mobile number, province, city, area and street address,
 * plus an is_default flag. Each field is public and also has a getter and setter pair.
 */
package com.yw.babyhome.bean;

public class AddressManagerBean {

    /**
     * The id is a String, so compare it with equals rather than ==.
     */
    public String id;
    public String uname;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * An int, not a boolean, so it defaults to 0 when never set and is read as a number.
     */
    public int is_default;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getIs_default() { return is_default; }
    public void setIs_default(int is_default) { this.is_default = is_default; }
}

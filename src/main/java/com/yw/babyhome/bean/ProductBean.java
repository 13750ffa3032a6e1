/*
 * One product: id, name, intro, price and sale count as Strings, plus picList of ProductPicBean
 * pictures that a banner can show through BaseBannerInfo.
 */
package com.yw.babyhome.bean;

import java.util.List;

public class ProductBean {

    public String id;
    public String name;
    public String intro;
    public String price;
    public String sale_num;
    /**
     * picList is null until set; each entry's getXBannerUrl returns that entry's image string.
     */
    public List<ProductPicBean> picList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSale_num() { return sale_num; }
    public void setSale_num(String sale_num) { this.sale_num = sale_num; }
    public List<ProductPicBean> getPicList() { return picList; }
    public void setPicList(List<ProductPicBean> picList) { this.picList = picList; }
}

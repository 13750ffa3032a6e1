package com.yw.babyhome.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/** A product picture, shown by the product banner. */
public class ProductPicBean implements BaseBannerInfo {

    public String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public Object getXBannerUrl() { return image; }
    public String getXBannerTitle() { return null; }
}

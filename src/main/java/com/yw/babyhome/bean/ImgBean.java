package com.yw.babyhome.bean;

import java.io.Serializable;

public class ImgBean implements Serializable {
    public String url;
    /**
     * No serialVersionUID is declared, so renaming tpye breaks reading previously serialized
     * instances.
     */
    public int tpye;

}

/*
 * Serializable holder pairing a url with an int type.
 */
package com.yw.babyhome.bean;

import java.io.Serializable;

public class ImgBean implements Serializable {
    public String url;
    public int type;

}

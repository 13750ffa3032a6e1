/*
 * Maps the school kitchen response into one data object. It holds an image, the fields zc, wc, wac
 * and swtd, the poster's avatar and username, a description, a time and a list of further image
 * strings. All of these are read through getters, and none has a setter.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the school kitchen; swtd is the snack, which the save request sends as tp.
 */
public class KitchenBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        @SerializedName("image")
        public String image;
        @SerializedName("zc")
        public String zc;
        @SerializedName("wc")
        public String wc;
        @SerializedName("wac")
        public String wac;
        @SerializedName("swtd")
        public String swtd;
        /**
         * avatar, username and time are Strings straight from the response and are not formatted
         * here.
         */
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("username")
        public String username;
        @SerializedName("desc")
        public String desc;
        @SerializedName("time")
        public String time;
        /**
         * images is separate from the single image string above; either is null when its key is
         * absent from the response.
         */
        @SerializedName("images")
        public List<String> images;

        public String getImage() { return image; }
        public String getZc() { return zc; }
        public String getWc() { return wc; }
        public String getWac() { return wac; }
        public String getSwtd() { return swtd; }
        public String getAvatar() { return avatar; }
        public String getUsername() { return username; }
        public String getDesc() { return desc; }
        public String getTime() { return time; }
        public List<String> getImages() { return images; }
    }
}

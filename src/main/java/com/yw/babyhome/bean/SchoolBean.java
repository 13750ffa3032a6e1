/*
 * Maps the school introduction response into one data object. It holds an image, intro, province,
 * city, area, address and mobile number, plus a list of further image strings and a list of
 * teachers. The outer class, DataBean and TeacherBean are all Serializable, so the whole object
 * can go through Java serialization.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the school introduction.
 */
public class SchoolBean implements Serializable {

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
        @SerializedName("intro")
        public String intro;
        /**
         * The address parts are kept as separate Strings, and this class does not join them.
         */
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
        @SerializedName("area")
        public String area;
        @SerializedName("address")
        public String address;
        @SerializedName("mobile")
        public String mobile;
        /**
         * images and teacher are separate lists with no link by index; either is null when its key
         * is missing.
         */
        @SerializedName("images")
        public List<String> images;
        @SerializedName("teacher")
        public List<TeacherBean> teacher;

        public String getImage() { return image; }
        public String getIntro() { return intro; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getArea() { return area; }
        public String getAddress() { return address; }
        public String getMobile() { return mobile; }
        public List<String> getImages() { return images; }
        public List<TeacherBean> getTeacher() { return teacher; }

        public static class TeacherBean implements Serializable {
            @SerializedName("avatar")
            public String avatar;

            /**
             * Only TeacherBean has a setter, so a teacher's avatar can be changed through it after
             * parsing. The other fields here are set only by Gson or by direct field access.
             */
            public String getAvatar() { return avatar; }
            public void setAvatar(String avatar) { this.avatar = avatar; }
        }
    }
}

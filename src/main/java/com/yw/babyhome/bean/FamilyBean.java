/*
 * Maps the family member list response: a status code and message around a list of members. Each
 * member has ids, names, an avatar, a mobile number and a type with its type_name, and both levels
 * are Serializable.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the family member list.
 */
public class FamilyBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("username")
        public String username;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("mobile")
        public String mobile;
        /**
         * type and type_name are both stored as Strings, and neither is looked up from the other
         * here.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("type_name")
        public String type_name;
    }
}

/*
 * Gson model of a response listing entries, each with an id, user name, avatar, type, time and
 * description.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfoManageBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * Primitive ints, so a missing id or type parses as 0 rather than null.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("uname")
        public String uname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("type")
        public int type;
        @SerializedName("time")
        public String time;
        @SerializedName("desc")
        public String desc;
    }
}

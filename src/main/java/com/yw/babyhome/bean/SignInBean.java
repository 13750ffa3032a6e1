/*
 * Maps a response with code, msg and data keys; data is a list of records keyed id, username,
 * avatar, time and status, all read as strings.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one day's sign-in records.
 */
public class SignInBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Static, so Gson can create it without an enclosing SignInBean; Serializable as well, because
     * serializing the parent also serializes this list.
     */
    public static class DataBean implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("username")
        public String username;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("time")
        public String time;
        @SerializedName("status")
        public String status;
    }
}

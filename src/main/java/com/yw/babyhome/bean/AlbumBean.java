/*
 * Maps the album list response: a status code and message around a list of albums, each with id,
 * name, image, count and time. Both levels are Serializable so the whole object can go through
 * Java serialization.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the album list response.
 */
public class AlbumBean implements Serializable {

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
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        /**
         * num is an int, so a non-numeric JSON value makes Gson fail the whole parse, while a
         * missing one leaves 0.
         */
        @SerializedName("num")
        public int num;
        @SerializedName("time")
        public String time;
    }
}

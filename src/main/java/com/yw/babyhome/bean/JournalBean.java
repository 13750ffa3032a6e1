/*
 * Maps the journal list response: a status code and message around journal entries, each with an
 * int id, name, intro and time. Only the list and the id have getters; the other fields are read
 * directly.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the journal list.
 */
public class JournalBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        /**
         * An int id defaults to 0 when the key is missing.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("intro")
        public String intro;
        @SerializedName("time")
        public String time;

        public int getId() { return id; }
    }
}

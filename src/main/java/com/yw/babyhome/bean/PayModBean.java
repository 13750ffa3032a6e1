/*
 * Maps the school's payment modes response: a status code and message around modes, each with an
 * int id, name, money and month.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the school's payment modes.
 */
public class PayModBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /**
         * money and month stay Strings, so totals need parsing; only id has a getter, and the rest
         * are read as fields.
         */
        @SerializedName("money")
        public String money;
        @SerializedName("month")
        public String month;

        public int getId() { return id; }
    }
}

/*
 * Maps the payment order list response: a code and message around orders. Each order has an int
 * id, user name, amount, order number and pay time, all exposed through getters.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the payment order list.
 */
public class PayQueryBean implements Serializable {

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
        @SerializedName("username")
        public String username;
        @SerializedName("money")
        public String money;
        /**
         * The JSON keys order_sn and pay_time differ from the field names, so these annotations
         * are what let Gson fill orderSn and payTime. Renaming the Java fields keeps parsing
         * working as long as the annotations stay.
         */
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("pay_time")
        public String payTime;

        public int getId() { return id; }
        public String getUsername() { return username; }
        public String getMoney() { return money; }
        public String getOrderSn() { return orderSn; }
        public String getPayTime() { return payTime; }
    }
}

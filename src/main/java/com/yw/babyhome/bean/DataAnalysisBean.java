/*
 * Gson model of a response whose data holds a count and a list of records, each naming a channel,
 * a device, a time, a user id and a user name.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataAnalysisBean implements Serializable {

    /**
     * Boxed Integer fields such as code, num, channelId and userId become null, not 0, when their
     * key is missing, so unboxing them needs a null check.
     */
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public String msg;

    public static class DataBean implements Serializable {

        @SerializedName("num")
        public Integer num;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            @SerializedName("channel_id")
            public Integer channelId;
            @SerializedName("device")
            public String device;
            @SerializedName("time")
            public String time;
            @SerializedName("user_id")
            public Integer userId;
            @SerializedName("username")
            public String username;
        }
    }
}

/*
 * Gson model of a server response that carries a status code, a message and a list of entries,
 * each describing one live channel with its device, stream URL, tokens and several start and end
 * time strings. Gson reads the fields by their SerializedName keys, not by getter or setter names,
 * so a field can be renamed as long as its annotation stays. Both the envelope and its entries are
 * Serializable, so a parsed object can be passed whole in a Bundle or Intent extra.
 */
package com.yw.babyhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BabyOnlineBean implements Serializable {

    /**
     * Left at 0 if the response has no code key; msg and data stay null in the same way, so data
     * must be checked before iterating.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data; it must be Serializable too, because serializing the envelope
     * serializes each element of the list.
     */
    public static class DataBean implements Serializable{

        @SerializedName("id")
        private String id;
        @SerializedName("channelId")
        private String channelId;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        @SerializedName("hlsUrl")
        private String hlsUrl;
        @SerializedName("liveToken")
        private String liveToken;
        @SerializedName("type")
        private String type;
        /**
         * Flag-like keys such as is_show, flag_switch and is_overdue arrive as strings, not
         * booleans, and are stored and returned as text with no conversion here.
         */
        @SerializedName("is_show")
        private String isShow;
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("device_sn")
        private String deviceSn;
        /**
         * The three prefixes s_, x_ and t_ each hold a start time and an end time as raw strings;
         * nothing in this class parses, checks or orders them.
         */
        @SerializedName("s_stime")
        private String sStime;
        @SerializedName("s_etime")
        private String sEtime;
        @SerializedName("x_stime")
        private String xStime;
        @SerializedName("x_etime")
        private String xEtime;
        @SerializedName("t_stime")
        private String tStime;
        @SerializedName("t_etime")
        private String tEtime;
        @SerializedName("flag_switch")
        private String flagSwitch;
        @SerializedName("accessToken")
        private String accessToken;
        @SerializedName("is_overdue")
        private String isOverdue;
        /**
         * Also read from JSON, and false when the key is absent, but setCheck can change it after
         * parsing.
         */
        @SerializedName("isCheck")
        private boolean isCheck;

        /**
         * Named after the JSON key rather than the field isOverdue; Gson ignores accessor names,
         * so this naming has no effect on parsing.
         */
        public String getIs_overdue() {
            return isOverdue;
        }

        public void setIs_overdue(String is_overdue) {
            this.isOverdue = is_overdue;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLiveToken() {
            return liveToken;
        }

        public void setLiveToken(String liveToken) {
            this.liveToken = liveToken;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getSStime() {
            return sStime;
        }

        public void setSStime(String sStime) {
            this.sStime = sStime;
        }

        public String getSEtime() {
            return sEtime;
        }

        public void setSEtime(String sEtime) {
            this.sEtime = sEtime;
        }

        public String getXStime() {
            return xStime;
        }

        public void setXStime(String xStime) {
            this.xStime = xStime;
        }

        public String getXEtime() {
            return xEtime;
        }

        public void setXEtime(String xEtime) {
            this.xEtime = xEtime;
        }

        public String getTStime() {
            return tStime;
        }

        public void setTStime(String tStime) {
            this.tStime = tStime;
        }

        public String getTEtime() {
            return tEtime;
        }

        public void setTEtime(String tEtime) {
            this.tEtime = tEtime;
        }

        public String getFlagSwitch() {
            return flagSwitch;
        }

        public void setFlagSwitch(String flagSwitch) {
            this.flagSwitch = flagSwitch;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}

/*
 * The data object holds four lists under the keys ad, school, topic and nav. AdBean feeds the
 * XBanner widget through BaseBannerInfo. The nested NavBean takes its fields by inheritance from
 * the shared NavBean and adds none of its own.
 */
package com.yw.babyhome.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the home page: banners, schools, topics and menu entries.
 */
public class HomeBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        @SerializedName("ad")
        public List<AdBean> ad;
        @SerializedName("school")
        public List<SchoolListBean> school;
        @SerializedName("topic")
        public List<TopicBean> topic;
        /**
         * Items are the nested NavBean, whose name, image and url fields come from the shared base
         * and carry no SerializedName, so Gson matches them by field name.
         */
        @SerializedName("nav")
        public List<NavBean> nav;

        public List<AdBean> getAd() { return ad; }
        public List<SchoolListBean> getSchool() { return school; }
        public List<TopicBean> getTopic() { return topic; }
        public List<NavBean> getNav() { return nav; }

        public static class AdBean implements Serializable, BaseBannerInfo {
            @SerializedName("image")
            public String image;
            /**
             * The JSON key action_data differs from the Java name, so this annotation is what lets
             * Gson fill the field.
             */
            @SerializedName("action_data")
            public String actionData;

            /**
             * XBanner loads whatever getXBannerUrl returns, which here is the image string.
             */
            public Object getXBannerUrl() { return image; }
            /**
             * Returns null for every ad, so no banner title is supplied.
             */
            public String getXBannerTitle() { return null; }
            public String getActionData() { return actionData; }
        }

        public static class TopicBean implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("url")
            public String url;

            public String getTitle() { return title; }
            public String getUrl() { return url; }
        }

        /** A menu entry: name, image and url, the same as the robot home menu entry. */
        public static class NavBean extends com.yw.babyhome.bean.NavBean implements Serializable {
        }
    }
}

/*
 * Parses the robot home page response into three lists: banners from data.ad, navigation entries
 * from data.nav and courses from data.course. A RobotHomeInfo comes back only when code is 1. Any
 * other code, including a missing one that optInt reads as 0, copies msg into the inherited TOAST
 * field and returns null. Each array is read on its own, so a response with only nav still gives
 * nav entries, with empty banner and course lists.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.BannerBean;
import com.yw.babyhome.bean.CourseBean;
import com.yw.babyhome.bean.NavBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机器人首页
 */
@HttpInlet(Conn.ROBOTHOMEPAGE)
public class PostRobotHome extends BaseAsyPost<PostRobotHome.RobotHomeInfo> {

    public PostRobotHome(AsyCallBack<RobotHomeInfo> back) {
        super(back);
    }

    @Override
    protected RobotHomeInfo parser(JSONObject jb) throws Exception {
        RobotHomeInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new RobotHomeInfo();
            JSONObject object = jb.optJSONObject("data");
            // If data is absent, the result is an empty RobotHomeInfo rather than null, because
            // info is created before data is checked.
            if (null != object) {
                JSONArray adArray = object.optJSONArray("ad");
                if (null != adArray) {
                    for (int i = 0; i < adArray.length(); i++) {
                        JSONObject ad = adArray.optJSONObject(i);
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setFile(ad.optString("image"));
                        // The banner url is taken from action_image, not from a url key; missing
                        // keys become empty strings through optString.
                        bannerBean.setUrl(ad.optString("action_image"));
                        info.bannerList.add(bannerBean);
                    }
                }

                JSONArray navArray = object.optJSONArray("nav");
                if (null != navArray) {
                    for (int i = 0; i < navArray.length(); i++) {
                        JSONObject nav = navArray.optJSONObject(i);
                        NavBean navBean = new NavBean();
                        navBean.setName(nav.optString("name"));
                        navBean.setImage(nav.optString("image"));
                        navBean.setUrl(nav.optString("url"));
                        info.navList.add(navBean);
                    }
                }

                JSONArray hotArray = object.optJSONArray("course");
                if (null != hotArray) {
                    for (int i = 0; i < hotArray.length(); i++) {
                        JSONObject hot = hotArray.optJSONObject(i);
                        CourseBean courseBean = new CourseBean();
                        courseBean.setId(hot.optString("id"));
                        courseBean.setTitle(hot.optString("name"));//课程名称
                        courseBean.setPic(hot.optString("image"));//封面
                        courseBean.setName(hot.optString("author"));//上传者
                        courseBean.setTime(hot.optString("duration"));//播放时长
                        courseBean.setVideoUrl(hot.optString("file"));
                        courseBean.setLevel(hot.optString("desc"));
                        // Only the text "1" marks a course as hot. optString turns a numeric 1
                        // into "1" as well, while "0", a missing key (read as "") or any other
                        // value sets hot to false.
                        String hot_switch = hot.optString("hot_switch");
                        if ("1".equals(hot_switch)) {
                            courseBean.setHot(true);
                        } else {
                            courseBean.setHot(false);
                        }
                        info.courseList.add(courseBean);
                    }
                }

            }

        } else {
            // On failure only the message is kept and info stays null, so callers get null rather
            // than an empty object.
            TOAST = jb.optString("msg");
        }

        return info;
    }

    /**
     * The lists keep response order and are created in the constructor, so parser can append to
     * them without null checks.
     */
    public static class RobotHomeInfo {
        public List<BannerBean> bannerList;
        public List<NavBean> navList;
        public List<CourseBean> courseList;

        public RobotHomeInfo() {
            bannerList = new ArrayList<>();
            navList = new ArrayList<>();
            courseList = new ArrayList<>();
        }
    }
}

/*
 * Fetches a page of robot courses and maps each data element into a CourseBean. Code 1 returns the
 * list, which is empty when data is absent or empty, and other codes return null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.CourseBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ROBOTCOURSELIST)
public class PostCourseList extends BaseAsyPost {

    public static class CourseListInfo {
        public List<CourseBean> courseList = new ArrayList<>();
    }

    public PostCourseList(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Paging values set by the caller; parser does not use them.
     */
    public int page;
    public int count;

    @Override
    protected CourseListInfo parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            CourseListInfo info = new CourseListInfo();
            JSONArray dataArr = obj.optJSONArray("data");
            if (dataArr != null) {

                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject item = dataArr.optJSONObject(i);
                    // Reply keys map onto differently named setters: name to title, image to pic,
                    // author to name, duration to time, file to videoUrl and desc to level. A
                    // bean's name therefore holds the author, not the course title.
                    CourseBean bean = new CourseBean();
                    bean.setId(item.optString("id"));
                    bean.setTitle(item.optString("name"));
                    bean.setPic(item.optString("image"));
                    bean.setName(item.optString("author"));
                    bean.setTime(item.optString("duration"));
                    bean.setVideoUrl(item.optString("file"));
                    bean.setLevel(item.optString("desc"));
                    // hot_switch becomes a boolean. "1", or the number 1 that optString turns into
                    // "1", gives true; "0", any other value or a missing key gives false.
                    bean.setHot("1".equals(item.optString("hot_switch")));
                    info.courseList.add(bean);
                }

            }

            return info;
        }

        return null;
    }
}

/*
 * Loads the profile of user_id. When code is 1 it copies the scalar fields of data into a UserInfo
 * and turns each g_c_list entry into a ClassBean holding class_id and g_c_name. Other codes yield
 * null without touching TOAST.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.ClassBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息
 */
@HttpInlet(Conn.USERINFO)
public class PostUserInfo extends BaseAsyPost<PostUserInfo.UserInfo> {

    public String user_id;

    public PostUserInfo(AsyCallBack<UserInfo> back) {
        super(back);
    }

    @Override
    protected UserInfo parser(JSONObject jb) throws Exception {
        UserInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new UserInfo();
            JSONObject data = jb.optJSONObject("data");
            // If data is absent, the UserInfo keeps null strings and an empty class list, while
            // keys missing inside data become empty strings.
            if (null != data) {
                info.id = data.optString("id");
                info.username = data.optString("username");
                info.nickname = data.optString("nickname");
                info.avatar = data.optString("avatar");
                info.createtime = data.optString("createtime");
                info.grade_id = data.optString("grade_id");
                info.class_id = data.optString("class_id");
                info.school_id = data.optString("school_id");
                // The top-level class_id and g_c_name are stored apart from the g_c_list entries,
                // which reuse the same key names for each item.
                info.g_c_name = data.optString("g_c_name");

                JSONArray arrayClass = data.optJSONArray("g_c_list");
                if (null != arrayClass) {
                    for (int i = 0; i < arrayClass.length(); i++) {

                        // Each entry becomes one ClassBean in array order; for a g_c_list of three
                        // objects, classBeanList ends with three beans in the same order.
                        JSONObject object = arrayClass.optJSONObject(i);
                        ClassBean classBean = new ClassBean();
                        classBean.setClass_id(object.optString("class_id"));
                        classBean.setG_c_name(object.optString("g_c_name"));
                        info.classBeanList.add(classBean);
                    }
                }

            }

        }

        return info;
    }

    /**
     * classBeanList is created in the constructor, so it is empty rather than null when g_c_list
     * is missing or data is absent.
     */
    public static class UserInfo {
        public String id;
        public String username;
        public String nickname;
        public String avatar;
        public String createtime;
        public String grade_id;
        public String class_id;
        public String school_id;
        public String g_c_name;
        public List<ClassBean> classBeanList;

        public UserInfo() {
            classBeanList = new ArrayList<>();
        }
    }
}

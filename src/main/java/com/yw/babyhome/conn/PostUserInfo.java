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

    /**
     * Returns null when code is not 1 and sets no TOAST. With code 1 but no data, the UserInfo has
     * every string field null and an empty class list.
     */
    @Override
    protected UserInfo parser(JSONObject jb) throws Exception {
        UserInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new UserInfo();
            JSONObject jb0 = jb.optJSONObject("data");
            if (null != jb0) {
                // Missing keys read as empty strings, so only an absent data object leaves these
                // fields null.
                info.id = jb0.optString("id");
                info.username = jb0.optString("username");
                info.nickname = jb0.optString("nickname");
                info.avatar = jb0.optString("avatar");
                info.createtime = jb0.optString("createtime");
                info.grade_id = jb0.optString("grade_id");
                info.class_id = jb0.optString("class_id");
                info.school_id = jb0.optString("school_id");
                info.g_c_name = jb0.optString("g_c_name");

                // Each g_c_list element must be a JSON object. Each element fills one ClassBean
                // from its class_id and g_c_name, in server order.
                JSONArray arrayClass = jb0.optJSONArray("g_c_list");
                if (null != arrayClass) {
                    for (int i = 0; i < arrayClass.length(); i++) {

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

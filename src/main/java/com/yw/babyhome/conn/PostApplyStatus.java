/*
 * Checks whether the user has an application on file and reports its school, grade, class and type
 * names. Code 1 always yields an ApplyStatusInfo, and any other code gives null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.APPLYSTATUS)
public class PostApplyStatus extends BaseAsyPost {

    public static class ApplyStatusInfo {
        /**
         * True only when data carries a school_name key; it stays false when data is absent.
         */
        public boolean haveInfo;
        public String apply_type;//": "申请类型",
        public String school_name;//": "学校名称",
        public String grade_name;//": "年级名称",
        public String class_name;//": "班级名称",
        public String apply_type_name;
    }

    public PostApplyStatus(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected ApplyStatusInfo parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            ApplyStatusInfo info = new ApplyStatusInfo();
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                // has tests only whether the key is present, so a school_name of "" still sets
                // haveInfo to true. The strings below are "" when their key is missing and stay
                // null when data itself is missing.
                info.haveInfo = data.has("school_name");
                info.apply_type = data.optString("apply_type");
                info.school_name = data.optString("school_name");
                info.grade_name = data.optString("grade_name");
                info.class_name = data.optString("class_name");
                info.apply_type_name = data.optString("apply_type_name");
            }

            return info;
        }

        return null;
    }
}

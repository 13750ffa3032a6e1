/*
 * Fetches one application by id and copies eight string fields from data into ApplyInfo. A code of
 * 1 always returns an ApplyInfo, even when data is absent, while any other code returns null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.APPLYINFO)
public class PostApplyInfo extends BaseAsyPost {

    public PostApplyInfo(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Application id for the caller to set.
     */
    public int id;

    @Override
    protected ApplyInfo parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            ApplyInfo info=new ApplyInfo();
            JSONObject infoObj = obj.optJSONObject("data");
            // Without a data object every field stays null rather than "". This differs from a
            // data object that merely lacks a key, where optString yields "".
            if (infoObj != null) {
                info.id=infoObj.optString("id");
                info.type=infoObj.optString("type");
                info.uname=infoObj.optString("uname");
                info.avatar=infoObj.optString("avatar");
                info.time=infoObj.optString("time");
                info.desc=infoObj.optString("desc");
                info.grade_name=infoObj.optString("grade_name");
                info.class_name=infoObj.optString("class_name");
            }
            return info;
        }

        return null;
    }

    public static class ApplyInfo{
        public String id;
        public String type;
        public String uname;
        public String avatar;
        public String time;
        public String desc;
        public String grade_name;
        public String class_name;
    }
}

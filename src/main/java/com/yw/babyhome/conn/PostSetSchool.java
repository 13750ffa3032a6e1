/*
 * Submits school profile fields for school_id, each held as a single string, including both images
 * and image. The parser returns a SetSchoolInfo with the integer code, 0 when absent, and copies
 * msg into TOAST whatever the outcome.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SETSCHOOL)
public class PostSetSchool extends BaseAsyPost<PostSetSchool.SetSchoolInfo> {

    public String school_id;
    public String images;
    public String province;
    public String city;
    public String area;
    public String address;
    public String mobile;
    public String image;
    public String desc;

    public PostSetSchool(AsyCallBack<SetSchoolInfo> back) {
        super(back);
    }

    @Override
    protected SetSchoolInfo parser(JSONObject jb) throws Exception {
        SetSchoolInfo info = new SetSchoolInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetSchoolInfo {
        public int code;
    }
}

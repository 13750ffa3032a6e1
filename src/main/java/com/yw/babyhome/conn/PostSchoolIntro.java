/*
 * Requests a school introduction and, when code is 1, has Gson map the whole response object onto
 * a SchoolBean, not just data; any other code gives null. It extends raw BaseAsyPost, so the
 * result arrives as Object.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.SchoolBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SCHOOLINTRO)
public class PostSchoolIntro extends BaseAsyPost {

    public String school_id;
    public PostSchoolIntro(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jb) throws Exception {
        SchoolBean schoolBean = null;
        int code = jb.optInt("code");
        if (code == 1) {
            schoolBean = new Gson().fromJson(jb.toString(), SchoolBean.class);
        }

        return schoolBean;
    }
}

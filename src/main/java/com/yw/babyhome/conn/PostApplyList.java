/*
 * Lists applications of a given type for a school. On code 1 Gson binds the full reply to
 * InfoManageBean; otherwise null is returned.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.InfoManageBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.APPLYLIST)
public class PostApplyList extends BaseAsyPost {

    public PostApplyList(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * type and school_id are filled by the caller; parser never reads them.
     */
    public int type;
    public String school_id;

    @Override
    protected Object parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {

            return new Gson().fromJson(obj.toString(),InfoManageBean.class);
        }

        return null;
    }
}

/*
 * Sends an alarm report and returns the reply's code, placing msg in TOAST whatever the code is.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADDPOLICE)
public class PostAddPolice extends BaseAsyPost {
    public static class AddPoliceInfo{
        public int code;
    }

    public PostAddPolice(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }
    /**
     * Report text, school and url are supplied by the caller; parser ignores them and looks only
     * at the reply.
     */
    public String desc;
    public String school_id;
    public String url;


    @Override
    protected AddPoliceInfo parser(JSONObject obj) throws Exception {
        AddPoliceInfo info = new AddPoliceInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

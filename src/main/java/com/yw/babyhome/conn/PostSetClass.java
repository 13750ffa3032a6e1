/*
 * Sends user_id and class_id to set a user's class. The parser never returns null: it copies code
 * (0 when absent, per optInt) into SetClassInfo and msg into TOAST, leaving the caller to judge
 * the result.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置班级
 */
@HttpInlet(Conn.SETCLASS)
public class PostSetClass extends BaseAsyPost<PostSetClass.SetClassInfo> {

    public String user_id;
    public String class_id;

    public PostSetClass(AsyCallBack<SetClassInfo> back) {
        super(back);
    }

    @Override
    protected SetClassInfo parser(JSONObject jb) throws Exception {
        SetClassInfo info = new SetClassInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetClassInfo {
        public int code;
    }
}

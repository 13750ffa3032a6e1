/*
 * Batch form of class setting: user_ids is a single string and class_id is the target. The reply
 * is reduced to its integer code, 0 when missing, and msg goes to TOAST, so success is left to the
 * caller.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 批量设置班级
 */
@HttpInlet(Conn.SETCLASSES)
public class PostSetClasses extends BaseAsyPost<PostSetClasses.SetClassesInfo> {

    public String user_ids;
    public String class_id;

    public PostSetClasses(AsyCallBack<SetClassesInfo> back) {
        super(back);
    }

    @Override
    protected SetClassesInfo parser(JSONObject jb) throws Exception {
        SetClassesInfo info = new SetClassesInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetClassesInfo{
        public int code;
    }
}

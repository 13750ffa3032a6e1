/*
 * Changes the status of the user named by user_id; the request carries no status value of its own.
 * The reply is reduced to its integer code, 0 if missing, and msg is copied into TOAST for every
 * response.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改用户状态
 */
@HttpInlet(Conn.SETUSERSTATUS)
public class PostSetUserStates extends BaseAsyPost<PostSetUserStates.SetUserStatesInfo> {

    public String user_id;
    public PostSetUserStates(AsyCallBack<SetUserStatesInfo> back) {
        super(back);
    }

    @Override
    protected SetUserStatesInfo parser(JSONObject jb) throws Exception {
        SetUserStatesInfo info = new SetUserStatesInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }


    public static class SetUserStatesInfo{
        public int code;
    }
}

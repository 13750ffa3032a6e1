/*
 * Sends a new password in pwd. The parser always returns a SetPwdInfo with the integer code (0 if
 * the key is absent) and puts msg into TOAST, leaving the success check to the caller.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet(Conn.SETPWD)
public class PostSetPwd extends BaseAsyPost<PostSetPwd.SetPwdInfo> {

    public String pwd;
    public PostSetPwd(AsyCallBack<SetPwdInfo> back) {
        super(back);
    }

    @Override
    protected SetPwdInfo parser(JSONObject jb) throws Exception {
        SetPwdInfo info = new SetPwdInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetPwdInfo {
        public int code;
    }
}

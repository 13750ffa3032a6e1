/*
 * Submits a password reset and, whatever the outcome, hands back the server's code, with the msg
 * text stored in the inherited TOAST field.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FORGETPWD)
public class PostForgetPwd extends BaseAsyPost<PostForgetPwd.ForgetPwdInfo> {
    public static class ForgetPwdInfo{
        public int code;
    }

    public String mobile;
    public String code;
    public String pwd;


    public PostForgetPwd(AsyCallBack<ForgetPwdInfo> back) { super(back);   }
    @Override
    protected ForgetPwdInfo parser(JSONObject jsonObject) throws Exception {
        // Never returns null, so callers must check code themselves to tell success from failure.
        ForgetPwdInfo info = new ForgetPwdInfo();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("msg");
        return info;
    }
}

/*
 * Requests an SMS code for mobile and returns a SendCodeInfo whatever the reply, with msg copied
 * into TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SENDSMS)
public class PostSendCode extends BaseAsyPost<PostSendCode.SendCodeInfo> {

    public String mobile;
    public PostSendCode(AsyCallBack<SendCodeInfo> back) {
        super(back);
    }

    @Override
    protected SendCodeInfo parser(JSONObject jb) throws Exception {
        SendCodeInfo info = new SendCodeInfo();
        // The code is kept as a string and never checked here, so the caller must judge success; a
        // missing code reads as an empty string.
        info.code = jb.optString("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SendCodeInfo {
        public String code;
    }
}

/*
 * Registers a push alias for the user and returns the reply's code. msg goes to TOAST, and an info
 * is returned for every code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CREATEJPUSHACCOUNT)
public class PostCreateJpushAccount extends BaseAsyPost {
    public static class CreateJpushAccountInfo{
        public int code;
    }

    public PostCreateJpushAccount(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Alias supplied by the caller before the request is sent.
     */
    public String alias;


    @Override
    protected CreateJpushAccountInfo parser(JSONObject obj) throws Exception {
        CreateJpushAccountInfo info = new CreateJpushAccountInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

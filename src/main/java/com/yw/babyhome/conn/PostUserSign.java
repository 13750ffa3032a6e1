/*
 * Submits a sign-in with time and, on code 1, has Gson map the full response onto a SignInBean;
 * other codes give null. It extends raw BaseAsyPost, so the callback receives an Object to cast.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.SignInBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户签到
 */
@HttpInlet(Conn.USERSIGN)
public class PostUserSign extends BaseAsyPost {

    public String time;
    public PostUserSign(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jb) throws Exception {
        SignInBean info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new Gson().fromJson(jb.toString(), SignInBean.class);
        }

        return info;
    }
}

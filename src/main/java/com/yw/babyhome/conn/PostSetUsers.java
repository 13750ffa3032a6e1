/*
 * Updates a profile from birthday, gender, uname and avatar, all strings, with no user id field.
 * The parser returns a SetUserInfo holding the integer code and copies msg into TOAST, so it never
 * yields null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SETUSERS)
public class PostSetUsers extends BaseAsyPost<PostSetUsers.SetUserInfo> {

    public String birthday;
    public String gender;
    public String uname;
    public String avatar;

    public PostSetUsers(AsyCallBack<SetUserInfo> back) {
        super(back);
    }

    @Override
    protected SetUserInfo parser(JSONObject jb) throws Exception {
        SetUserInfo info = new SetUserInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetUserInfo{
        public int code;
    }
}

/*
 * Sends an application made of code, type, desc and uname. The request's code field is a string,
 * while the reply's numeric code goes into the int UserApplyInfo.code; msg is copied into TOAST
 * every time.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户申请
 */
@HttpInlet(Conn.USERAPPLY)
public class PostUserApply extends BaseAsyPost<PostUserApply.UserApplyInfo> {

    public String code;
    public String type;
    public String desc;
    public String uname;

    public PostUserApply(AsyCallBack<UserApplyInfo> back) {
        super(back);
    }

    @Override
    protected UserApplyInfo parser(JSONObject jb) throws Exception {
        UserApplyInfo info = new UserApplyInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class UserApplyInfo{
        public int code;
    }
}

/*
 * Requests account log-off and returns the server's code, putting msg into TOAST regardless of
 * outcome.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGOFF)
public class PostLogOff extends BaseAsyPost<PostLogOff.LogOffInfo> {
    public static class LogOffInfo{
        public int code;
    }


    public PostLogOff(AsyCallBack<LogOffInfo> back) { super(back);   }

    @Override
    protected LogOffInfo parser(JSONObject jsonObject) throws Exception {
        // Never returns null, so the caller must read code to know whether the log-off succeeded.
        LogOffInfo info = new LogOffInfo();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("msg");
        return info;
    }
}

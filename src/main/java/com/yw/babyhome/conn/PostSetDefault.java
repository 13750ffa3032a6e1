/*
 * Marks the address with the given id as default. The parser always builds a SetDefaultInfo with
 * the integer code, which optInt sets to 0 when absent, copies msg into TOAST and reads no data
 * payload.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置默认地址
 */
@HttpInlet(Conn.SETDEFAULTADDRESS)
public class PostSetDefault extends BaseAsyPost<PostSetDefault.SetDefaultInfo> {

    public String id;

    public PostSetDefault(AsyCallBack<SetDefaultInfo> back) {
        super(back);
    }

    @Override
    protected SetDefaultInfo parser(JSONObject jb) throws Exception {
        SetDefaultInfo info = new SetDefaultInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetDefaultInfo{
        public int code;
    }
}

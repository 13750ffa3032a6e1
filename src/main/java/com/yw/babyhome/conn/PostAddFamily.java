/*
 * Binds or unbinds a family member and reports the reply's code, storing msg in TOAST. An info is
 * returned for every code, so callers decide success by checking info.code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADDFAMILY)
public class PostAddFamily extends BaseAsyPost {

    public PostAddFamily(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }
    public static class AddFamilyInfo{
        public int code;
    }

    /**
     * This code is the request's String value and is separate from AddFamilyInfo.code, the int
     * read back from the reply.
     */
    public String code;
    public String mobile;
    public String type;

    @Override
    protected AddFamilyInfo parser(JSONObject obj) throws Exception {
        AddFamilyInfo info = new AddFamilyInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

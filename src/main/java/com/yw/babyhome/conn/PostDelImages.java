/*
 * Deletes the images listed in ids, returning the reply's code with msg copied to TOAST. The info
 * is non-null whatever the code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELIMAGES)
public class PostDelImages extends BaseAsyPost {

    public static class DelImageInfo {
        public int code;
    }

    public PostDelImages(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public String ids;

    @Override
    protected DelImageInfo parser(JSONObject obj) throws Exception {
        DelImageInfo info = new DelImageInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

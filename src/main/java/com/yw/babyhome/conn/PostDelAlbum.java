/*
 * Deletes the albums named in ids and returns the reply's code, storing msg in TOAST. Failures
 * also return an info, so callers must check info.code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELALBUM)
public class PostDelAlbum extends BaseAsyPost {

    public static class DelAlbumInfo {
        public int code;
    }

    public PostDelAlbum(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public String ids;

    @Override
    protected DelAlbumInfo parser(JSONObject obj) throws Exception {
        DelAlbumInfo info = new DelAlbumInfo();
        info.code = obj.optInt("code");
        TOAST = obj.optString("msg");
        return info;
    }
}

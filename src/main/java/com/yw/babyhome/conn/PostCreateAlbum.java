/*
 * Creates an album with the given name and returns the reply's code, keeping msg in TOAST; an info
 * comes back for success and failure alike.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CREATEALBUM)
public class PostCreateAlbum extends BaseAsyPost {

    public static class CreateAlbumInfo {
        public int code;
    }

    public PostCreateAlbum(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public String name;


    @Override
    protected CreateAlbumInfo parser(JSONObject obj) throws Exception {
        CreateAlbumInfo info = new CreateAlbumInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

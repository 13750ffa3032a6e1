/*
 * Adds images to an album and hands back the reply code, with msg saved to TOAST. parser always
 * builds a new info, so the result is never null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.ADDIMAGES)
public class PostAddImages extends BaseAsyPost {

    public static class AddImagesInfo {
        public int code;
    }

    /**
     * Target album and image list supplied by the caller; parser reads neither, so the result has
     * the same shape whether images is empty or null.
     */
    public String album_id;
    public List<String> images;

    @Override
    protected AddImagesInfo parser(JSONObject obj) throws Exception {
        AddImagesInfo info = new AddImagesInfo();
        info.code = obj.optInt("code");
        TOAST = obj.optString("msg");
        return info;
    }

    public PostAddImages(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }
}

/*
 * Posts video_id together with class_id. The parser skips any data block and returns only the
 * integer code (0 if absent), copying msg into TOAST for the caller.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SETVIDEO)
public class PostSetVideo extends BaseAsyPost<PostSetVideo.SetVideoInfo> {

    public String video_id;
    public String class_id;

    public PostSetVideo(AsyCallBack<SetVideoInfo> back) {
        super(back);
    }

    @Override
    protected SetVideoInfo parser(JSONObject jb) throws Exception {
        SetVideoInfo info = new SetVideoInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class SetVideoInfo{
        public int code;
    }
}

/*
 * Posts channel_id and type and reduces the reply to its integer code, 0 when absent, copying msg
 * into TOAST. The result object is always created, so it is never null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.VIDEODURATION)
public class PostVideoDuration extends BaseAsyPost<PostVideoDuration.VideoDurationInfo> {

    public String channel_id;
    public String type;

    public PostVideoDuration(AsyCallBack<VideoDurationInfo> back) {
        super(back);
    }

    @Override
    protected VideoDurationInfo parser(JSONObject jb) throws Exception {
        VideoDurationInfo info = new VideoDurationInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class VideoDurationInfo{
        public int code;
    }
}

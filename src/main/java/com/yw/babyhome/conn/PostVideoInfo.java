/*
 * Sends a request to the endpoint named by Conn.VIDEOINFO through BaseAsyPost and turns the JSON
 * reply into a VideoInfo. parser checks "code" first. Only 1 yields an object. Any other value
 * yields null, and so does a missing key, because optInt returns 0. With code 1 the fields are
 * copied one by one from the "data" object.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.VIDEOINFO)
public class PostVideoInfo extends BaseAsyPost {
    public String id;//视频id

    public PostVideoInfo(AsyCallBack back) {
        super(back);
    }

    @Override
    protected VideoInfo parser(JSONObject o) throws Exception {
        int code = o.optInt("code");
        if (code == 1) {
            VideoInfo videoInfo = new VideoInfo();
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                // The opt getters never throw on a missing key: strings fall back to "" and
                // numbers to 0, so callers can't tell a missing field from an empty one.
                videoInfo.id = data.optString("id");
                videoInfo.channelId = data.optString("channelId");
                videoInfo.hlsUrl = data.optString("hlsUrl");
                videoInfo.image = data.optString("image");
                videoInfo.name = data.optString("name");
                videoInfo.liveToken = data.optString("liveToken");
                videoInfo.device_id = data.optString("device_id");
                // The time pairs and current_time are read as longs; a missing or non-numeric
                // value becomes 0 rather than failing the parse.
                videoInfo.s_stime = data.optLong("s_stime");
                videoInfo.s_etime = data.optLong("s_etime");
                videoInfo.x_stime = data.optLong("x_stime");
                videoInfo.x_etime = data.optLong("x_etime");
                videoInfo.t_stime = data.optLong("t_stime");
                videoInfo.t_etime = data.optLong("t_etime");
                videoInfo.flag_switch = data.optString("flag_switch");
                videoInfo.type = data.optString("type");
                videoInfo.plat = data.optString("plat");
                videoInfo.zoom_status = data.optString("zoom_status");
                videoInfo.defiMode = data.optInt("defiMode");
                videoInfo.is_show = data.optString("is_show");
                videoInfo.device_sn = data.optString("device_sn");
                videoInfo.accessToken = data.optString("accessToken");
                videoInfo.playToken = data.optString("playToken");
                videoInfo.current_time = data.optLong("current_time");
                videoInfo.show_duration = data.optInt("show_duration");
            }
            return videoInfo;
        }
        return null;
    }

    /**
     * Plain holder filled only by parser; one field per key of the reply's "data" object, with no
     * checks on the values.
     */
    public static class VideoInfo {
        public String id;
        public String channelId;
        public String hlsUrl;
        public String image;
        public String name;
        public String liveToken;
        public String device_id;
        public long s_stime;
        public long s_etime;
        public long x_stime;
        public long x_etime;
        public long t_stime;
        public long t_etime;
        public String flag_switch;
        public String type;
        public String plat;
        public String zoom_status;
        public int defiMode;
        public String is_show;
        public String device_sn;
        public String accessToken;
        public String playToken;
        public long current_time;
        public int show_duration;
    }
}

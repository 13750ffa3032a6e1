/*
 * Posts with no fields of its own and reads back only the integer code, 0 when missing, plus msg
 * into TOAST. The result object is always created, so callers never get null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.VIDEOSHOWSCORE)
public class PostShowScore extends BaseAsyPost<PostShowScore.ShowScoreInfo> {

    public PostShowScore(AsyCallBack<ShowScoreInfo> back) {
        super(back);
    }

    @Override
    protected ShowScoreInfo parser(JSONObject jb) throws Exception {
        ShowScoreInfo info = new ShowScoreInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    public static class ShowScoreInfo{
        public int code;
    }
}

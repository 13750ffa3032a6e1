/*
 * Fetches one journal entry by the caller-set id. When code is 1, it copies the data object's id,
 * name, intro and time strings into a JournalDetailInfo; other codes return null.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.JOURNALINFO)
public class PostJournalDetail extends BaseAsyPost<PostJournalDetail.JournalDetailInfo> {
    public static class JournalDetailInfo{
        public String id;
        public String name;
        public String intro;
        public String time;
    }

    public String id;


    public PostJournalDetail(AsyCallBack<JournalDetailInfo> back) { super(back);   }

    @Override
    protected JournalDetailInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            JournalDetailInfo info = new JournalDetailInfo();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // If data is missing, the result is non-null with all four fields null, so success
            // does not guarantee content.
            if(jsonObject1 != null){
                info.id = jsonObject1.optString("id");
                info.name = jsonObject1.optString("name");
                info.intro = jsonObject1.optString("intro");
                info.time = jsonObject1.optString("time");
            }
            return info;
        }
        return null;
    }
}

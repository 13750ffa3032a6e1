/*
 * Publishes a journal entry built from the caller-set title and content. Whatever the outcome, it
 * returns the server code and stores msg in TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.JOURNALPUBLISH)
public class PostJournalPublish extends BaseAsyPost<PostJournalPublish.JournalPublishInfo> {
    public static class JournalPublishInfo{
        public int code;
    }

    public String title;
    public String content;


    public PostJournalPublish(AsyCallBack<JournalPublishInfo> back) { super(back);   }

    @Override
    protected JournalPublishInfo parser(JSONObject jsonObject) throws Exception {
        // Never null, so callers distinguish success from failure only by code.
        JournalPublishInfo info = new JournalPublishInfo();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("msg");
        return info;
    }
}

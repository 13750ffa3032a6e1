/*
 * Deletes journal entries in a batch given by ids and returns the reply code. msg lands in TOAST
 * for both success and failure.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELJOURNAL)
public class PostDelJournal extends BaseAsyPost {

    public static class DelJournalInfo {
        public int code;
    }

    public PostDelJournal(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public String ids;

    @Override
    protected DelJournalInfo parser(JSONObject obj) throws Exception {
        DelJournalInfo info = new DelJournalInfo();
        info.code = obj.optInt("code");
        TOAST = obj.optString("msg");
        return info;
    }
}

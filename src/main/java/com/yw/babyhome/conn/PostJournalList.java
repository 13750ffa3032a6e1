/*
 * Fetches a page of journal entries, mapping the entire response onto JournalBean with Gson when
 * code is 1 and returning null otherwise.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.JournalBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.JOURNALLIST)
public class PostJournalList extends BaseAsyPost<JournalBean> {

    public int page;
    public int count;


    public PostJournalList(AsyCallBack<JournalBean> back) { super(back);   }

    @Override
    protected JournalBean parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            // The full envelope is parsed, so JournalBean's fields must match top-level keys such
            // as data.
            return new Gson().fromJson(jsonObject.toString(), JournalBean.class);
        }
        return null;
    }

}

/*
 * Sends school_id to the endpoint named by Conn.VIDEOLIST. When the reply's code is 1, Gson maps
 * the whole reply into a BabyOnlineBean; any other code returns null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.BabyOnlineBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.VIDEOLIST)
public class PostVideoList extends BaseAsyPost {
    public String school_id;//幼儿园id

    public PostVideoList(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject o) throws Exception {
        int code = o.optInt("code");
        if (code == 1) {
            // Gson gets the full reply text, not just "data", so BabyOnlineBean has to mirror the
            // top-level JSON shape.
            return new Gson().fromJson(o.toString(), BabyOnlineBean.class);
        }
        return null;
    }
}

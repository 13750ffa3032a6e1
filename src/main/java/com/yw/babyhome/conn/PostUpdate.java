/*
 * Checks for a newer app version. On code 1 it returns an UpdateInfo filled from data with four
 * strings; any other code returns null, and nothing is stored in TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.VERSION)
public class PostUpdate extends BaseAsyPost<PostUpdate.UpdateInfo> {

    public PostUpdate(AsyCallBack<UpdateInfo> back) {
        super(back);
    }

    @Override
    protected UpdateInfo parser(JSONObject jb) throws Exception {
        UpdateInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new UpdateInfo();
            JSONObject data = jb.optJSONObject("data");
            // Without data the result is still a non-null UpdateInfo whose four fields stay null.
            // This differs from the empty strings optString gives for keys missing inside data.
            if (null != data) {
                info.newversion = data.optString("newversion");
                // enforce_switch is kept as raw text and is not interpreted here.
                info.enforce_switch = data.optString("enforce_switch");
                info.content = data.optString("content");
                info.downloadurl = data.optString("downloadurl");
            }

        }

        return info;
    }

    public static class UpdateInfo {
        public String newversion;
        public String enforce_switch;
        public String content;
        public String downloadurl;
    }
}

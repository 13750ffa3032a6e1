/*
 * Asks the server whether ads should be shown, returning the data object's adv_show string on code
 * 1 and null otherwise.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETADVSTATUS)
public class PostGetAdvStatus extends BaseAsyPost<PostGetAdvStatus.GetAdvStatusInfo> {
    public static class GetAdvStatusInfo{
        public String adv_show;
    }


    public PostGetAdvStatus(AsyCallBack<GetAdvStatusInfo> back) { super(back);   }

    @Override
    protected GetAdvStatusInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            GetAdvStatusInfo info = new GetAdvStatusInfo();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // Without a data object, adv_show stays null rather than empty, so callers must handle
            // null as well as "" when comparing it.
            if(jsonObject1 != null){
                info.adv_show = jsonObject1.optString("adv_show");
            }
            return info;
        }
        return null;
    }
}

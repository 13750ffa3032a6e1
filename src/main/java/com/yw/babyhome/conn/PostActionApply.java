/*
 * Submits an application and returns only the reply's code, copying msg into TOAST. No success
 * check is made, so a failure code still produces a non-null info.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ACTIONAPPLY)
public class PostActionApply extends BaseAsyPost {


    public static class ActionApplyInfo{
        public int code;
    }
    public PostActionApply(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Request values for the caller to set before sending; this class never reads them itself.
     */
    public int apply_type;
    public int class_id;
    public int id;



    @Override
    protected ActionApplyInfo parser(JSONObject obj) throws Exception {
        ActionApplyInfo info = new ActionApplyInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

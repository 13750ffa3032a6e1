/*
 * Deletes one address by id and reports the reply's code, storing msg in TOAST. A missing code
 * reads as 0 through optInt.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELETEADDRESS)
public class PostDeleteAddress extends BaseAsyPost {

    public static class DeleteAddressInfo {
        public int code;
    }

    public PostDeleteAddress(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public String id;

    @Override
    protected DeleteAddressInfo parser(JSONObject obj) throws Exception {
        DeleteAddressInfo info = new DeleteAddressInfo();
        info.code = obj.optInt("code");
        TOAST= obj.optString("msg");
        return info;
    }
}

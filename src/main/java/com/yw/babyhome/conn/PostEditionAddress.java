/*
 * Adds or edits an address and returns the reply's code, with msg written to TOAST for every
 * outcome.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDITIONADDRESS)
public class PostEditionAddress extends BaseAsyPost {

    public static class EditionAddressInfo {
        public int code;
    }

    public PostEditionAddress(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Address values for the caller to fill. They use the same names as the keys PostAddressList
     * reads, and is_default is an int just as that list reads it.
     */
    public String id;
    public String uname;
    public String mobile;
    public String address;
    public int is_default;
    public String area;
    public String city;
    public String province;

    @Override
    protected EditionAddressInfo parser(JSONObject obj) throws Exception {
        EditionAddressInfo info = new EditionAddressInfo();
        info.code = obj.optInt("code");
        TOAST = obj.optString("msg");
        return info;
    }
}

/*
 * Submits kitchen details for school_id: the strings wc, tp, wac, zc and desc, plus a list of
 * images. The reply is reduced to its integer code, and msg is placed in TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.SETKITCHEN)
public class PostSetKitchen extends BaseAsyPost<PostSetKitchen.SetKitchenInfo> {

    public String wc;
    public String tp;
    public String wac;
    public String zc;
    public String desc;
    public String school_id;
    public List<String> images;

    public PostSetKitchen(AsyCallBack<SetKitchenInfo> back) {
        super(back);
    }

    @Override
    protected SetKitchenInfo parser(JSONObject jb) throws Exception {
        SetKitchenInfo info = new SetKitchenInfo();
        info.code = jb.optInt("code");
        TOAST = jb.optString("msg");
        return info;
    }

    // List fields are sent as "name[]" form keys
    @Override
    protected String fieldKey(String key, int index) {
        // The index is ignored, so every element shares one key: fieldKey("images", 0), ("images",
        // 1) and ("images", 2) all give images[].
        return key + "[]";
    }

    public static class SetKitchenInfo {
        public int code;
    }
}

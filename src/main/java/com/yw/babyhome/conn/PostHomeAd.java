/*
 * Fetches a single home-screen ad, returning its image and jump_image strings when code is 1 and
 * null otherwise.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADV)
public class PostHomeAd extends BaseAsyPost<PostHomeAd.HomeAdInfo> {
    public static class HomeAdInfo{
        public String image;
        public String jump_image;
    }

    /**
     * Public int that stays 0 unless the caller sets it; parser does not use it.
     */
    public int position;

    public PostHomeAd(AsyCallBack<HomeAdInfo> back) { super(back);   }

    @Override
    protected HomeAdInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            HomeAdInfo info = new HomeAdInfo();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // A missing data object leaves both strings null in a non-null result.
            if(jsonObject1 != null){
                info.image = jsonObject1.optString("image");
                info.jump_image = jsonObject1.optString("jump_image");
            }
            return info;
        }
        return null;
    }
}

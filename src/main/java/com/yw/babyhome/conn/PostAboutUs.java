/*
 * Requests the about-us details and copies the reply's data object into AboutUsInfo field by
 * field. A result comes back only when code is 1 and data is a JSON object. Any other case yields
 * null, so the receiving side must be ready for a null result.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ABOUTUS)
public class PostAboutUs extends BaseAsyPost {

    /**
     * Plain holder filled by parser; once data exists, optString leaves each field as "" rather
     * than null when its key is missing.
     */
    public static class AboutUsInfo {
        public String corporate_name;//公司名
        public String intro;//简介
        public String mobile;//客服电话
        public String email;//客服邮箱
        public String address;//客服地址
        public String beian;//版权申明
        public String logo;//图标url


    }


    public PostAboutUs(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Example: {"code":1,"data":{"mobile":"123"}} gives an info with mobile "123" and the other
     * six fields "". {"code":0}, or a code-1 reply without a data object, falls through to null.
     */
    @Override
    protected AboutUsInfo parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            AboutUsInfo info = new AboutUsInfo();
            JSONObject data = obj.optJSONObject("data");
            if(data != null){
                info.corporate_name = data.optString("corporate_name");
                info.intro = data.optString("intro");
                info.mobile = data.optString("mobile");
                info.email = data.optString("email");
                info.address = data.optString("address");
                info.beian = data.optString("beian");
                info.logo = data.optString("logo");
                return info;
            }
        }



        return null;
    }
}

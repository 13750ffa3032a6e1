/*
 * Fetches one address record and, when code is 1, copies the fields of the data object into a flat
 * AddressInfo. Other codes give null and leave TOAST untouched. The public id field is set by the
 * caller and is not read during parsing.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETADDRESSINFO)
public class PostGetAddressInfo extends BaseAsyPost<PostGetAddressInfo.AddressInfo> {
    public static class AddressInfo{
        public String id;
        public String uname;
        public String mobile;
        public String province;
        public String city;
        public String area;
        public String address;
        public int is_default;
        public int code;
    }

    public String id;


    public PostGetAddressInfo(AsyCallBack<AddressInfo> back) { super(back);   }

    @Override
    protected AddressInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            AddressInfo info = new AddressInfo();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // Always 1 here, since only successful responses reach this line.
            info.code = jsonObject.optInt("code");
            // If data is missing, the info is still returned with code 1 but with every string
            // field null and is_default 0, so success does not mean an address was found.
            if(jsonObject1 != null){
                info.id = jsonObject1.optString("id");
                info.uname = jsonObject1.optString("uname");
                info.mobile = jsonObject1.optString("mobile");
                info.province = jsonObject1.optString("province");
                info.city = jsonObject1.optString("city");
                info.area = jsonObject1.optString("area");
                info.address = jsonObject1.optString("address");
                info.is_default = jsonObject1.optInt("is_default");
            }
            return info;

        }
        return null;
    }
}

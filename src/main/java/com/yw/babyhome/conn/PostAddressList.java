/*
 * Fetches a page of saved addresses and converts each element of the data array into an
 * AddressManagerBean. Unlike most parsers here it ignores code. Any non-null reply yields an info
 * object, whose list is empty when data is missing or is not an array.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.AddressManagerBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ADDRESSLIST)
public class PostAddressList extends BaseAsyPost {

    public static class AddressListInfo {
        public List<AddressManagerBean> addressList = new ArrayList<>();
    }

    public PostAddressList(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Paging values for the caller to set; parser does not read them.
     */
    public int page;
    public int count;

    @Override
    protected AddressListInfo parser(JSONObject obj) throws Exception {
        if (obj != null) {
            AddressListInfo info = new AddressListInfo();
            JSONArray dataArr = obj.optJSONArray("data");
            if (dataArr != null) {
                // Entries keep the server's order, and nothing de-duplicates by id, so an address
                // that arrives twice is added twice.
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject temp = dataArr.optJSONObject(i);
                    AddressManagerBean bean = new AddressManagerBean();
                    bean.setId(temp.optString("id"));
                    bean.setUname(temp.optString("uname"));
                    bean.setMobile(temp.optString("mobile"));
                    bean.setProvince(temp.optString("province"));
                    bean.setCity(temp.optString("city"));
                    bean.setArea(temp.optString("area"));
                    bean.setAddress(temp.optString("address"));
                    // is_default is read as an int, so a missing key gives 0, while id and the
                    // text fields give "".
                    bean.setIs_default(temp.optInt("is_default"));
                    info.addressList.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

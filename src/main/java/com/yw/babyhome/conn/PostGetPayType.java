/*
 * Loads the available payment options. A response with code 1 becomes a GetPayTypeInfo listing one
 * PayTypeBean per data element, each carrying id, name and money as strings; any other code gives
 * null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.PayTypeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GETPAYTYPE)
public class PostGetPayType extends BaseAsyPost<PostGetPayType.GetPayTypeInfo> {
    public static class GetPayTypeInfo{
        /**
         * Empty by default, so a success without data still yields an empty, non-null list.
         */
        public List<PayTypeBean> list = new ArrayList<>();
    }


    public PostGetPayType(AsyCallBack<GetPayTypeInfo> back) { super(back);   }

    @Override
    protected GetPayTypeInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            GetPayTypeInfo info = new GetPayTypeInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    PayTypeBean bean = new PayTypeBean();
                    bean.setId(jsonObject1.optString("id"));
                    bean.setName(jsonObject1.optString("name"));
                    // money is read with optString, so a numeric 9.9 in the JSON arrives as the
                    // string "9.9" and is not parsed into a number here.
                    bean.setMoney(jsonObject1.optString("money"));
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

/*
 * Fetches kitchen data for the school given in school_id, deserializing the whole response into a
 * KitchenBean with Gson on code 1. Other codes return null without setting TOAST.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.KitchenBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.KITCHEN)
public class PostKitchen extends BaseAsyPost<KitchenBean> {

    public String school_id;

    public PostKitchen(AsyCallBack<KitchenBean> back) { super(back);   }

    @Override
    protected KitchenBean parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            return new Gson().fromJson(jsonObject.toString(),KitchenBean.class);
        }
        return null;
    }

}

/*
 * Loads the home-screen data by handing the whole response, envelope included, to Gson as a
 * HomeBean when code is 1. Otherwise it stores msg in TOAST and returns null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.HomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HOMEPAGE)
public class PostHomePage extends BaseAsyPost<HomeBean> {
    public String school_id;

    public PostHomePage(AsyCallBack<HomeBean> back) { super(back);   }

    @Override
    protected HomeBean parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            return new Gson().fromJson(jsonObject.toString(), HomeBean.class);
        }else{
            TOAST = jsonObject.optString("msg");
            return null;
        }

    }
}

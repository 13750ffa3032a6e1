/*
 * Fetches the current user's profile and, when the response code is 1, builds a LoginBean from the
 * data object, including the schools listed under school_list. Other codes return null without
 * setting TOAST. The field mapping matches PostLogin's, except that user_id and push_account are
 * not read here.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.bean.SchoolListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GETUSERS)
public class PostGetUser extends BaseAsyPost<LoginBean> {

    public PostGetUser(AsyCallBack<LoginBean> back) { super(back);   }

    @Override
    protected LoginBean parser(JSONObject jsonObject) throws Exception {
        // code is read as a string and compared with "1", which matches both a numeric 1 and a
        // quoted "1" in the JSON.
        if("1".equals(jsonObject.optString("code"))){
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            LoginBean bean = new LoginBean();
            // With no data object, the bean comes back empty but non-null, so a success still
            // reaches the caller.
            if(jsonObject1 != null){
                bean.setToken(jsonObject1.optString("token"));
                bean.setUsername(jsonObject1.optString("username"));
                bean.setNickname(jsonObject1.optString("nickname"));
                bean.setAvatar(jsonObject1.optString("avatar"));
                bean.setLevel_name(jsonObject1.optString("level_name"));
                bean.setLevel(jsonObject1.optInt("level"));
                bean.setGender(jsonObject1.optString("gender"));
                bean.setBirthday(jsonObject1.optString("birthday"));
                bean.setBio(jsonObject1.optString("bio"));
                bean.setScore(jsonObject1.optString("score"));
                bean.setVip_etime(jsonObject1.optString("vip_etime"));
                bean.setIs_pwd(jsonObject1.optString("is_pwd"));
                JSONArray jsonArray = jsonObject1.optJSONArray("school_list");
                if(jsonArray != null){
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        SchoolListBean bean1 = new SchoolListBean();
                        bean1.setId(jsonObject2.optString("id"));
                        bean1.setName(jsonObject2.optString("name"));
                        bean1.setCode(jsonObject2.optString("code"));
                        // Appends to the bean's own schoolListBeans list, so each school keeps its
                        // id, name and code in response order.
                        bean.schoolListBeans.add(bean1);
                    }
                }

            }
            return bean;
        }
        return null;
    }
}

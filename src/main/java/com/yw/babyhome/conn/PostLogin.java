/*
 * Logs a user in with the caller-set type, mobile and code, building a LoginBean from the data
 * object when the response code is 1. The bean gets the token, profile fields, level, user id, VIP
 * end time, password flag, push account and the schools under school_list. On any other code, the
 * server's msg is put in TOAST and null is returned.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.bean.SchoolListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.LOGIN)
public class PostLogin extends BaseAsyPost<LoginBean> {
    public String type;
    public String mobile;
    /**
     * This request field is separate from the response's code key that parser reads.
     */
    public String code;

    public PostLogin(AsyCallBack<LoginBean> back) { super(back);   }

    @Override
    protected LoginBean parser(JSONObject jsonObject) throws Exception {
        // Compared as a string, so a numeric or quoted 1 both count as success.
        if("1".equals(jsonObject.optString("code"))){
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            LoginBean bean = new LoginBean();
            // A success without data still returns an empty, non-null bean.
            if(jsonObject1 != null){
                bean.setToken(jsonObject1.optString("token"));
                bean.setUsername(jsonObject1.optString("username"));
                bean.setNickname(jsonObject1.optString("nickname"));
                bean.setAvatar(jsonObject1.optString("avatar"));
                bean.setLevel_name(jsonObject1.optString("level_name"));
                bean.setGender(jsonObject1.optString("gender"));
                bean.setBirthday(jsonObject1.optString("birthday"));
                bean.setBio(jsonObject1.optString("bio"));
                bean.setScore(jsonObject1.optString("score"));
                bean.setLevel(jsonObject1.optInt("level"));
                bean.setUser_id(jsonObject1.optString("user_id"));
                bean.setVip_etime(jsonObject1.optString("vip_etime"));
                bean.setIs_pwd(jsonObject1.optString("is_pwd"));
                bean.setPush_account(jsonObject1.optString("push_account"));
                // Each school element adds a SchoolListBean with id, name and code to the bean's
                // schoolListBeans, in response order.
                JSONArray jsonArray = jsonObject1.optJSONArray("school_list");
                if(jsonArray != null){
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                        SchoolListBean bean1 = new SchoolListBean();
                        bean1.setId(jsonObject2.optString("id"));
                        bean1.setName(jsonObject2.optString("name"));
                        bean1.setCode(jsonObject2.optString("code"));
                        bean.schoolListBeans.add(bean1);
                    }
                }

            }
            return bean;
        }else{
            TOAST = jsonObject.optString("msg");
        }
        return null;
    }
}

/*
 * Lists the users of a class and turns each data element into a SelfPayBean that starts
 * unselected. Code 1 returns the list, which is empty when data is absent. Any other code copies
 * msg into TOAST and returns null, so here TOAST is set only on failure.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.SelfPayBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CLASSUSER)
public class PostClassUser extends BaseAsyPost {
    /**
     * class_id and type are set by the caller and are not read by parser.
     */
    public String class_id;
    public String type;


    public PostClassUser(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    public static class ClassUserInfo {
        public List<SelfPayBean> list = new ArrayList<>();
    }


    @Override
    protected ClassUserInfo parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            ClassUserInfo classUserInfo = new ClassUserInfo();
            JSONArray array = obj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    SelfPayBean info = new SelfPayBean();
                    // Reply keys differ from the bean names: mobile fills account and vip_etime
                    // fills the end time.
                    info.setAccount(object.optString("mobile"));
                    info.setEndTime(object.optString("vip_etime"));
                    // Each entry begins unchecked, so nothing is selected right after a load.
                    info.setCheck(false);
                    info.setName(object.optString("username"));
                    info.setId(object.optString("id"));
                    // One id fills both id and number; for example, id "42" also makes number
                    // "42".
                    info.setNumber(object.optString("id"));
                    classUserInfo.list.add(info);
                }
            }
            return classUserInfo;
        } else {
            TOAST = obj.optString("msg");
            return null;
        }
    }
}

/*
 * Loads lesson plan entries. On code 1, each data element becomes a PrepareLessonBean with id,
 * name and a picture URL taken from image; on any other code, the server's msg goes into TOAST and
 * null is returned.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.PrepareLessonBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ROBOTLESSONPLAN)
public class PostLessonPlan extends BaseAsyPost<PostLessonPlan.LessonPlanInfo> {
    public static class LessonPlanInfo{
        /**
         * Initialised empty, so a success without data still gives a usable list.
         */
        public List<PrepareLessonBean> list = new ArrayList<>();
    }

    public PostLessonPlan(AsyCallBack<LessonPlanInfo> back) { super(back);   }

    @Override
    protected LessonPlanInfo parser(JSONObject jsonObject) throws Exception {

        if(jsonObject.optInt("code") == 1){
            LessonPlanInfo info = new LessonPlanInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    PrepareLessonBean bean = new PrepareLessonBean();
                    bean.setId(jsonObject1.optString("id"));
                    bean.setName(jsonObject1.optString("name"));
                    // The image key is stored as picUrl; a missing key gives an empty string
                    // rather than null.
                    bean.setPicUrl(jsonObject1.optString("image"));
                    info.list.add(bean);
                }
            }
            return info;
        }else{
            TOAST = jsonObject.optString("msg");
            return null;
        }
    }
}

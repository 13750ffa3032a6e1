/*
 * Loads lesson categories with their lessons for the caller-set cate_id. Each data element becomes
 * a LessonBean with id and name, and its nested list array becomes LessonDetailBeans carrying id,
 * name as title and bk_image as pic. A code other than 1 yields null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.LessonBean;
import com.yw.babyhome.bean.LessonDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ROBOTLESSONINFO)
public class PostLessonInfo extends BaseAsyPost<PostLessonInfo.LessonInfo> {
    public static class LessonInfo{
        public List<LessonBean> list = new ArrayList<>();
    }

    public String cate_id;


    public PostLessonInfo(AsyCallBack<LessonInfo> back) { super(back);   }

    @Override
    protected LessonInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            LessonInfo info = new LessonInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    LessonBean bean = new LessonBean();
                    bean.setId(jsonObject1.optString("id"));
                    bean.setName(jsonObject1.optString("name"));
                    // Created for each category and always attached, so a category with no list
                    // array still gets an empty, non-null lesson list.
                    List<LessonDetailBean> list = new ArrayList<>();
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("list");
                    if(jsonArray1 != null){
                        for(int j = 0; j < jsonArray1.length(); j++){
                            JSONObject jsonObject2 = jsonArray1.optJSONObject(j);
                            LessonDetailBean bean1 = new LessonDetailBean();
                            bean1.setId(jsonObject2.optString("id"));
                            // The server's name and bk_image keys are stored under the bean's
                            // title and pic fields.
                            bean1.setTitle(jsonObject2.optString("name"));
                            bean1.setPic(jsonObject2.optString("bk_image"));
                            list.add(bean1);
                        }
                    }
                    bean.setLessonList(list);
                    // Categories keep the response order: two data elements with three and zero
                    // lessons give two beans with lists of size 3 and 0.
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

/*
 * Loads the grades of a school as a two-level list. Each data element becomes a FirstBean with its
 * name and id, and its class_list entries become SecChildList children. Class ids and names are
 * also kept as parallel string lists, so index k in each list refers to the same class. A code
 * other than 1 gives null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.FirstBean;
import com.yw.babyhome.bean.SecChildList;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GRADELIST)
public class PostGradeList extends BaseAsyPost<PostGradeList.GradeListInfo> {
    public static class GradeListInfo{
        public List<FirstBean> gradeList = new ArrayList<>();
    }

    public String school_id;


    public PostGradeList(AsyCallBack<GradeListInfo> back) { super(back);   }

    @Override
    protected GradeListInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            GradeListInfo info = new GradeListInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    FirstBean bean = new FirstBean();
                    bean.setTitle(jsonObject1.optString("name"));
                    bean.setId(jsonObject1.optString("id"));
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("class_list");
                    List<SecChildList> classList = new ArrayList<>();
                    List<String> nameList = new ArrayList<>();
                    List<String> classIdList = new ArrayList<>();
                    if(jsonArray1 != null){
                        for(int j = 0; j < jsonArray1.length(); j++){
                            JSONObject jsonObject2 = jsonArray1.optJSONObject(j);
                            SecChildList classBean = new SecChildList();
                            classBean.setId(jsonObject2.optString("id"));
                            classBean.setTitle(jsonObject2.optString("name"));
                            classList.add(classBean);
                            // Added in step with classList and nameList, which keeps the three
                            // lists the same length: three classes give three entries in each.
                            classIdList.add(jsonObject2.optString("id"));
                            nameList.add(jsonObject2.optString("name"));
                            // The three setters run on every pass with the same list objects, so
                            // the bean ends up holding the full lists. When class_list is absent
                            // or empty they never run, and the bean keeps its own defaults.
                            bean.setSecChildList(classList);
                            bean.setChildStringList(nameList);
                            bean.setChildIdList(classIdList);
                        }
                    }
                    info.gradeList.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

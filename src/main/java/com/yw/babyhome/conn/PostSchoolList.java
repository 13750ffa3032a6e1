/*
 * Fetches schools matching search and splits each entry of the data array into two parallel lists
 * of ids and names; codes other than 1 return null without setting TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SCHOOLLIST)
public class PostSchoolList extends BaseAsyPost<PostSchoolList.SchoolListInfo> {

    public String search;

    public PostSchoolList(AsyCallBack<SchoolListInfo> back) {
        super(back);
    }

    @Override
    protected SchoolListInfo parser(JSONObject jb) throws Exception {
        SchoolListInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new SchoolListInfo();
            JSONArray array = jb.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String school_id = object.optString("id");
                    // Id and name are appended in the same pass, so index i in both lists refers
                    // to the same school. A missing key adds an empty string instead of skipping,
                    // which keeps the lists aligned; for two schools, index 1 holds the second
                    // school's id and name.
                    info.schoolIdList.add(school_id);
                    String school_name = object.optString("name");
                    info.schoolNameList.add(school_name);
                }

            }

        }

        return info;
    }

    public static class SchoolListInfo {
        public List<String> schoolNameList;
        public List<String> schoolIdList;

        public SchoolListInfo() {
            schoolNameList = new ArrayList<>();
            schoolIdList = new ArrayList<>();
        }
    }
}

/*
 * Parses video category settings for school_id into two lists. leftList has one SortBean per
 * category, and rightList is a flat sequence in which each category header is followed by its
 * sub-items. Both are filled in the same loop, so the i-th SortBean matches the header built with
 * position i. Codes other than 1 give null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.SortBean;
import com.yw.babyhome.bean.SortItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.VIDEOCONFIG)
public class PostVideoConfig extends BaseAsyPost<PostVideoConfig.VideoConfigInfo> {

    public String school_id;
    public PostVideoConfig(AsyCallBack<VideoConfigInfo> back) {
        super(back);
    }

    @Override
    protected VideoConfigInfo parser(JSONObject jb) throws Exception {
        VideoConfigInfo info = null;
        int code = jb.optInt("code");
        if (code == 1) {
            info = new VideoConfigInfo();
            JSONArray array = jb.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jb1 = array.optJSONObject(i);
                    SortBean bean = new SortBean(jb1.optInt("id"), jb1.optString("name"));
                    // The header is built with 0 first and i fourth, whereas sub-items use 1 and
                    // -1. Its pid is set to its own id so that the sub-items can copy it.
                    SortItem item = new SortItem(0, jb1.optInt("id"), jb1.optString("name"), i, false);
                    item.setPid(jb1.optInt("id"));
                    info.rightList.add(item);

                    JSONArray listArray = jb1.optJSONArray("list");
                    if (null != listArray) {
                        for (int j = 0; j < listArray.length(); j++) {
                            JSONObject jb2 = listArray.optJSONObject(j);
                            // The last argument is true only when is_show is exactly "1". Each
                            // sub-item takes the header's pid; for category 5 with two entries,
                            // rightList gains header 5 and then two items, each with pid 5.
                            SortItem item1 = new SortItem(1, jb2.optInt("id"), jb2.optString("name"), -1, "1".equals(jb2.optString("is_show")));
                            item1.setPid(item.getPid());
                            info.rightList.add(item1);
                        }
                    }

                    // The SortBean is added after its sub-items, but leftList holds only
                    // categories, so its order still follows i.
                    info.leftList.add(bean);
                }
            }
        }

        return info;
    }

    public static class VideoConfigInfo{
        public List<SortBean> leftList;
        public List<SortItem> rightList;

        public VideoConfigInfo() {
            leftList = new ArrayList<>();
            rightList = new ArrayList<>();
        }
    }
}

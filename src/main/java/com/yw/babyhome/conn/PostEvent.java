/*
 * Requests the list declared by Conn.ROBOTEVENT and, when the response code is 1, builds an
 * EventInfo holding one CompetitionBean per element of the data array, in response order. Any
 * other code yields null. Absent keys become empty strings through optString.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.CompetitionBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ROBOTEVENT)
public class PostEvent extends BaseAsyPost<PostEvent.EventInfo> {
    /**
     * Starts with an empty list, so a success response without a data array still reaches the
     * callback as an empty list rather than null.
     */
    public static class EventInfo{
        public List<CompetitionBean> competitionList = new ArrayList<>();
    }

    public PostEvent(AsyCallBack<EventInfo> back) { super(back);   }

    @Override
    protected EventInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            EventInfo info = new EventInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    CompetitionBean bean = new CompetitionBean();
                    bean.setId(jsonObject1.optString("id"));
                    bean.setTitle(jsonObject1.optString("name"));
                    String stime = jsonObject1.optString("time");
                    String etime = jsonObject1.optString("etime");
                    // The start and end strings are joined with a hyphen: time "09:00" and etime
                    // "10:00" give "09:00-10:00", while two absent keys give just "-".
                    String time = stime + "-" + etime;
                    bean.setTime(time);
                    bean.setPic(jsonObject1.optString("image"));
                    bean.setUrl(jsonObject1.optString("url"));
                    info.competitionList.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

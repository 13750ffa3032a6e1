/*
 * Loads a page of duration records for a school and a time. On code 1 Gson binds the entire reply
 * to DataAnalysisBean, and any other code yields null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.DataAnalysisBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DURATIONLIST)
public class PostDurationList extends BaseAsyPost {

    public PostDurationList(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * count, page, school_id and time are set by the caller; parser does not read them.
     */
    public int count;
    public int page;
    public String school_id;
    public String time;



    @Override
    protected Object parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {

            return new Gson().fromJson(obj.toString(),DataAnalysisBean.class);
        }

        return null;
    }
}

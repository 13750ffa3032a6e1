/*
 * Loads a page of albums. When code is 1, Gson maps the whole reply, code included, onto
 * AlbumBean; any other code gives null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.AlbumBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ALBUMLIST)
public class PostAlbumList extends BaseAsyPost {


    public int page;
    public int count;


    public PostAlbumList(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject obj) throws Exception {
        int code = obj.optInt("code");
        if (code == 1) {
            // The reply is turned back into text so that Gson can bind it by field name.
            return new Gson().fromJson(obj.toString(),AlbumBean.class);

        }

        return null;
    }
}

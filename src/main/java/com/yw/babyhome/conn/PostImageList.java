/*
 * Fetches one page of photos in an album. When code is 1, each data element becomes a PhotoBean
 * with its id and image URL; other codes give null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.PhotoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.IMAGELIST)
public class PostImageList extends BaseAsyPost<PostImageList.ImageListInfo> {
    public static class ImageListInfo{
        public List<PhotoBean> list = new ArrayList<>();
    }

    /**
     * album_id, page and count are set by the caller and are not read while parsing.
     */
    public String album_id;
    public int page;
    public int count;


    public PostImageList(AsyCallBack<ImageListInfo> back) { super(back);   }

    @Override
    protected ImageListInfo parser(JSONObject jsonObject) throws Exception {
        if(jsonObject.optInt("code") == 1){
            ImageListInfo info = new ImageListInfo();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if(jsonArray != null){
                // Elements keep the order of the data array, and an empty array gives an empty,
                // non-null list.
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    PhotoBean bean = new PhotoBean();
                    bean.setPhotoId(jsonObject1.optString("id"));
                    bean.setPhotoUrl(jsonObject1.optString("image"));
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }
}

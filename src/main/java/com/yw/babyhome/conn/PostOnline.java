/*
 * Converts a code-1 course-list response into course beans, one per data entry, and returns null
 * for other codes. Several server keys land under different bean names, and three switch fields
 * become booleans.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.CourseBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取在线课程列表
 */
@HttpInlet(Conn.ONLINE)
public class PostOnline extends BaseAsyPost<PostOnline.OnlineInfo> {

	public String cate_id;
	public int page;
	public int count;
	public String type_id;

	public PostOnline(AsyCallBack<OnlineInfo> back) {
		super(back);
	}

	@Override
	protected OnlineInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			OnlineInfo info = new OnlineInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					CourseBean bean = new CourseBean();
					bean.setId(item.optString("id"));
					// The key-to-setter mapping does not follow the names: name goes to title,
					// author to name, duration to time, file to the video URL and desc to level.
					bean.setTitle(item.optString("name"));
					bean.setPic(item.optString("image"));
					bean.setName(item.optString("author"));
					bean.setTime(item.optString("duration"));
					bean.setVideoUrl(item.optString("file"));
					bean.setLevel(item.optString("desc"));
					// Only the exact string "1" counts as true; "0", the empty string from a
					// missing key, or any other value gives false.
					bean.setHot("1".equals(item.optString("hot_switch")));
					bean.setVip("1".equals(item.optString("vip_switch")));
					bean.setShow("1".equals(item.optString("is_show")));
					info.courseList.add(bean);
				}
			}
			return info;
		}
		return null;
	}

	public static class OnlineInfo {
		public List<CourseBean> courseList = new ArrayList<CourseBean>();
	}
}

/*
 * Turns the data array of a code-1 response into category beans holding id, image and name,
 * keeping array order; any other code returns null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.RobotCateBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分类列表
 */
@HttpInlet(Conn.ROBOTCATE)
public class PostRobotCate extends BaseAsyPost<PostRobotCate.RobotCateInfo> {

	public PostRobotCate(AsyCallBack<RobotCateInfo> back) {
		super(back);
	}

	@Override
	protected RobotCateInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			RobotCateInfo info = new RobotCateInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			// An absent data array still returns an info, with an empty list rather than null.
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					RobotCateBean bean = new RobotCateBean();
					bean.setId(item.optString("id"));
					bean.setImage(item.optString("image"));
					bean.setName(item.optString("name"));
					info.list.add(bean);
				}
			}
			return info;
		}
		return null;
	}

	/**
	 * The list is created together with the info, so the parser never hands back a null list.
	 */
	public static class RobotCateInfo {
		public List<RobotCateBean> list = new ArrayList<RobotCateBean>();
	}
}

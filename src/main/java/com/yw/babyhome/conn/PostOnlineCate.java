/*
 * Reads a code-1 response whose data object holds three parts: a list of category type entries, a
 * nested score object and a pay image string. Other codes return null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.OnlineCateBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线课程分类
 */
@HttpInlet(Conn.ONLINECATE)
public class PostOnlineCate extends BaseAsyPost<PostOnlineCate.OnlineCateInfo> {

	public String type_id;

	public PostOnlineCate(AsyCallBack<OnlineCateInfo> back) {
		super(back);
	}

	@Override
	protected OnlineCateInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			OnlineCateInfo info = new OnlineCateInfo();
			JSONObject item = jobj.optJSONObject("data");
			if (item != null) {
				// A missing list leaves cateList empty, but parsing continues on to the score and
				// image parts.
				JSONArray jarr = item.optJSONArray("list");
				if (jarr != null) {
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject jobj1 = jarr.optJSONObject(i);
						OnlineCateBean bean = new OnlineCateBean();
						bean.setType(jobj1.optString("type"));
						bean.setTypeName(jobj1.optString("type_name"));
						info.cateList.add(bean);
					}
				}
				JSONObject score = item.optJSONObject("score");
				// Without a score object, my_score and score_log stay null rather than empty.
				if (score != null) {
					info.my_score = score.optString("my_score");
					info.score_log = score.optString("score_log");
				}
				// Read only when data exists: an absent key gives an empty string, while absent
				// data leaves the field null.
				info.pay_image = item.optString("pay_image");
			}
			return info;
		}
		return null;
	}

	public static class OnlineCateInfo {
		public List<OnlineCateBean> cateList = new ArrayList<OnlineCateBean>();
		public String my_score;
		public String score_log;
		public String pay_image;
	}
}

/*
 * Converts the data array of a code-1 response into a list of score records, one bean per entry in
 * array order; other codes give null.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.MyIntegralBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取我的积分记录
 */
@HttpInlet(Conn.MYSCORE)
public class PostMyScore extends BaseAsyPost<PostMyScore.MyScoreInfo> {

	/**
	 * Not read by the parser; each response is parsed on its own.
	 */
	public int page;
	public int count;

	public PostMyScore(AsyCallBack<MyScoreInfo> back) {
		super(back);
	}

	@Override
	protected MyScoreInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			MyScoreInfo info = new MyScoreInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			// A missing data array yields an info with an empty list, not null.
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					MyIntegralBean bean = new MyIntegralBean();
					// Server keys are renamed here: score becomes the integral, name the title,
					// createtime the time and image the icon.
					bean.setIntegral(item.optString("score"));
					bean.setTitle(item.optString("name"));
					bean.setTime(item.optString("createtime"));
					bean.setIcon(item.optString("image"));
					info.integralList.add(bean);
				}
			}
			return info;
		}
		return null;
	}

	public static class MyScoreInfo {
		public List<MyIntegralBean> integralList = new ArrayList<MyIntegralBean>();
	}
}

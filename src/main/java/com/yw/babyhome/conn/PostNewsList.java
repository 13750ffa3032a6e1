/*
 * Builds a list of news summaries from the data array of a code-1 response, keeping array order;
 * other codes return null, and an absent array gives an empty list.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.NewsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取资讯列表
 */
@HttpInlet(Conn.TOPICLIST)
public class PostNewsList extends BaseAsyPost<PostNewsList.NewsListInfo> {

	/**
	 * Not read by the parser; the response is parsed the same way for any school or page.
	 */
	public String school_id;
	public int page;
	public int count;

	public PostNewsList(AsyCallBack<NewsListInfo> back) {
		super(back);
	}

	@Override
	protected NewsListInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			NewsListInfo info = new NewsListInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					// Summary beans take the same keys as the detail response except content.
					NewsBean bean = new NewsBean();
					bean.setId(item.optString("id"));
					bean.setTitle(item.optString("title"));
					bean.setIntro(item.optString("intro"));
					bean.setTime(item.optString("time"));
					bean.setUname(item.optString("uname"));
					info.list.add(bean);
				}
			}
			return info;
		}
		return null;
	}

	public static class NewsListInfo {
		public List<NewsBean> list = new ArrayList<NewsBean>();
	}
}

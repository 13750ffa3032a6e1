/*
 * Parses the detail of a single news item from the data object when code is 1, returning null for
 * other codes.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取资讯详情
 */
@HttpInlet(Conn.TOPICINFO)
public class PostNewsInfo extends BaseAsyPost<PostNewsInfo.NewsInfo> {

	/**
	 * Not read by the parser.
	 */
	public String id;

	public PostNewsInfo(AsyCallBack<NewsInfo> back) {
		super(back);
	}

	@Override
	protected NewsInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			NewsInfo info = new NewsInfo();
			// Without a data object the info is still returned with null fields; with it, absent
			// keys read as empty strings.
			JSONObject item = jobj.optJSONObject("data");
			if (item != null) {
				info.id = item.optString("id");
				info.title = item.optString("title");
				info.intro = item.optString("intro");
				info.time = item.optString("time");
				info.uname = item.optString("uname");
				info.content = item.optString("content");
			}
			return info;
		}
		return null;
	}

	public static class NewsInfo {
		public String id;
		public String title;
		public String intro;
		public String time;
		public String uname;
		public String content;
	}
}

/*
 * Every response yields an info holding only the code, which is 0 when absent, and the server
 * message is placed in TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发布话题
 */
@HttpInlet(Conn.PUBLISHTOPIC)
public class PostPublishTopic extends
		BaseAsyPost<PostPublishTopic.PublishTopicInfo> {

	/**
	 * Not read by the parser.
	 */
	public String school_id;
	public String title;
	public String desc;

	public PostPublishTopic(AsyCallBack<PublishTopicInfo> back) {
		super(back);
	}

	@Override
	protected PublishTopicInfo parser(JSONObject jobj) throws Exception {
		PublishTopicInfo info = new PublishTopicInfo();
		info.code = jobj.optInt("code");
		TOAST = jobj.optString("msg");
		return info;
	}

	public static class PublishTopicInfo {
		public int code;
	}
}

/*
 * Returns the response code for every response without checking it, and copies the server message
 * into the inherited TOAST field, so success has to be judged from code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 记录用户在线课程
 */
@HttpInlet(Conn.ROBOTONLINEUSERLOG)
public class PostOnlineUserLog extends
		BaseAsyPost<PostOnlineUserLog.OnlineUserLogInfo> {

	public String id;

	public PostOnlineUserLog(AsyCallBack<OnlineUserLogInfo> back) {
		super(back);
	}

	@Override
	protected OnlineUserLogInfo parser(JSONObject jobj) throws Exception {
		OnlineUserLogInfo info = new OnlineUserLogInfo();
		// A missing code reads as 0.
		info.code = jobj.optInt("code");
		TOAST = jobj.optString("msg");
		return info;
	}

	public static class OnlineUserLogInfo {
		public int code;
	}
}

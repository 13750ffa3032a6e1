/*
 * Reads a set of credential fields from the data object of a code-1 response and returns null
 * otherwise.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取OSS数据
 */
@HttpInlet(Conn.OSSINFO)
public class PostOssInfo extends BaseAsyPost<PostOssInfo.OssInfo> {

	public PostOssInfo(AsyCallBack<OssInfo> back) {
		super(back);
	}

	@Override
	protected OssInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			OssInfo info = new OssInfo();
			JSONObject item = jobj.optJSONObject("data");
			// No value is parsed here: Expiration and StatusCode remain strings. With no data
			// object, every field stays null.
			if (item != null) {
				info.StatusCode = item.optString("StatusCode");
				info.AccessKeyId = item.optString("AccessKeyId");
				info.AccessKeySecret = item.optString("AccessKeySecret");
				info.Expiration = item.optString("Expiration");
				info.SecurityToken = item.optString("SecurityToken");
			}
			return info;
		}
		return null;
	}

	public static class OssInfo {
		public String StatusCode;
		public String AccessKeyId;
		public String AccessKeySecret;
		public String Expiration;
		public String SecurityToken;
	}
}

/*
 * Reads one school record from the data object when code is 1 and returns null for any other code.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取我所在的学校
 */
@HttpInlet(Conn.MYSCHOOL)
public class PostMySchool extends BaseAsyPost<PostMySchool.MySchoolInfo> {

	/**
	 * Not read by the parser.
	 */
	public String id;

	public PostMySchool(AsyCallBack<MySchoolInfo> back) {
		super(back);
	}

	@Override
	protected MySchoolInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			MySchoolInfo info = new MySchoolInfo();
			// A code-1 response without a data object still returns an info whose fields are all
			// null; when data exists, missing keys become empty strings through optString.
			JSONObject item = jobj.optJSONObject("data");
			if (item != null) {
				info.id = item.optString("id");
				info.name = item.optString("name");
				info.intro = item.optString("intro");
				info.address = item.optString("address");
				info.image = item.optString("image");
				info.mobile = item.optString("mobile");
				info.code = item.optString("code");
			}
			return info;
		}
		return null;
	}

	public static class MySchoolInfo {
		public String id;
		public String name;
		public String intro;
		public String address;
		public String image;
		public String mobile;
		public String code;
	}
}

/*
 * When code is 1, Gson maps the entire response object, not only its data, onto a FamilyBean; any
 * other code, including a missing one that optInt reads as 0, yields null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.FamilyBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取家庭成员信息
 */
@HttpInlet(Conn.MYFAMILY)
public class PostMyFamily extends BaseAsyPost {

	public PostMyFamily(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			return new Gson().fromJson(jobj.toString(), FamilyBean.class);
		}
		return null;
	}
}

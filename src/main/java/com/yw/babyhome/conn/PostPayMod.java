/*
 * When code is 1, Gson maps the whole response object onto a PayModBean; other codes return null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.PayModBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取支付方式
 */
@HttpInlet(Conn.GETPAYMOD)
public class PostPayMod extends BaseAsyPost {

	/**
	 * Not read by the parser, so its output does not depend on this value.
	 */
	public String school_id;

	public PostPayMod(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			return new Gson().fromJson(jobj.toString(), PayModBean.class);
		}
		return null;
	}
}

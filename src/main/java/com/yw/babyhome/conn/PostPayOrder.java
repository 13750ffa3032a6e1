/*
 * When code is 1, Gson maps the entire response, not only its data, onto a PayQueryBean; any other
 * code, including a missing one read as 0, returns null.
 */
package com.yw.babyhome.conn;

import com.google.gson.Gson;
import com.yw.babyhome.bean.PayQueryBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查询缴费订单列表
 */
@HttpInlet(Conn.PAYORDER)
public class PostPayOrder extends BaseAsyPost {

	/**
	 * Not read by the parser.
	 */
	public int page;
	public int count;
	public String school_id;
	public String time;

	public PostPayOrder(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			return new Gson().fromJson(jobj.toString(),
					PayQueryBean.class);
		}
		return null;
	}
}

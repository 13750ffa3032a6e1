/*
 * Returns an info carrying the raw response code for every response, treats no code as failure,
 * and copies the server message into TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 通知支付成功
 */
@HttpInlet(Conn.PAYSUCCESS)
public class PostPaySuccess extends BaseAsyPost<PostPaySuccess.PaySuccessInfo> {

	/**
	 * Not read by the parser.
	 */
	public String out_trade_no;

	public PostPaySuccess(AsyCallBack<PaySuccessInfo> back) {
		super(back);
	}

	@Override
	protected PaySuccessInfo parser(JSONObject jobj) throws Exception {
		PaySuccessInfo info = new PaySuccessInfo();
		info.code = jobj.optInt("code");
		TOAST = jobj.optString("msg");
		return info;
	}

	public static class PaySuccessInfo {
		public int code;
	}
}

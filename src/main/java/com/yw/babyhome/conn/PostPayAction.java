/*
 * Parses a payment response into one of two shapes chosen by the mode field, which is set before
 * the request: mode "1" yields a single str value plus a trade number, and any other mode yields
 * separate signing fields. Code 1 returns the info and any other code returns null. Either way,
 * the server message is stored in TOAST.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 学校缴费支付
 */
@HttpInlet(Conn.PAYMENTACTION)
public class PostPayAction extends BaseAsyPost<PostPayAction.OrderPayInfo> {

	public String ids;
	public String pay_mod;
	public String mode;

	public PostPayAction(AsyCallBack<OrderPayInfo> back) {
		super(back);
	}

	@Override
	protected OrderPayInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			OrderPayInfo info = new OrderPayInfo();
			// mode is compared as a string, so a null mode falls to the else branch.
			if ("1".equals(mode)) {
				JSONObject item = jobj.optJSONObject("data");
				if (item != null) {
					info.data = item.optString("str");
					info.out_trade_no = item.optString("out_trade_no");
				}
			} else {
				// If data is absent, a code-1 response still returns an info with every field
				// null.
				JSONObject item = jobj.optJSONObject("data");
				if (item != null) {
					info.appid = item.optString("appid");
					info.partnerid = item.optString("partnerid");
					info.prepayid = item.optString("prepayid");
					info.mPackage = item.optString("mPackage");
					info.noncestr = item.optString("noncestr");
					info.timestamp = item.optString("timestamp");
					info.sign = item.optString("sign");
					info.out_trade_no = item.optString("out_trade_no");
				}
			}
			TOAST = jobj.optString("msg");
			return info;
		} else {
			TOAST = jobj.optString("msg");
		}
		return null;
	}

	public static class OrderPayInfo {
		public String data;
		public String appid;
		public String partnerid;
		public String prepayid;
		public String mPackage;
		public String noncestr;
		public String timestamp;
		public String sign;
		public String out_trade_no;
	}
}

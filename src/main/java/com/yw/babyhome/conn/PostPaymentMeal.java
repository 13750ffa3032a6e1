/*
 * Parses a meal payment response into one of two shapes: paytype "1" selects a single str value
 * plus a trade number, and other values select the separate signing fields. Code 1 returns the
 * filled info and anything else returns null; the message goes to TOAST either way.
 */
package com.yw.babyhome.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提交套餐购买信息
 */
@HttpInlet(Conn.PAYMENTMEAL)
public class PostPaymentMeal extends BaseAsyPost<PostPaymentMeal.PaymentInfo> {

	public String address_id;
	public String meal_id;
	public String paytype;

	public PostPaymentMeal(AsyCallBack<PaymentInfo> back) {
		super(back);
	}

	@Override
	protected PaymentInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			PaymentInfo info = new PaymentInfo();
			// paytype is read while parsing, so it must already be set; null or any value other
			// than "1" takes the else branch.
			if ("1".equals(paytype)) {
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

	public static class PaymentInfo {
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

/*
 * Turns the data array of a code-1 response into one user-entry bean per element, in array order;
 * other codes return null, and a missing array gives an empty list.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.OrderUserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取订单对应的用户列表
 */
@HttpInlet(Conn.ORDERUSER)
public class PostOrderUser extends BaseAsyPost<PostOrderUser.OrderUserInfo> {

	/**
	 * Not read by the parser.
	 */
	public String order_id;

	public PostOrderUser(AsyCallBack<OrderUserInfo> back) {
		super(back);
	}

	@Override
	protected OrderUserInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			OrderUserInfo info = new OrderUserInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					// Each entry keeps its user id, nickname, avatar, price and its ytime and
					// etime values as strings, and absent keys become empty strings.
					OrderUserBean bean = new OrderUserBean();
					bean.setUser_id(item.optString("user_id"));
					bean.setNickname(item.optString("nickname"));
					bean.setAvatar(item.optString("avatar"));
					bean.setPrice(item.optString("price"));
					bean.setYtime(item.optString("ytime"));
					bean.setEtime(item.optString("etime"));
					info.list.add(bean);
				}
			}
			return info;
		}
		return null;
	}

	public static class OrderUserInfo {
		public List<OrderUserBean> list = new ArrayList<OrderUserBean>();
	}
}

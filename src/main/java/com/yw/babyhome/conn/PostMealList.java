/*
 * Turns a meal-list response into two parallel lists built from the same items: product beans that
 * carry image lists, and plan beans used for selection. The response is read only when code is 1;
 * any other code returns null. Both lists grow together, so index i in each refers to the same
 * meal.
 */
package com.yw.babyhome.conn;

import com.yw.babyhome.bean.PlanBean;
import com.yw.babyhome.bean.ProductBean;
import com.yw.babyhome.bean.ProductPicBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取套餐列表
 */
@HttpInlet(Conn.MEALLIST)
public class PostMealList extends BaseAsyPost<PostMealList.MealInfo> {

	/**
	 * Not read by the parser; the response is parsed the same way whatever its value.
	 */
	public String type_id;

	public PostMealList(AsyCallBack<MealInfo> back) {
		super(back);
	}

	@Override
	protected MealInfo parser(JSONObject jobj) throws Exception {
		int code = jobj.optInt("code");
		if (code == 1) {
			MealInfo info = new MealInfo();
			JSONArray jarr = jobj.optJSONArray("data");
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject item = jarr.optJSONObject(i);
					ProductBean bean = new ProductBean();
					bean.setId(item.optString("id"));
					bean.setName(item.optString("name"));
					bean.setIntro(item.optString("intro"));
					bean.setPrice(item.optString("price"));
					bean.setSale_num(item.optString("sale_num"));

					// Each image entry is a bare string wrapped in its own pic bean; a missing
					// images array leaves an empty list rather than null.
					List<ProductPicBean> picList = new ArrayList<ProductPicBean>();
					JSONArray pJarr = item.optJSONArray("images");
					if (pJarr != null) {
						for (int j = 0; j < pJarr.length(); j++) {
							ProductPicBean pb = new ProductPicBean();
							pb.setImage(pJarr.optString(j));
							picList.add(pb);
						}
					}
					bean.setPicList(picList);
					info.productList.add(bean);

					// The plan entry reuses the item's id and name and always starts unchecked.
					PlanBean pb = new PlanBean();
					pb.setId(item.optString("id"));
					pb.setPlan(item.optString("name"));
					pb.setCheck(false);
					info.planList.add(pb);
				}
			}
			return info;
		}
		return null;
	}

	public static class MealInfo {
		public List<ProductBean> productList = new ArrayList<ProductBean>();
		public List<PlanBean> planList = new ArrayList<PlanBean>();
	}
}

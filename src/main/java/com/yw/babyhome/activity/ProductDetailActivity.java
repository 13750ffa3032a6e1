/*
 * Shows one product of a meal list fetched by type id, with a row of plan labels for switching
 * products, and starts the order screen with the shown product's details. Each label tap refetches
 * the whole list through initData with the tapped position. The success callback uses that one
 * position to index both productList and planList, so plan pos is paired with product pos. It
 * fills the banner, texts and labels, and caches image, price, title, id and plan name in the
 * fields the buy button reads.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.stx.xhb.androidx.XBanner;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.PlanBean;
import com.yw.babyhome.conn.PostMealList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.xbanner)
    XBanner xbanner;
    @BoundView(R.id.tv_title)
    TextView tv_title;
    @BoundView(R.id.tv_intro)
    TextView tv_intro;
    @BoundView(R.id.tv_price)
    TextView tv_price;
    @BoundView(R.id.tv_sales)
    TextView tv_sales;
    @BoundView(R.id.labels)
    LabelsView labels;
    @BoundView(value = R.id.tv_buy,isClick = true)
    TextView tv_buy;

    /**
     * Plan labels, refilled from planList on each response.
     */
    private List<PlanBean> list = null;
    /**
     * Type id from the launching intent, sent with every fetch.
     */
    private String typeId;
    private String mImage;
    private String mPrice;
    private String mTitle;
    private String mMeal;
    private String mMealId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setBackTrue();
        setTitleName(getString(R.string.productDetail));
        typeId = getIntent().getStringExtra("typeId");
        list = new ArrayList<>();
        // The first load shows product 0 and selects label 0.
        initData(0);
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The tapped label's position becomes the product index for a fresh fetch.
                initData(position);
            }
        });
    }

    private void initData(int pos) {
        PostMealList mealList = new PostMealList(new AsyCallBack<PostMealList.MealInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostMealList.MealInfo mealInfo) throws Exception {
                // Cleared before adding so repeated taps replace the label row rather than grow
                // it.
                list.clear();
                tv_title.setText(mealInfo.productList.get(pos).getName());
                tv_intro.setText(mealInfo.productList.get(pos).getIntro());
                // The price gets a yuan sign in front, and the sales count is wrapped in a
                // sold-count phrase.
                tv_price.setText("￥"+mealInfo.productList.get(pos).getPrice());
                tv_sales.setText("已销售"+mealInfo.productList.get(pos).getSale_num()+"份");
                list.addAll(mealInfo.planList);
                labels.setLabels(list, new LabelsView.LabelTextProvider<PlanBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, PlanBean data) {
                        return data.getPlan();
                    }
                });
                // Marks the label at pos so the selection matches the product shown.
                labels.setSelects(pos);
                // Banner pages come from this product's picture list; loadBanner below looks up
                // each page's URL by position in that same list.
                xbanner.setBannerData(mealInfo.productList.get(pos).getPicList());
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Each banner image is drawn with corners rounded by 20 pixels.
                        Glide.with(context).load(mealInfo.productList.get(pos).getPicList().get(position).getXBannerUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) view);
                    }
                });
                // The first picture of the product is kept as the image for the order screen.
                mImage = mealInfo.productList.get(pos).getPicList().get(0).getImage();
                mPrice = mealInfo.productList.get(pos).getPrice();
                mTitle = tv_title.getText().toString();
                mMealId = mealInfo.productList.get(pos).getId();
                // Plan name at the same index pos used for productList.
                mMeal = list.get(pos).getPlan();
            }
        });
        mealList.type_id = typeId;
        mealList.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_buy:
                // Passes the values cached by the last successful response; before one arrives
                // they are still null.
                startActivity(new Intent(ProductDetailActivity.this,OrderDetailActivity.class).putExtra("mealId",mMealId).putExtra("image",mImage).putExtra("title",mTitle).putExtra("price",mPrice).putExtra("meal",mMeal));
                break;
        }
    }
}

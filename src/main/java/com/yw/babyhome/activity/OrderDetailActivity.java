/*
 * Shows the order for one meal or product passed in through the intent, lets the user choose a
 * delivery address and a payment method, and then sends the payment request. The address is
 * fetched again on every resume, so changes made on the address screens show up here. The click
 * handler and the network callbacks share `payType` and `addressId`. `payType` picks which branch
 * in the payment reply starts the payment: WeChat (`WXPayUtils`) or Alipay (`MyALipayUtils`).
 * `addressId` goes with the order and is also handed to the add-address screen.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostGetAddressInfo;
import com.yw.babyhome.conn.PostPaymentMeal;
import com.yw.babyhome.util.WXPayUtils;
import com.yw.babyhome.widget.PayCheckView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.ltour.alpay.MyALipayUtils;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.iv_product)
    ImageView iv_product;
    @BoundView(R.id.tv_title)
    TextView tv_title;
    @BoundView(R.id.tv_price)
    TextView tv_price;
    @BoundView(R.id.tv_total)
    TextView tv_total;
    @BoundView(R.id.tv_meal)
    TextView tv_meal;
    @BoundView(R.id.tv_name)
    TextView tv_name;
    @BoundView(R.id.tv_phone)
    TextView tv_phone;
    @BoundView(R.id.tv_address)
    TextView tv_address;
    @BoundView(isClick = true, value = R.id.rl_zfb)
    RelativeLayout rl_zfb;
    @BoundView(R.id.cv_zfb)
    PayCheckView cv_zfb;
    @BoundView(isClick = true, value = R.id.rl_wx)
    RelativeLayout rl_wx;
    @BoundView(R.id.cv_wx)
    PayCheckView cv_wx;
    @BoundView(isClick = true, value = R.id.tv_pay)
    TextView tv_pay;
    @BoundView(isClick = true, value = R.id.ll_address)
    LinearLayout ll_address;
    @BoundView(isClick = true, value = R.id.ll_addAddress)
    LinearLayout ll_addAddress;
    /**
     * All of these come from intent extras except `payType` and `addressId`. `addressId` stays
     * null until the first address reply arrives and becomes an empty string if that lookup fails.
     */
    private String image, title, price, mealId, meal, payType, addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setBackTrue();
        setTitleName(getString(R.string.orderDetail));
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        mealId = getIntent().getStringExtra("mealId");
        meal = getIntent().getStringExtra("meal");
        // The default value must match the check view set just below, so the Alipay row starts out
        // selected.
        payType = "1";//0微信支付，1支付宝支付
        cv_zfb.setCheck(true);
        Glide.with(context).load(image).into(iv_product);
        tv_title.setText(title);
        tv_price.setText("￥" + price);
        // The total shows the same price string as the unit price, because no quantity or
        // arithmetic is applied.
        tv_total.setText("￥" + price);
        tv_meal.setText("类别：" + meal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The address is loaded here rather than in `onCreate` so it refreshes after the user
        // comes back from `AddressManagerActivity` or `AddAddressActivity`.
        getAddressInfo();
    }

    private void getAddressInfo() {
        new PostGetAddressInfo(new AsyCallBack<PostGetAddressInfo.AddressInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetAddressInfo.AddressInfo info) throws Exception {
                addressId = info.id;
                tv_name.setText(getString(R.string.name) + "：" + info.uname);
                tv_phone.setText(getString(R.string.contacts) + "：" + info.mobile);
                // The address parts are joined with no separators between them.
                tv_address.setText(info.province + info.city + info.area + info.address);
                ll_address.setVisibility(View.VISIBLE);
                ll_addAddress.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // Clearing the id on failure means a later payment is sent with an empty address
                // id rather than a stale one.
                addressId = "";
                ll_address.setVisibility(View.GONE);
                ll_addAddress.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zfb:
                payType = "1";
                cv_zfb.setCheck(true);
                cv_wx.setCheck(false);
                break;
            case R.id.rl_wx:
                payType = "0";
                cv_zfb.setCheck(false);
                cv_wx.setCheck(true);
                break;
            case R.id.tv_pay:
                // The reply is handled for the payment type the order was asked with, even if
                // the other one is tapped before it arrives.
                final String orderPayType = payType;
                PostPaymentMeal meal = new PostPaymentMeal(new AsyCallBack<PostPaymentMeal.PaymentInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, PostPaymentMeal.PaymentInfo info) throws Exception {
                        switch (orderPayType) {
                            case "0":
                                // The flag is stored in shared preferences before WeChat is
                                // launched, because this branch registers no result callback of
                                // its own.
                                BaseApplication.SpUtils.putBoolean("isProduct", true);
                                // Every field comes from the server's payment reply, so the app
                                // signs nothing itself before handing off to WeChat.
                                new WXPayUtils.WXPayBuilder()
                                        .setAppId(info.appid)
                                        .setPartnerId(info.partnerid)
                                        .setPrepayId(info.prepayid)
                                        .setPackageValue(info.mPackage)
                                        .setNonceStr(info.noncestr)
                                        .setTimeStamp(info.timestamp)
                                        .setSign(info.sign)
                                        .build()
                                        .toWXPayNotSign(context, info.appid);
                                break;
                            case "1":
                                // The anonymous subclass overrides the success and failure hooks
                                // and calls `super` first in each.
                                MyALipayUtils.ALiPayBuilder aLiPay = new MyALipayUtils.ALiPayBuilder() {
                                    @Override
                                    protected void onSuccess() {
                                        super.onSuccess();
                                        // The refresh call is wrapped so that a missing or
                                        // mismatched callback is only logged and the screens below
                                        // still close.
                                        try {
                                            ((StudyOnlineActivity.CallBack) getAppCallBack(StudyOnlineActivity.class)).setOnRefresh();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        // On success, both this screen and the product detail
                                        // screen that led here are closed.
                                        BaseApplication.INSTANCE.finishActivity(ProductDetailActivity.class);
                                    }

                                    @Override
                                    protected void onFail(String code) {
                                        super.onFail(code);
                                        UtilToast.show("支付失败");
                                    }
                                };
                                // `info.data` is the payment string returned by the server and is
                                // passed to Alipay unchanged.
                                aLiPay.build(true).toALiPay(OrderDetailActivity.this, info.data);
                                break;
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        // If the payment request fails, only the server's message is shown and the
                        // selection stays as it was.
                        UtilToast.show(toast);
                    }
                });
                meal.meal_id = mealId;
                meal.paytype = orderPayType;
                // This can be null or empty if no address has loaded, and it is sent as is.
                meal.address_id = addressId;
                meal.execute();
                break;
            case R.id.ll_address:
                startActivity(new Intent(this, AddressManagerActivity.class));
                break;
            case R.id.ll_addAddress:
                // This row is shown after the address lookup fails, so the id passed here is
                // normally empty.
                startActivity(new Intent(this, AddAddressActivity.class).putExtra("addressId", addressId));
                break;
        }
    }

}

/*
 * Lets a user tick children in one school class and pay for them in a single order. Grades with
 * their classes are loaded first, and the first class of the first grade is picked; its children
 * are then loaded into the shared list that the adapter draws. A tap on a row flips its check flag
 * and adds its id to userIds or removes it. The pay button leads through fetching pay modes, a
 * pay-mode dialog, a pay-way dialog and the order request. After a payment is confirmed, the data
 * is reloaded.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xzy.multilevelpopupwindow.MultilevelPopupWindow;
import com.xzy.multilevelpopupwindow.MultilevelUtil;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.SelfPayAdapter;
import com.yw.babyhome.bean.FirstBean;
import com.yw.babyhome.bean.PayModBean;
import com.yw.babyhome.bean.SelfPayBean;
import com.yw.babyhome.conn.PostClassUser;
import com.yw.babyhome.conn.PostGradeList;
import com.yw.babyhome.conn.PostPayAction;
import com.yw.babyhome.conn.PostPayMod;
import com.yw.babyhome.conn.PostPaySuccess;
import com.yw.babyhome.dialog.PayModDialog;
import com.yw.babyhome.dialog.PayWayDialog;
import com.yw.babyhome.util.Validator;
import com.yw.babyhome.util.WXPayUtils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.ltour.alpay.MyALipayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfPayActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.recyclerView)
    XRecyclerView recyclerView;
    private SelfPayAdapter selfPayAdapter;
    /**
     * Rows for the current class; this same instance is handed to the adapter, so changing it in
     * place and calling notifyDataSetChanged is enough to redraw.
     */
    private List<SelfPayBean> list = null;
    /**
     * Ids of the checked rows, kept in step with each row's check flag by the item click handler;
     * it is sent as the order's ids.
     */
    private List<String> userIds = null;
    /**
     * Grades, each holding its classes as second-level children; the class popup and the default
     * class both come from here.
     */
    private List<FirstBean> gradeList = null;
    @BoundView(value = R.id.ll_grade, isClick = true)
    LinearLayout ll_grade;
    @BoundView(value = R.id.tv_grade)
    TextView tv_grade;
    @BoundView(R.id.shadowView)
    View shadowView;
    private MultilevelPopupWindow popupWindowMulti;
    /**
     * The selected class, set by initData or by the popup, and read by initUserData as the
     * request's class_id.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_pay);

        setBackTrue();
        setTitleName(getString(R.string.selfPay));
        // The title-bar pay action starts the chain PostPayMod, then PayModDialog, then
        // showPayWayDialog, then goToPay, with each step started from the previous one's callback.
        setRightName(getString(R.string.pay), R.color.colorWhite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent until at least one child is ticked; otherwise a toast asks
                // the user to choose people to pay for.
                if (userIds.size() > 0) {
                    PostPayMod postPayMod = new PostPayMod(new AsyCallBack<PayModBean>() {
                        @Override
                        public void onSuccess(String toast, int type, PayModBean payModBean) throws Exception {
                            new PayModDialog(context, payModBean.getData()) {
                                @Override
                                public void onSelect(String payModId) {
                                    showPayWayDialog(payModId);
                                }
                            }.show();
                        }
                    });
                    // The school id comes from the app-wide store with "" as the default, so a
                    // missing value still produces a request.
                    postPayMod.school_id = BaseApplication.SpUtils.getString("schoolId", "");
                    postPayMod.execute();
                } else {
                    UtilToast.show("请选择缴费人员");
                }
            }
        });
        list = new ArrayList<>();
        userIds = new ArrayList<>();
        gradeList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        selfPayAdapter = new SelfPayAdapter(context);
        initData();
        // The adapter keeps a reference to list, and the callbacks later fill it in place.
        selfPayAdapter.setList(list);
        recyclerView.setAdapter(selfPayAdapter);

        selfPayAdapter.setOnItemClickListener(new SelfPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position the adapter reports is one ahead of the list index, so position 1
                // toggles list.get(0).
                list.get(position - 1).setCheck(!list.get(position - 1).isCheck());
                selfPayAdapter.notifyDataSetChanged();
                // The flag is read after it is flipped, so a row that just became checked adds its
                // id and a row that just became unchecked removes it.
                if (list.get(position - 1).isCheck()) {
                    userIds.add(list.get(position - 1).getId());
                } else {
                    userIds.remove(list.get(position - 1).getId());
                }
            }
        });
        // Registers CallBack so other code holding this activity's callback can ask it to reload
        // the class list.
        setAppCallBack(new CallBack());

    }

    private void initData() {
        // Fetches the school's grades, then picks the first class of the first grade and loads its
        // children.
        PostGradeList postGradeList = new PostGradeList(new AsyCallBack<PostGradeList.GradeListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGradeList.GradeListInfo gradeListInfo) throws Exception {
                // A type of 0 replaces the grades; any other type appends to them.
                if (type == 0) {
                    gradeList.clear();
                }
                gradeList.addAll(gradeListInfo.gradeList);
                // The class list is loaded only when the first returned grade has at least one
                // class. If that first grade is empty, classId and the label keep their old values
                // and no child request is sent.
                if (null != gradeList && gradeList.size() > 0 && gradeListInfo.gradeList.get(0).getSecChildList() != null && gradeListInfo.gradeList.get(0).getSecChildList().size() > 0) {
                    tv_grade.setText(gradeListInfo.gradeList.get(0).getSecChildList().get(0).getTitle());
                    classId = gradeListInfo.gradeList.get(0).getSecChildList().get(0).getId();
                    initUserData();
                }
            }
        });
        postGradeList.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        postGradeList.execute();

    }

    private void initUserData() {
        // Loads the children of classId; on a type-0 reply the rows and the ticked ids are
        // replaced.
        PostClassUser postClassUser = new PostClassUser(new AsyCallBack<PostClassUser.ClassUserInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostClassUser.ClassUserInfo classUserInfo) throws Exception {
                if (type == 0) {
                    list.clear();
                    // The reloaded list shows nobody ticked, so nobody stays picked for payment.
                    userIds.clear();
                }
                // The rows arrive unchecked, which matches userIds being cleared on a reload.
                list.addAll(classUserInfo.list);
                selfPayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postClassUser.class_id = classId;
        postClassUser.type = "1";
        postClassUser.execute();
    }


    /**
     * payModId is held by the closure until the user picks a way to pay, and is then passed to
     * goToPay together with that choice.
     */
    private void showPayWayDialog(final String payModId) {
        new PayWayDialog(context) {
            @Override
            public void onSelect(String id) {
                // The dialog's id is turned into the zero-based mode that goToPay switches on: for
                // example, "1" becomes "0" (WeChat) and "2" becomes "1" (Alipay). An id that does
                // not parse as an integer throws NumberFormatException here.
                goToPay(payModId, String.valueOf(Integer.valueOf(id) - 1));
                dismiss();
            }
        }.show();
    }

    /**
     * Places the order for every ticked child and starts the payment route that matches mode.
     */
    private void goToPay(final String payModId, final String mode) {
        PostPayAction postPayAction = new PostPayAction(new AsyCallBack<PostPayAction.OrderPayInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostPayAction.OrderPayInfo orderPayInfo) throws Exception {
                // The order number is stored first, because payCallBack later reads it back as
                // out_trade_no.
                BaseApplication.SpUtils.putString("orderNum", orderPayInfo.out_trade_no);
                switch (mode) {
                    case "0"://微信
                        BaseApplication.SpUtils.putBoolean("isProduct", false);
                        WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                        wxPayBuilder.setAppId(orderPayInfo.appid)
                                .setPartnerId(orderPayInfo.partnerid)
                                .setPrepayId(orderPayInfo.prepayid)
                                .setPackageValue(orderPayInfo.mPackage)
                                .setNonceStr(orderPayInfo.noncestr)
                                .setTimeStamp(orderPayInfo.timestamp)
                                .setSign(orderPayInfo.sign)
                                .build().toWXPayNotSign(context, orderPayInfo.appid);

                        break;
                    case "1"://支付宝
                        // After Alipay reports success, the child list is reloaded and the payment
                        // is confirmed; a failure only shows a toast.
                        new MyALipayUtils.ALiPayBuilder() {
                            @Override
                            protected void onSuccess() {
                                super.onSuccess();
                                initUserData();
                                payCallBack();
                            }

                            @Override
                            protected void onFail(String code) {
                                super.onFail(code);
                                UtilToast.show("支付失败");
                            }
                        }.build(true).toALiPay(SelfPayActivity.this, orderPayInfo.data);
                        break;
                    // For any other mode, no payment SDK is started: the server's message is shown
                    // and the order is confirmed at once.
                    default:
                        UtilToast.show(toast);
                        payCallBack();
                        break;
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postPayAction.ids = Validator.listToString(userIds);
        postPayAction.mode = mode;
        postPayAction.pay_mod = payModId;
        postPayAction.execute();
    }


    private void payCallBack() {
        // Confirms the stored order with the server; on code 1 the grades are reloaded, which
        // moves the selection back to the first class of the first grade and reloads its children.
        PostPaySuccess postPaySuccess = new PostPaySuccess(new AsyCallBack<PostPaySuccess.PaySuccessInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostPaySuccess.PaySuccessInfo paySuccessInfo) throws Exception {
                if (paySuccessInfo.code == 1) {
                    initData();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postPaySuccess.out_trade_no = BaseApplication.SpUtils.getString("orderNum", "");
        postPaySuccess.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_grade:
                // The popup opens only after the grades have arrived; before that, a tap does
                // nothing.
                if (null != gradeList && gradeList.size() > 0) {
                    showSecondLevelPopup(gradeList);
                }
                break;
        }
    }

    /**
     * 显示二级年级班级选择popupWindow
     */
    private void showSecondLevelPopup(final List<FirstBean> gradeList) {
        // A new popup is built on each open, and its rows come from gradeList through
        // MultilevelUtil.
        popupWindowMulti = new MultilevelPopupWindow(this, false, 2, shadowView, null);
        popupWindowMulti.setListAndRefresh(MultilevelUtil.getMultiList(gradeList));
        popupWindowMulti.showAsDropDown(ll_grade, 0, 0);

        popupWindowMulti.setOnPopupItemSelectListener(new MultilevelPopupWindow.OnPopupItemSelectListener() {
            @Override
            public void onItemClick(int posFir, int posSec, int posThi) {
                // posSec indexes the class list of grade posFir. A grade with no classes is
                // ignored and leaves the popup open.
                if (gradeList.get(posFir).getSecChildList() != null && gradeList.get(posFir).getSecChildList().size() > 0) {
                    classId = gradeList.get(posFir).getSecChildList().get(posSec).getId();
                    tv_grade.setText(gradeList.get(posFir).getSecChildList().get(posSec).getTitle());
                    popupWindowMulti.dismiss();
                    // Ticked ids are dropped before loading the new class, so children of the old
                    // class cannot end up in an order.
                    userIds.clear();
                    initUserData();
                }
            }
        });
    }

    /**
     * The refresh hook registered in onCreate; it reloads only the current class's children and
     * leaves the grades unchanged.
     */
    public class CallBack implements AppCallBack {

        public void setOnRefresh() {
            initUserData();
        }
    }
}

/*
 * Shows a paged list of pay orders for the school id kept in shared preferences, optionally
 * filtered by a date picked in a calendar dialog. The first load, pull-to-refresh, load-more and
 * the date dialog all go through initData, which sends the date, page and a fixed page size. The
 * value passed to execute comes back as the callback's type: 0 replaces the list and 1 appends to
 * it. mPage and mSelectDate are the state those paths read and reset, and tapping a row opens that
 * order's detail screen.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.PayQueryAdapter;
import com.yw.babyhome.bean.PayQueryBean;
import com.yw.babyhome.conn.PostPayOrder;
import com.yw.babyhome.dialog.CalendarDialog;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class PayQueryActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private PayQueryAdapter payQueryAdapter;
    private List<PayQueryBean.DataBean> list = null;
    @BoundView(R.id.tv_date)
    TextView tv_date;
    @BoundView(value = R.id.ll_date, isClick = true)
    LinearLayout ll_date;

    /**
     * Zero-based page index; refresh and a new date reset it to 0, and load-more increments it
     * before fetching.
     */
    private int mPage = 0;

    /**
     * Empty until a date is picked, so the first loads send an empty time filter.
     */
    private String mSelectDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_query);
        setBackTrue();
        setTitleName(getString(R.string.payQuery));
        tv_date.setText("日期查询");
        list = new ArrayList<>();
        // Initial fetch of page 0 with type 0, so the result replaces whatever is in the list.
        initData(mSelectDate,mPage,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        payQueryAdapter = new PayQueryAdapter(context);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(payQueryAdapter);
        // A tapped row starts OrderUserActivity with that order's id, converted to a string, under
        // the "orderId" extra.
        payQueryAdapter.setOnItemClickListener(new PayQueryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the refresh header takes the first position
                startActivity(new Intent(PayQueryActivity.this,OrderUserActivity.class).putExtra("orderId",String.valueOf(list.get(position-1).getId())));
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting over from page 0 with type 0 makes the success callback clear the list
                // before adding the fresh rows.
                mPage = 0;
                initData(mSelectDate,mPage,0);
            }

            @Override
            public void onLoadMore() {
                // After two load-mores mPage is 2, and type 1 makes page 2's rows append to the
                // rows already shown.
                mPage++;
                initData(mSelectDate,mPage,1);
            }
        });
    }

    private void initData(String date, int page, int mType) {
        PostPayOrder order = new PostPayOrder(new AsyCallBack<PayQueryBean>() {
            @Override
            public void onSuccess(String toast, int type, PayQueryBean payQueryBean) throws Exception {
                // type echoes the argument given to execute: 0 from first load, refresh and date
                // pick, 1 from load-more.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(payQueryBean.getData());
                payQueryAdapter.setList(list);
                payQueryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are stopped at the end of every request, so whichever of refresh
                // or load-more started it stops spinning.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        order.school_id = BaseApplication.SpUtils.getString("schoolId","");
        order.time = date;
        order.page = page;
        // Ten rows per page.
        order.count = 10;
        order.execute(mType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                // While the label still shows its placeholder, the dialog opens on today's date as
                // yyyy-MM-dd; otherwise it opens on the date chosen last time.
                new CalendarDialog(this,"日期查询".equals(tv_date.getText().toString())? Validator.getNowDate("yyyy-MM-dd"):tv_date.getText().toString()) {
                    @Override
                    protected void onDone(String result) {
                        // The picked date becomes both the label text and the filter, and the list
                        // reloads from page 0, replacing earlier rows.
                        tv_date.setText(result);
                        mSelectDate = result;
                        mPage = 0;
                        initData(mSelectDate,mPage,0);
                    }
                }.show();
                break;
        }
    }
}

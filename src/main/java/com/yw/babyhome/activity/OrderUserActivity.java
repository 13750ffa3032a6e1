/*
 * Lists the users attached to one order, using the order id taken from the intent. It reuses the
 * pay-query layout with its date row hidden. `initData` posts `PostOrderUser` and fills a shared
 * list that backs the adapter; pull-to-refresh calls it again, and paging is switched off.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.OrderUserAdapter;
import com.yw.babyhome.bean.OrderUserBean;
import com.yw.babyhome.conn.PostOrderUser;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单用户
 */
public class OrderUserActivity extends BaseActivity {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BoundView(isClick = true, value = R.id.ll_date)
    LinearLayout ll_date;

    private List<OrderUserBean> list = null;
    private String orderId;
    private OrderUserAdapter orderUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_query);
        setBackTrue();
        setTitleName(getString(R.string.orderUser));
        // The date filter belongs to the shared layout and has no use on this screen.
        ll_date.setVisibility(View.GONE);

        orderId = getIntent().getStringExtra("orderId");
        Log.e("dr", "orderId = " + orderId);
        list = new ArrayList<>();
        initData();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderUserAdapter = new OrderUserAdapter(context);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(orderUserAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData() {
        PostOrderUser postOrderUser = new PostOrderUser(new AsyCallBack<PostOrderUser.OrderUserInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostOrderUser.OrderUserInfo info) throws Exception {
                // A reply of type 0 replaces the list; any other type appends to it.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                // The adapter receives the same list object that this activity keeps mutating.
                orderUserAdapter.setList(list);
                orderUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // `onEnd` stops both the refresh and the load-more indicators whatever the
                // outcome.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        postOrderUser.order_id = orderId;
        postOrderUser.execute();
    }

}

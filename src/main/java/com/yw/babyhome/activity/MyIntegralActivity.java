/*
 * Shows the score totals passed in by the caller and a paged list of score records loaded with
 * PostMyScore. mPage holds the page last requested. onCreate and pull-to-refresh request page 0
 * with type 0, and load-more advances mPage and requests with type 1. The callback appends each
 * page's integralList to list, clearing it first when the type is 0, then passes the list to the
 * adapter.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.MyIntegralAdapter;
import com.yw.babyhome.bean.MyIntegralBean;
import com.yw.babyhome.conn.PostMyScore;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BoundView(R.id.tv_integral)
    TextView tv_integral;
    @BoundView(R.id.tv_totalIntegral)
    TextView tv_totalIntegral;

    private MyIntegralAdapter myIntegralAdapter;
    private List<MyIntegralBean> list = null;
    /**
     * Zero-based page index. It is reset to 0 on refresh and increased before each load-more, so
     * the second load-more after a refresh requests page 2.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);

        setBackTrue();
        setTitleName(getString(R.string.myIntegral));

        // Both totals come in as string extras and are shown as given; no request in this screen
        // updates them.
        tv_integral.setText(getIntent().getStringExtra("myScore"));
        tv_totalIntegral.setText(getIntent().getStringExtra("scoreLog"));
        list = new ArrayList<>();

        initData(mPage, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        myIntegralAdapter = new MyIntegralAdapter(context);
        recyclerView.setAdapter(myIntegralAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                initData(mPage, 0);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. For example, after page 0 the first
                // load-more asks for page 1 and appends its records.
                mPage += 1;
                initData(mPage, 1);
            }
        });
    }

    /**
     * page selects which block of 10 records is fetched. mType is passed to execute; the code
     * passes 0 for a first load or refresh and 1 for load-more.
     */
    private void initData(int page, int mType) {
        PostMyScore myScore = new PostMyScore(new AsyCallBack<PostMyScore.MyScoreInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostMyScore.MyScoreInfo myScoreInfo) throws Exception {
                // Only type 0 replaces the shown records; any other type appends the new page
                // after the records already listed.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(myScoreInfo.integralList);
                myIntegralAdapter.setList(list);
                myIntegralAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both loading states are ended because this one callback serves both refresh and
                // load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        myScore.page = page;
        // Fixed page size, so page n covers the nth block of 10 records.
        myScore.count = 10;
        myScore.execute(mType);
    }
}

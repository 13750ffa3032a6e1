/*
 * Lists the user's family members and reloads them on pull-to-refresh or when setOnRefresh is
 * called on the CallBack registered in onCreate. Load-more is off and the list is fetched whole,
 * with no page parameters. initData clears the rows for type 0 and then appends the response, so
 * the adapter always points at the same list. The title bar's add icon opens the screen for adding
 * a member.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.FamilyAdapter;
import com.yw.babyhome.bean.FamilyBean;
import com.yw.babyhome.conn.PostMyFamily;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员
 */
public class FamilyActivity extends BaseActivity {
    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Rows shared with the adapter; created before the first request is sent.
     */
    private List<FamilyBean.DataBean> list = null;
    private FamilyAdapter familyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        setBackTrue();

        setTitleName(getString(R.string.family));
        setRightImg(R.mipmap.add, 56, 56, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FamilyActivity.this, AddFamilyMemberActivity.class));
            }
        });
        // Registers the refresh hook so that code holding this activity's app callback can rerun
        // initData.
        setAppCallBack(new CallBack());

        list = new ArrayList<>();
        initData();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPullRefreshEnabled(true);
        // The whole list comes in one request, which is why load-more is off and onLoadMore is
        // empty.
        recyclerView.setLoadingMoreEnabled(false);
        familyAdapter = new FamilyAdapter(context);
        recyclerView.setAdapter(familyAdapter);

        familyAdapter.setOnItemClickListener(new FamilyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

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
        PostMyFamily familyMember = new PostMyFamily(new AsyCallBack<FamilyBean>() {
            @Override
            public void onSuccess(String toast, int type, FamilyBean familyBean) throws Exception {

                // Type 0 clears before adding; any other type would append to the rows already
                // there.
                if (type == 0) {
                    list.clear();
                }

                list.addAll(familyBean.getData());
                familyAdapter.setList(list);
                familyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are stopped after any request, whether it succeeded or not.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        familyMember.execute();
    }


    /**
     * Refresh hook reached through the app callback; setOnRefresh reruns the full fetch.
     */
    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            initData();
        }

   }
}

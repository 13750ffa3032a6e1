/*
 * Lists parent applications for the school stored under "schoolId", filtered by the type passed to
 * newInstance. Pull-to-refresh and the host's CallBack both call initData, which clears the list
 * on a type 0 reply and redraws the adapter. Tapping a row opens ParentApplyActivity for that
 * application.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.ParentApplyActivity;
import com.yw.babyhome.adapter.InfoManageAdapter;
import com.yw.babyhome.bean.InfoManageBean;
import com.yw.babyhome.conn.PostApplyList;
import com.yw.babyhome.view.RecyclerViewAtViewPager2;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class InfoManageFragment extends BaseFragment {
    private View rootView;
    private RecyclerViewAtViewPager2 recyclerView;
    private InfoManageAdapter infoManageAdapter;

    /**
     * The adapter receives this same list, so row positions map onto it, offset by the refresh
     * header.
     */
    private final List<InfoManageBean.DataBean> list = new ArrayList<>();

    /**
     * Filter type taken from the "mType" argument. It is sent as the request type and also decides
     * the isApply extra.
     */
    public int status;

    /**
     * Use this factory, because onActivityCreated reads "mType" from the arguments bundle it sets.
     */
    public static InfoManageFragment newInstance(int mType) {
        Bundle args = new Bundle();
        args.putInt("mType", mType);
        InfoManageFragment fragment = new InfoManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because the list is looked up from it later, in onActivityCreated.
        return rootView = inflater.inflate(R.layout.fragment_info_manage, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppCallBack(new CallBack());
        status = getArguments().getInt("mType");
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        infoManageAdapter = new InfoManageAdapter(getContext());
        recyclerView.setAdapter(infoManageAdapter);

        infoManageAdapter.setOnItemClickListener(new InfoManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getContext(), ParentApplyActivity.class)
                        .putExtra("isApply", status == 0 ? 1 : 0)
                        .putExtra("applyId", list.get(position - 1).id));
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

        initData();
    }


    private void initData() {
        PostApplyList postApplyList = new PostApplyList(new AsyCallBack<InfoManageBean>() {
            @Override
            public void onSuccess(String toast, int type, InfoManageBean infoManageBean) throws Exception {
                // Type 0 replaces the list, and other types append.
                if (type == 0) {
                    list.clear();
                }

                list.addAll(infoManageBean.data);

                infoManageAdapter.setList(list);
                infoManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are reset once the request ends.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        // Reads the school id that HomeFragment stores, so the list follows the school chosen
        // there.
        postApplyList.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        postApplyList.type = status;
        postApplyList.execute();
    }

    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            initData();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_info_manage;
    }


    @Override
    public void init(View view) {

    }

    @Override
    public void photoResult(String picUrl) {

    }
}

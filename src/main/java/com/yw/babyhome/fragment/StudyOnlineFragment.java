/*
 * Shows a paged, pull-to-refresh list of courses for one category and type, fetched through
 * PostOnline ten at a time. The two ids travel in the fragment arguments from newInstance to
 * onActivityCreated, which builds the list, wires item clicks and the refresh and load-more
 * listeners, then asks for the first page. Every request goes through initData, whose callback
 * either replaces or extends the shared list and then hands that same list to the adapter.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.LessonPlayerActivity;
import com.yw.babyhome.adapter.CourseAdapter;
import com.yw.babyhome.bean.CourseBean;
import com.yw.babyhome.conn.PostOnline;
import com.yw.babyhome.view.RecyclerViewAtViewPager2;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class StudyOnlineFragment extends BaseFragment{

    private View rootView;
    private RecyclerViewAtViewPager2 recyclerView;
    /**
     * Created in onActivityCreated; the click listener and the request callback both read and
     * change this one list.
     */
    private List<CourseBean> list = null;
    public String cateId;
    public String typeId;
    /**
     * Shared page counter: refresh resets it to 0, load more raises it, and initData sends its
     * current value with each request.
     */
    private int mPage = 0;
    private CourseAdapter courseAdapter;

    /**
     * The keys written here must match the ones onActivityCreated reads back.
     */
    public static StudyOnlineFragment newInstance(String cateId, String typeId){
        Bundle bundle = new Bundle();
        bundle.putString("cateId", cateId);
        bundle.putString("typeId", typeId);
        StudyOnlineFragment fragment = new StudyOnlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_study_online, container, false);
        return rootView;
    }

    @Override
    public void init(View view) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_study_online;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        cateId = bundle.getString("cateId");
        typeId = bundle.getString("typeId");

        list = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        courseAdapter = new CourseAdapter(getContext());
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is offset by one for the refresh header
                if (list.get(position - 1).isShow()) {
                    startActivity(new Intent(getActivity(), LessonPlayerActivity.class)
                            .putExtra("isOnline", 1)
                            .putExtra("videoId", list.get(position - 1).getId())
                            .putExtra("videoPath", list.get(position - 1).getVideoUrl()));
                } else {
                    UtilToast.show("请在商城解锁课程");
                }
            }
        });


        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                initData(mPage, 0);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so pages run 0, 1, 2, and each request
                // asks for 10 items; a failed request steps it back.
                mPage++;
                initData(mPage, 1);
            }
        });
        // The first load replaces the list, with mPage still at 0.
        initData(mPage, 0);

    }

    @Override
    public void photoResult(String path) {
    }

    /**
     * With mType 0 (first load and refresh) the list is cleared before the result is added; with 1
     * (load more) the result is appended. The request page is taken from the mPage field, while
     * page goes to execute together with mType.
     */
    private void initData(int page, final int mType) {
        PostOnline online = new PostOnline(new AsyCallBack<PostOnline.OnlineInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostOnline.OnlineInfo info) throws Exception {
                if (mType == 0) {
                    list.clear();
                }
                list.addAll(info.courseList);
                // The adapter receives the same list object each time and is then redrawn in full.
                courseAdapter.setList(list);
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // The page that failed is asked for again by the next load more.
                if (mType == 1) {
                    mPage--;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are stopped whichever kind of request ended, whether it
                // succeeded or failed.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        online.cate_id = cateId;
        online.type_id = typeId;
        online.page = mPage;
        online.count = 10;
        online.execute(page, mType);

    }

}

/*
 * Shows a paged list of course videos and opens a player for the tapped one. onCreate sets up the
 * list and asks for page 0 straight away. Pull-to-refresh resets the page counter and calls
 * initData with type 0. Pull-to-load-more advances the counter and calls initData with type 1.
 * onSuccess clears the shared list only when its type is 0 and then appends the new rows.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.CourseAdapter;
import com.yw.babyhome.bean.CourseBean;
import com.yw.babyhome.conn.PostCourseList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class CourseActivity extends BaseActivity {
    /**
     * Backing rows shared by the adapter and the item click handler; allocated in onCreate before
     * the first request.
     */
    private List<CourseBean> list = null;
    private CourseAdapter courseAdapter;
    /**
     * Zero-based page index: reset to 0 on refresh and incremented before each load-more request.
     */
    private int mPage = 0;
    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_lectures);
        setBackTrue();

        setTitleName(getString(R.string.courseLectures));

        list = new ArrayList<>();

        initData(mPage, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        courseAdapter = new CourseAdapter(context);
        recyclerView.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the row at list index position - 1, e.g. position 1 plays list.get(0);
                // isOnline is passed as 0 together with that row's video URL.
                startActivity(new Intent(CourseActivity.this, LessonPlayerActivity.class)
                        .putExtra("isOnline", 0)
                        .putExtra("videoPath", list.get(position - 1).getVideoUrl()));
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
                // The counter moves before the request, so the first load-more after a refresh
                // asks for page 1.
                mPage++;
                initData(mPage, 1);
            }
        });
    }


    /**
     * Builds a course-list request for one page of ten rows, with mType handed to execute.
     */
    private void initData(int page, int mType) {
        // The local request variable shadows the field, which is why the callbacks reach the rows
        // through CourseActivity.this.list.
        PostCourseList list = new PostCourseList(new AsyCallBack<PostCourseList.CourseListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostCourseList.CourseListInfo courseListInfo) throws Exception {
                // Type 0 replaces the current rows; any other type keeps them and appends the new
                // page.
                if (type == 0) {
                    CourseActivity.this.list.clear();
                }

                CourseActivity.this.list.addAll(courseListInfo.courseList);
                courseAdapter.setList(CourseActivity.this.list);
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are stopped, whichever kind of load was running.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        list.page = page;
        list.count = 10;
        list.execute(mType);
    }
}

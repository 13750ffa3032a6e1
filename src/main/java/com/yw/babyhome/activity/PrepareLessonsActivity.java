/*
 * Lists lesson plans fetched by PostLessonPlan and opens a lesson's detail screen on tap.
 * Pull-to-refresh and load-more are both off, so initData runs only from onCreate. Its success
 * callback clears the list when the type is 0, then appends the returned rows; a failure shows the
 * server's message. The same list feeds the adapter and the click handler.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.PrepareLessonAdapter;
import com.yw.babyhome.bean.PrepareLessonBean;
import com.yw.babyhome.conn.PostLessonPlan;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PrepareLessonsActivity extends BaseActivity {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private PrepareLessonAdapter prepareLessonAdapter;
    private List<PrepareLessonBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_lessons);
        setBackTrue();
        setTitleName(getString(R.string.prepareLessons));
        list = new ArrayList<>();
        // execute() takes no argument here; the type seen in the callback decides whether the list
        // is cleared first.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With both turned off the list loads once per creation of the screen.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        prepareLessonAdapter = new PrepareLessonAdapter(context);
        recyclerView.setAdapter(prepareLessonAdapter);
        // A tapped row starts LessonsDetailActivity with that row's id under the "lessonId" extra.
        prepareLessonAdapter.setOnItemClickListener(new PrepareLessonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the refresh header takes the first position
                startActivity(new Intent(PrepareLessonsActivity.this,LessonsDetailActivity.class).putExtra("lessonId",list.get(position-1).getId()));
            }
        });
    }

    private void initData() {
        new PostLessonPlan(new AsyCallBack<PostLessonPlan.LessonPlanInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostLessonPlan.LessonPlanInfo lessonPlanInfo) throws Exception {
                // Type 0 replaces the earlier rows; any other type appends to them.
                if(type == 0) {
                    list.clear();
                }
                list.addAll(lessonPlanInfo.list);
                prepareLessonAdapter.setList(list);
                prepareLessonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // On failure only the message is shown and the list keeps its current rows.
                UtilToast.show(toast);
            }
        }).execute();
    }
}

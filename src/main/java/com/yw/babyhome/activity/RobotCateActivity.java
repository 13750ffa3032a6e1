/*
 * Lists online-study categories fetched by PostRobotCate and opens StudyOnlineActivity for a
 * tapped category, passing its name as "title" and its id as "typeId". The list is fetched once in
 * onCreate. The success callback clears it when the type is 0, appends the returned rows and hands
 * the same list to the adapter.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.adapter.RobotCateAdapter;
import com.yw.babyhome.bean.RobotCateBean;
import com.yw.babyhome.conn.PostRobotCate;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class RobotCateActivity extends BaseActivity {

    /**
     * The click handler here uses position directly as the list index, with no offset for a header
     * row.
     */
    @BoundView(R.id.recyclerview)
    RecyclerView recyclerView;
    private RobotCateAdapter robotCateAdapter;
    private List<RobotCateBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_cate);
        setBackTrue();
        setTitleName(getString(R.string.studyOnline));
        list = new ArrayList<>();
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        robotCateAdapter = new RobotCateAdapter(context);
        recyclerView.setAdapter(robotCateAdapter);
        robotCateAdapter.setOnItemClickListener(new RobotCateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(RobotCateActivity.this,StudyOnlineActivity.class).putExtra("title",list.get(position).getName()).putExtra("typeId",list.get(position).getId()));
            }
        });
    }

    private void initData() {
        new PostRobotCate(new AsyCallBack<PostRobotCate.RobotCateInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostRobotCate.RobotCateInfo robotCateInfo) throws Exception {
                // Type 0 replaces the earlier rows; any other type appends.
                if(type == 0) {
                    list.clear();
                }
                list.addAll(robotCateInfo.list);
                // The adapter is given this same list object, then told to redraw all rows.
                robotCateAdapter.setList(list);
                robotCateAdapter.notifyDataSetChanged();
            }
        }).execute();
    }
}

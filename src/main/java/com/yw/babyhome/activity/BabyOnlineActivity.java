/*
 * Shows the school's camera list. onCreate wires the adapter and the click handler, then initData
 * posts PostVideoList with the stored schoolId. On success it replaces the list and hands it to
 * the adapter. Clicks read from this activity's own list, which holds the same items in the same
 * order as the adapter received.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.BabyOnlineAdapter;
import com.yw.babyhome.bean.BabyOnlineBean;
import com.yw.babyhome.conn.PostVideoList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝在线：本园摄像头列表，点开 VideoPlayActivity（"videoId"，"mPos" 为在 PostVideoList 返回列表中的下标）。
 * 会员到期（is_overdue "1"）的摄像头不能观看。
 */
public class BabyOnlineActivity extends BaseActivity {
    @BoundView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BabyOnlineAdapter babyOnlineAdapter;
    /**
     * Filled only by initData, so it is empty until the first response arrives.
     */
    private List<BabyOnlineBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_online);
        setBackTrue();
        setTitleName(getString(R.string.babyOnline));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        babyOnlineAdapter = new BabyOnlineAdapter(context);
        recyclerView.setAdapter(babyOnlineAdapter);
        babyOnlineAdapter.setOnItemClickListener(new BabyOnlineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A plain RecyclerView has no header row, so position is the index in the response.
                if ("1".equals(list.get(position).getIs_overdue())) {
                    UtilToast.show("会员到期，请及时续费");
                    return;
                }
                startActivity(new Intent(BabyOnlineActivity.this, VideoPlayActivity.class)
                        .putExtra("videoId", list.get(position).getId()).putExtra("mPos", position));
            }
        });
        initData();
    }

    private void initData() {
        PostVideoList post = new PostVideoList(new AsyCallBack<BabyOnlineBean>() {
            @Override
            public void onSuccess(String toast, int type, BabyOnlineBean babyOnlineBean) throws Exception {
                // Cleared before refilling so a repeated load does not duplicate rows.
                list.clear();
                list.addAll(babyOnlineBean.getData());
                babyOnlineAdapter.setList(list);
                // Redraws all rows, since the whole list may have changed.
                babyOnlineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // The previously shown list stays on screen after a failure.
                UtilToast.show(toast);
            }
        });
        // An empty schoolId is sent when none is stored.
        post.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        post.execute();
    }
}

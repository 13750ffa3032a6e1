/*
 * Lists school news in pages of 10 with pull-to-refresh and load-more, and opens NewsInfoActivity
 * for a tapped item. initData builds a PostNewsList request for one page; mType 0 replaces the
 * shared list and 1 appends to it, and each finished request ends both the refresh and load-more
 * indicators. mPage tracks the last page asked for and is reset to 0 by refresh and by the
 * CallBack hook.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.NewsListAdapter;
import com.yw.babyhome.bean.NewsBean;
import com.yw.babyhome.conn.PostNewsList;
import com.yw.babyhome.conn.PostNewsList.NewsListInfo;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity {

    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private List<NewsBean> list = null;
    private NewsListAdapter newsListAdapter;
    /**
     * Last requested page, starting at 0; onLoadMore increments it before requesting, so two
     * load-mores ask for pages 1 and 2.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        setBackTrue();
        setTitleName(getString(R.string.newsList));

        // The publish action is only added when the stored level is 3; other users get no
        // right-hand button.
        if (BaseApplication.SpUtils.getInt("level", 0) == 3) {
            setRightName(getString(R.string.publish), R.color.colorWhite, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(NewsListActivity.this, PublishTextActivity.class)
                            .putExtra("title", "发布新闻"));
                }
            });
        }

        list = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        newsListAdapter = new NewsListAdapter(context);
        recyclerView.setAdapter(newsListAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        newsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item index is taken as position minus one, so the click position is treated
                // as one ahead of the list index.
                startActivity(new Intent(NewsListActivity.this, NewsInfoActivity.class)
                        .putExtra("mId", list.get(position - 1).getId()));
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
                mPage++;
                initData(mPage, 1);
            }
        });

        initData(mPage, 0);

        setAppCallBack(new CallBack());

    }

    /**
     * Registered through setAppCallBack so whoever holds the AppCallBack can make this screen
     * reload page 0, the same as a pull-to-refresh.
     */
    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            mPage = 0;
            initData(mPage, 0);
        }
    }

    private void initData(int page, int mType) {
        PostNewsList postNewsList = new PostNewsList(new AsyCallBack<NewsListInfo>() {
            @Override
            public void onSuccess(String toast, int type, NewsListInfo newsListInfo) throws Exception {
                // Type 0 (first load or refresh) clears before adding, so the page-0 result
                // replaces old items; type 1 appends, for example page 2's ten items become
                // entries 20 to 29 once pages 0 and 1 were full.
                if (mType == 0) {
                    list.clear();
                }
                list.addAll(newsListInfo.list);

                newsListAdapter.setList(list);
                newsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are ended whichever kind of request finished, since initData
                // does not track which one is in flight.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });

        postNewsList.page = page;
        postNewsList.count = 10;
        postNewsList.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        postNewsList.execute(mType);
    }
}

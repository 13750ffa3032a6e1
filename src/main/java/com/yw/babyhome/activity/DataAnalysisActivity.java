/*
 * Shows a paged list of analysis rows for the school saved in shared preferences, together with
 * the online count from the same response. Paging follows the course list: refresh resets the page
 * to 0 and requests type 0, load-more increments the page and requests type 1, ten rows per page.
 * onSuccess rewrites the online count on every response and clears the rows only for type 0. The
 * date row is hidden when the screen opens. Its click handler opens a calendar dialog whose pick
 * only changes tv_date's text.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.DataAnalysisAdapter;
import com.yw.babyhome.bean.DataAnalysisBean;
import com.yw.babyhome.conn.PostDurationList;
import com.yw.babyhome.dialog.CalendarDialog;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据分析
 */
public class DataAnalysisActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_date)
    LinearLayout ll_date;
    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BoundView(R.id.tv_date)
    TextView tv_date;
    /**
     * Rows shared with the adapter; created in onCreate before the first request can return.
     */
    private List<DataAnalysisBean.DataBean.ListBean> list = null;
    private DataAnalysisAdapter dataAnalysisAdapter;
    /**
     * Zero-based page index, reset on refresh and advanced before each load-more.
     */
    private int mPage = 0;
    @BoundView(R.id.tv_onlineNow)
    TextView tv_onlineNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
        setBackTrue();

        setTitleName(getString(R.string.dataAnalysis));

        // Hidden at start; onClick still handles this row should it be shown.
        ll_date.setVisibility(View.GONE);

        list = new ArrayList<>();

        initData(mPage, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        dataAnalysisAdapter = new DataAnalysisAdapter(context);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setAdapter(dataAnalysisAdapter);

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
    }

    /**
     * Local request variable shadows the list field, so the field is reached through
     * DataAnalysisActivity.this.list.
     */
    private void initData(int page, int mType) {
        PostDurationList list = new PostDurationList(new AsyCallBack<DataAnalysisBean>() {
            @Override
            public void onSuccess(String toast, int type, DataAnalysisBean dataAnalysisBean) throws Exception {
                // Written on every successful response, so a load-more also updates the online
                // count.
                tv_onlineNow.setText("在线人数:" + dataAnalysisBean.data.num + "人");
                // Type 0 drops the old rows before appending; other types append to them.
                if (type == 0) {
                    DataAnalysisActivity.this.list.clear();
                }

                DataAnalysisActivity.this.list.addAll(dataAnalysisBean.data.list);
                dataAnalysisAdapter.setList(DataAnalysisActivity.this.list);
                dataAnalysisAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        // The school id is read from shared preferences under "schoolId", with "" as the default.
        list.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        list.page = page;
        list.count = 10;
        list.execute(mType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                // The dialog starts on today's date as yyyy-MM-dd while tv_date still shows the
                // placeholder "日期查询", otherwise on the date already shown.
                new CalendarDialog(this, "日期查询".equals(tv_date.getText().toString()) ?
                        Validator.getNowDate("yyyy-MM-dd") : tv_date.getText().toString()) {

                    @Override
                    protected void onDone(String selectDate) {
                        // Only the label changes; the list is not reloaded for the chosen date.
                        tv_date.setText(selectDate);
                    }
                };
                break;
            default:
                break;
        }
    }
}

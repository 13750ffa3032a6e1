/*
 * Lists the sign-in records for one day, starting with today in yyyy-MM-dd form. The date row
 * opens a calendar preset to the shown date, and choosing a day replaces the label and reloads the
 * list for that day. Each reply is added to the shared list, which is then handed back to the
 * adapter and redrawn.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.SignInAdapter;
import com.yw.babyhome.bean.SignInBean;
import com.yw.babyhome.conn.PostUserSign;
import com.yw.babyhome.dialog.CalendarDialog;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.recyclerView)
    XRecyclerView recyclerView;
    private SignInAdapter signInAdapter;
    @BoundView(value = R.id.ll_date, isClick = true)
    LinearLayout ll_date;
    @BoundView(value = R.id.tv_date)
    TextView tv_date;
    private List<SignInBean.DataBean> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        setBackTrue();
        setTitleName(getString(R.string.prevention));

        // The label and the first request both use today's date, so the shown date matches the
        // loaded data.
        tv_date.setText(Validator.getNowDate("yyyy-MM-dd"));
        list = new ArrayList<>();
        initData(Validator.getNowDate("yyyy-MM-dd"), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        signInAdapter = new SignInAdapter(context);
        recyclerView.setAdapter(signInAdapter);

        signInAdapter.setOnItemClickListener(new SignInAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * A mType of 0 replaces the rows for a new date; any other value appends to them.
     */
    private void initData(String date, final int mType) {
        PostUserSign postUserSign = new PostUserSign(new AsyCallBack<SignInBean>() {
            @Override
            public void onSuccess(String toast, int type, SignInBean signInBean) throws Exception {
                if (mType == 0) {
                    list.clear();
                }
                list.addAll(signInBean.getData());
                // The same list instance is passed back on every reply before the adapter is
                // refreshed.
                signInAdapter.setList(list);
                signInAdapter.notifyDataSetChanged();
            }
        });
        postUserSign.time = date;
        postUserSign.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                // The calendar opens on the date currently in the label, so it reflects the last
                // choice.
                new CalendarDialog(this,tv_date.getText().toString()) {
                    @Override
                    protected void onDone(String selectDate) {
                        tv_date.setText(selectDate);
                        // Passing 0 replaces the earlier day's rows instead of adding the new
                        // day's rows to them.
                        initData(selectDate,0);
                    }
                }.show();
                break;
        }
    }
}

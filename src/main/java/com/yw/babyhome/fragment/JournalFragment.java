/*
 * Shows a paged, pull-to-refresh list of journal entries and lets the user open one or delete it
 * after a confirmation. Every load goes through initData, which posts a PostJournalList request
 * for a page of 10. On success it either replaces the shared list (type 0) or appends to it (type
 * 1), then hands the list to the adapter. Pull-to-refresh and setOnRefresh reset mPage to 0, while
 * load-more raises it first. Clicks and long clicks index into the same list.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.JournalDetailActivity;
import com.yw.babyhome.adapter.JournalAdapter;
import com.yw.babyhome.bean.JournalBean;
import com.yw.babyhome.conn.PostDelJournal;
import com.yw.babyhome.conn.PostJournalList;
import com.yw.babyhome.dialog.CommonDialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class JournalFragment extends Fragment {

    private XRecyclerView recyclerView;
    private JournalAdapter journalAdapter;
    /**
     * Backing rows shared by loading, opening and deleting; the adapter is given this same list
     * through setList after each change.
     */
    private ArrayList<JournalBean.DataBean> list = new ArrayList<>();
    /**
     * Page index of the most recent request; 0 is the first page.
     */
    private int mPage = 0;
    private View rootView;

    public static JournalFragment newInstance() {
        return new JournalFragment();
    }

    /**
     * Lets a host reload from the first page: mPage goes back to 0 and type 0 makes the callback
     * replace the current rows instead of appending.
     */
    public void setOnRefresh() {
        initData(mPage = 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because the views are only looked up later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_album, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        journalAdapter = new JournalAdapter(getContext());
        // The first page is requested before the adapter is attached; results only arrive in the
        // callback, which needs journalAdapter, created on the line above.
        initData(mPage, 0);
        recyclerView.setAdapter(journalAdapter);
        journalAdapter.setOnItemClickListener(new JournalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions run one ahead of list indexes, so position 1 opens list entry
                // 0; the id is passed as a string extra under "mId".
                startActivity(new Intent(getContext(), JournalDetailActivity.class)
                        .putExtra("mId", String.valueOf(list.get(position - 1).getId())));
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Nothing is deleted until the user confirms; the request carries the pressed
                // row's id, and the row is dropped locally only when the reply has code 1.
                new CommonDialog(getContext(), "确定删除?") {
                    @Override
                    protected void onSure() {
                        PostDelJournal journal = new PostDelJournal(new AsyCallBack<PostDelJournal.DelJournalInfo>() {
                            @Override
                            public void onSuccess(String toast, int type, PostDelJournal.DelJournalInfo delJournalInfo) throws Exception {
                                if (delJournalInfo.code == 1) {
                                    // Uses the same shifted index as the request, e.g. a long
                                    // press at position 3 removes list index 2.
                                    list.remove(position - 1);
                                    journalAdapter.setList(list);
                                    journalAdapter.notifyDataSetChanged();
                                    // The dialog stays open on any other code or on failure; the
                                    // toast is shown in both outcomes.
                                    dismiss();
                                }
                                UtilToast.show(toast);
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                UtilToast.show(toast);
                            }
                        });
                        journal.ids = String.valueOf(list.get(position - 1).getId());
                        journal.execute();

                    }

                    @Override
                    protected void onCancel() {

                    }
                }.show();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(mPage = 0, 0);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: from mPage 0 this requests page 1 and appends its rows (type 1).
                initData(++mPage, 1);
            }
        });
    }

    /**
     * mType 0 clears list before adding the new page; any other value appends to it.
     */
    private void initData(int page, final int mType) {
        PostJournalList postJournalList = new PostJournalList(new AsyCallBack<JournalBean>() {
            @Override
            public void onSuccess(String toast, int type, JournalBean journalBean) throws Exception {
                if (mType == 0) {
                    list.clear();
                }
                list.addAll(journalBean.getData());
                journalAdapter.setList(list);
                journalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // onEnd stops both the refresh and the load-more indicators, whichever one started
                // the request, so neither is left spinning.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        postJournalList.page = page;
        postJournalList.count = 10;
        postJournalList.execute();
    }
}

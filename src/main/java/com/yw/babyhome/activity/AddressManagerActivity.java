/*
 * Shows the user's addresses in a pull-to-refresh, load-more list and lets them set a default,
 * delete or edit an entry, or start adding a new one. The `list` field is the one backing store
 * shared by the adapter and every network callback. `initData` either replaces its contents (mode
 * 0) or appends a page (mode 1). `onResume` reloads page 0 each time the screen comes back, so
 * changes made on the add/edit screen appear on return. Another screen can ask for a reload
 * through the registered `CallBack`.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.AddressManagerAdapter;
import com.yw.babyhome.bean.AddressManagerBean;
import com.yw.babyhome.conn.PostAddressList;
import com.yw.babyhome.conn.PostDeleteAddress;
import com.yw.babyhome.conn.PostSetDefault;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {
    private List<AddressManagerBean> list = null;
    @BoundView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private AddressManagerAdapter addressManagerAdapter;
    @BoundView(value = R.id.ll_addAddress, isClick = true)
    LinearLayout ll_addAddress;
    /**
     * Page index sent to the server. Refresh and resume reset it to 0, and each load-more adds
     * one: after two load-mores the next request asks for page 2 with 10 items.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        setBackTrue();
        setTitleName(getString(R.string.addressManager));

        list = new ArrayList<>();

        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        addressManagerAdapter = new AddressManagerAdapter(context);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        addressManagerAdapter.setList(list);

        recyclerView.setAdapter(addressManagerAdapter);

        //列表条目点击事件监听
        addressManagerAdapter.setOnItemClickListener(new AddressManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions reported by the adapter are one ahead of the list index, so every
                // handler subtracts one before reading `list`.
                setDefault(list.get(position - 1).id, position - 1);
            }

            @Override
            public void onDelete(View view, int position) {
                // The bean object is passed, not the index, so the response removes the right
                // entry even if the list changed while the request was pending.
                deleteAddress(list.get(position - 1).getId(), list.get(position - 1));
            }

            @Override
            public void onEdit(View view, int position) {
                // Editing sends the existing id; adding from `onClick` sends an empty id to the
                // same screen.
                startActivity(new Intent(AddressManagerActivity.this, AddAddressActivity.class).putExtra("addressId", list.get(position - 1).getId()));
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page and replaces the list.
                mPage = 0;
                initData(mPage, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page first and appends, so earlier pages stay on screen.
                mPage++;
                initData(mPage, 1);
            }
        });

        // Registers this screen so other screens can trigger a reload through `setOnRefresh`.
        setAppCallBack(new CallBack());

    }

    @Override
    protected void onResume() {
        super.onResume();

        mPage = 0;
        initData(mPage, 0);
    }

    public class CallBack implements AppCallBack {

        public void setOnRefresh() {
            // Reloads the current `mPage` in replace mode, so the list is cleared before that
            // page's items are added.
            initData(mPage, 0);
        }
    }


    private void deleteAddress(String id, AddressManagerBean bean) {
        PostDeleteAddress address = new PostDeleteAddress(new AsyCallBack<PostDeleteAddress.DeleteAddressInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostDeleteAddress.DeleteAddressInfo deleteAddressInfo) throws Exception {
                // The list is changed only when the server reports code 1; other results leave it
                // as it is and show nothing.
                if (deleteAddressInfo.code == 1) {
                    list.remove(bean);
                    addressManagerAdapter.notifyDataSetChanged();
                }
            }
        });
        address.id = id;
        address.execute();

    }

    private void setDefault(String id, final int pos) {
        PostSetDefault psd = new PostSetDefault(new AsyCallBack<PostSetDefault.SetDefaultInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetDefault.SetDefaultInfo setDefaultInfo) throws Exception {
                if (setDefaultInfo.code == 1) {
                    // Only the tapped entry's flag is set locally; the other entries keep the
                    // flags they were loaded with until the next fetch.
                    list.get(pos).setIs_default(1);
                    addressManagerAdapter.notifyDataSetChanged();
                } else {
                    UtilToast.show(toast);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        psd.id = id;
        psd.execute();
    }

    private void initData(final int page, final int mType) {
        // The local request variable shadows the `list` field, so the callback reaches the field
        // through `AddressManagerActivity.this`.
        PostAddressList list = new PostAddressList(new AsyCallBack<PostAddressList.AddressListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostAddressList.AddressListInfo addressListInfo) throws Exception {
                // Mode 0 (refresh, resume, callback) empties the list first; mode 1 (load-more)
                // keeps it and appends.
                if (mType == 0) {
                    AddressManagerActivity.this.list.clear();
                }


                AddressManagerActivity.this.list.addAll(addressListInfo.addressList);

                addressManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // One request serves both gestures, so both the refresh and the load-more
                // indicators are stopped.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        list.page = page;
        // Fixed page size of 10 items per request.
        list.count = 10;
        list.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_addAddress:
                startActivity(new Intent(this, AddAddressActivity.class).putExtra("addressId", ""));
                break;
        }
    }
}

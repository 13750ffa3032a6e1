/*
 * Keeps one list of albums that the adapter and the paging requests share. initData asks for a
 * page of ten albums. On success, a type of 0 clears the list before appending, while load-more
 * raises mPage first and then only appends. onEnd stops both the refresh and load-more indicators.
 * Tapping a row opens AlbumListActivity with the album id. A long press asks for confirmation and
 * removes that album from the list when the server answers code 1.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.AlbumListActivity;
import com.yw.babyhome.bean.AlbumBean;
import com.yw.babyhome.conn.PostAlbumList;
import com.yw.babyhome.conn.PostDelAlbum;
import com.yw.babyhome.dialog.CommonDialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * Paged album list with pull-to-refresh and load-more; tap opens the album, long press deletes it
 * after the user confirms.
 */
public class AlbumFragment extends Fragment {

    private XRecyclerView recyclerView;
    private AlbumAdapter albumAdapter;
    /**
     * Shared by the adapter and the request callbacks; it holds rows in server order, page after
     * page.
     */
    private ArrayList<AlbumBean.DataBean> list = new ArrayList<>();
    /**
     * Zero-based page index; raised before each load-more request and reset to 0 on refresh.
     */
    private int mPage = 0;
    private View rootView;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    //reloads the first page, the same as a pull-to-refresh
    public void setOnRefresh() {
        mPage = 0;
        // Type 0 makes the success callback clear the list, so stale rows are dropped only once
        // the new first page has arrived.
        initData(mPage, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_album, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so rootView must already hold the
        // inflated layout.
        recyclerView = rootView.findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        albumAdapter = new AlbumAdapter();
        recyclerView.setAdapter(albumAdapter);
        // First load replaces the list and asks for page 0.
        initData(mPage, 0);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                setOnRefresh();
            }

            @Override
            public void onLoadMore() {
                // Pre-increment asks for the next page: after the first page (0), the first
                // load-more asks for page 1, the next for page 2.
                initData(++mPage, 1);
            }
        });
    }

    private void delete(final AlbumBean.DataBean album) {
        new CommonDialog(getContext(), "确定删除?") {
            @Override
            protected void onSure() {
                PostDelAlbum post = new PostDelAlbum(new AsyCallBack<PostDelAlbum.DelAlbumInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, PostDelAlbum.DelAlbumInfo info) throws Exception {
                        // Only code 1 removes the row and closes the dialog; any other code leaves
                        // both in place, and the server's message is shown in either case.
                        if (info.code == 1) {
                            // Removes the same object the long-pressed row was bound to.
                            list.remove(album);
                            albumAdapter.notifyDataSetChanged();
                            // This dismiss belongs to the CommonDialog, because the callback sits
                            // inside its anonymous subclass.
                            dismiss();
                        }
                        UtilToast.show(toast);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                });
                // The album's id goes in the ids field; each request sends one id.
                post.ids = album.id;
                post.execute();
            }

            @Override
            protected void onCancel() {

            }
        }.show();
    }

    //mType 0 replaces the list, any other value appends; 10 albums per page
    private void initData(int page, final int mType) {
        PostAlbumList post = new PostAlbumList(new AsyCallBack<AlbumBean>() {
            @Override
            public void onSuccess(String toast, int type, AlbumBean albumBean) throws Exception {
                // Clearing happens only inside the success callback, so a failed refresh keeps the
                // old rows on screen.
                if (mType == 0) {
                    list.clear();
                }
                list.addAll(albumBean.getData());
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more requests.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        post.page = page;
        post.count = 10;
        post.execute();
    }

    /**
     * Rows hold the album itself, so clicks need no header offset.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AlbumBean.DataBean album = list.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_title)).setText(album.name);
            ((TextView) v.findViewById(R.id.tv_num)).setText("共" + album.num + "张");
            ((TextView) v.findViewById(R.id.tv_time)).setText(album.time);
            // The placeholder image shows until Glide has loaded the album cover.
            Glide.with(v).load(album.image).placeholder(R.mipmap.pic).into((ImageView) v.findViewById(R.id.iv_pic));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), AlbumListActivity.class).putExtra("albumId", album.id));
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    delete(album);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}

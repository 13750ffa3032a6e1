// Stand-in for XRecyclerView (not served): a small working replacement written from the app's calls.
// The app's adapter is wrapped behind a refresh header row (always row 0, of zero height until pulled,
// so holder positions are the adapter's + 1) and, with load-more on, a footer row. Pulling down while
// the header is on screen refreshes; coming to rest with the last item shown loads more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEAD = Integer.MIN_VALUE, FOOT = Integer.MIN_VALUE + 1;
    private final TextView mHead, mFoot;
    private final int mFull;
    private boolean mPullRefresh = true, mLoadMore = true, mRefreshing, mLoading;
    private LoadingListener mListener;
    private Wrapper mWrapper;
    private float mLastY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFull = (int) (56 * getResources().getDisplayMetrics().density);
        // Header and footer are plain grey text rows without the real library's arrow and spinner
        // views, and nothing here changes their style.
        mHead = row(context);
        mFoot = row(context);
        mFoot.setText("正在加载...");
    }

    private TextView row(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(0xFF999999);
        t.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return t;
    }

    private void setHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    private void setHead(int height) {
        setHeight(mHead, Math.max(0, height));
        mHead.setText(mRefreshing ? "正在刷新..." : height >= mFull ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(mWrapper);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefresh = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadMore = enabled;
        if (mWrapper != null) mWrapper.notifyDataSetChanged();
    }

    public void refreshComplete() {
        mRefreshing = false;
        // The real library shows a done state and then scrolls the header shut after a short
        // delay; this drops the header to zero height at once.
        setHead(0);
    }

    public void loadMoreComplete() {
        mLoading = false;
        setHeight(mFoot, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float y = e.getRawY(), dy = y - mLastY;
        mLastY = y;
        int height = mHead.getLayoutParams().height;
        if (mPullRefresh && mListener != null && !mRefreshing) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && (height > 0 || dy > 0 && mHead.getParent() != null)) {
                if (height == 0) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                setHead(height + (int) (dy / 2));
                return true;
            }
            if ((e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) && height > 0) {
                mRefreshing = height >= mFull;
                setHead(mRefreshing ? mFull : 0);
                if (mRefreshing) mListener.onRefresh();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Load-more fires only under a LinearLayoutManager or a subclass such as
        // GridLayoutManager. A StaggeredGridLayoutManager never loads more here, though the real
        // library handles it.
        if (state == SCROLL_STATE_IDLE && mLoadMore && mListener != null && !mLoading && !mRefreshing
                && mWrapper != null && mWrapper.mAdapter.getItemCount() > 0 && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= mWrapper.getItemCount() - 2) {
            mLoading = true;
            setHeight(mFoot, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollToPosition(mWrapper.getItemCount() - 1);
            mListener.onLoadMore();
        }
    }

    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> mAdapter;

        Wrapper(Adapter<ViewHolder> adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + (mLoadMore ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD : position > mAdapter.getItemCount() ? FOOT : mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type != HEAD && type != FOOT) return mAdapter.onCreateViewHolder(parent, type);
            return new ViewHolder(type == HEAD ? mHead : mFoot) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && position <= mAdapter.getItemCount()) mAdapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        return type == HEAD || type == FOOT ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}

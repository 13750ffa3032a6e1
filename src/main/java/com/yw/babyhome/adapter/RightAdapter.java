/*
 * Drives a sort list on top of SimpleRecyclerAdapter as one flat sequence of SortItem rows that
 * mixes category titles with smaller entries. Each item's own viewType chooses its row layout and
 * holder. Title rows show only the name and take no taps.
 */
package com.yw.babyhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.SortItem;
import com.yw.babyhome.contants.ItemType;
import com.yw.babyhome.holder.SimpleViewHolder;

/**
 * 视频管理右边列表：viewType 0 为分类标题，1 为小分类
 */
public class RightAdapter extends SimpleRecyclerAdapter<SortItem> {

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so the order of the list alone decides where the
        // titles appear.
        return getListData().get(position).viewType;
    }

    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ItemType.BIG_SORT gets the title layout. Any other viewType falls through to the
        // item_sort_right_small layout.
        if (viewType == ItemType.BIG_SORT) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_sort_right_title, parent, false), this);
        }
        return new RightSmallSortViewHolder(inflater.inflate(R.layout.item_sort_right_small, parent, false), this);
    }

    static class TitleViewHolder extends SimpleViewHolder<SortItem> {
        private final TextView tv_title;

        TitleViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
            super(itemView, adapter);
            // 标题行不响应点击
            itemView.setOnClickListener(null);
            // Looked up after the listener is cleared. Only this text view is refreshed on each
            // bind.
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        protected void refreshView(SortItem data) {
            // Title rows display only the item's name, whatever other fields it has.
            tv_title.setText(data.name);
        }
    }
}

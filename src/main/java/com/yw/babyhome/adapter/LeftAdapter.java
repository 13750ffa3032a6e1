/*
 * Drives a list of categories on top of SimpleRecyclerAdapter. Each row shows a SortBean's name.
 * The selected row has yellow text on white and the others have gray text on light gray. Selection
 * is kept only in each bean's isSelected flag: setSelectedPosition rewrites those flags, and
 * refreshView reads them on the next bind.
 */
package com.yw.babyhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.SortBean;
import com.yw.babyhome.holder.SimpleViewHolder;

/**
 * 视频管理左边大分类
 */
public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {

    @Override
    public SimpleViewHolder<SortBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_left, parent, false);
        return new LeftViewHolder(v, this);
    }

    /**
     * 选中第position个分类，其余取消选中
     */
    public void setSelectedPosition(int position) {
        // For example, with four categories and position 2, entries 0, 1 and 3 become false and
        // entry 2 becomes true. A position outside the list, such as -1, leaves every entry
        // unselected.
        for (int i = 0; i < getListData().size(); i++) {
            getListData().get(i).isSelected = i == position;
        }
        // Every row is redrawn, not only the two that changed, so the old highlight is cleared in
        // the same pass as the new one is drawn.
        notifyDataSetChanged();
    }

    static class LeftViewHolder extends SimpleViewHolder<SortBean> {
        private final TextView tv_left;

        LeftViewHolder(View itemView, SimpleRecyclerAdapter<SortBean> adapter) {
            super(itemView, adapter);
            tv_left = itemView.findViewById(R.id.tv_left);
        }

        @Override
        protected void refreshView(SortBean data) {
            tv_left.setText(data.bigSortName);
            // Text and background colour both depend on the same flag, so the two always change
            // together.
            tv_left.setTextColor(ContextCompat.getColor(getContext(), data.isSelected ? R.color.yellow : R.color.textGray_96));
            tv_left.setBackgroundColor(ContextCompat.getColor(getContext(), data.isSelected ? R.color.colorWhite : R.color.textGray_f5));
        }
    }
}

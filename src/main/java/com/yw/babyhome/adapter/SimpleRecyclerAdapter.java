/*
 * Base for single-type lists of T: it keeps the data list and an optional click listener. Each
 * subclass creates the SimpleViewHolder, and binding hands the item at a position to that holder's
 * setData.
 */
package com.yw.babyhome.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.holder.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，子类只需创建对应的SimpleViewHolder
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {

    private List<T> listData = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public void setListData(List<T> listData) {
        // Replaces the list by reference; a null list makes getItemCount throw.
        this.listData = listData;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        // This class only stores the listener and returns it here.
        return onItemClickListener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}

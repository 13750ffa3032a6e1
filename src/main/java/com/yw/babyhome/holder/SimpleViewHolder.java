/*
 * Holds the item bound last and hands it, with the holder's current adapter position, to the
 * adapter's listener on a tap. setData stores the item before calling refreshView, so a click
 * after binding reports that item.
 */
package com.yw.babyhome.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.adapter.SimpleRecyclerAdapter;

/**
 * SimpleRecyclerAdapter的ViewHolder，点击条目时回调适配器的监听
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;

    public SimpleViewHolder(View itemView, final SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched at click time, so one set after the holder was created
                // still works; with none set the tap does nothing.
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(data, getAdapterPosition());
                }
            }
        });
    }

    public void setData(T data) {
        this.data = data;
        refreshView(data);
    }

    protected abstract void refreshView(T data);

    public Context getContext() {
        return itemView.getContext();
    }
}

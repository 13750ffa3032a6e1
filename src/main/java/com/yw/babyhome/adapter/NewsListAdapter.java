/*
 * Shows news items in item_news_list rows, each with a title, an intro, the publisher's name after
 * a label, and a time. The list comes in through setList, which only swaps the reference, and a
 * tap reports its layout position to an optional OnItemClickListener. Context is stored but not
 * read during binding.
 */
package com.yw.babyhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 园所新闻列表
 */
@SuppressLint("SetTextI18n")
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so the list shows no rows until setList is called and the adapter is notified.
     */
    public List<NewsBean> list = new ArrayList<>();

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_intro.setText(list.get(position).getIntro());
        // The publisher name follows a fixed label prefix. A null name would show as the word
        // null.
        holder.tv_publisher.setText("发布人:" + list.get(position).getUname());
        // The time is displayed as delivered, without parsing or reformatting.
        holder.tv_time.setText(list.get(position).getTime());
        setUpItemEvent(holder);
    }

    /**
     * The click listener is attached only when one was set before binding. The position is looked
     * up when the tap happens, so it stays correct after items move.
     */
    protected void setUpItemEvent(final ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four text views, found once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_intro;
        private TextView tv_time;
        private TextView tv_publisher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_publisher = itemView.findViewById(R.id.tv_publisher);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

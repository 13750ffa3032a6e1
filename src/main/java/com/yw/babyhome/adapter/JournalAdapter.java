/*
 * Shows journal entries in item_journal rows, each with a title, an intro and a time. Taps and
 * long presses are sent to two separate callbacks on one OnItemClickListener, both with the row's
 * layout position. The data comes from setList, which swaps the list reference, and getItemCount
 * follows the size of whatever list is current.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.JournalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表，长按删除
 */
public class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty. The entries bound come straight from whatever list setList last stored.
     */
    public List<JournalBean.DataBean> list = new ArrayList<>();

    public JournalAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<JournalBean.DataBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journal, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).name);
        holder.tv_content.setText(list.get(position).intro);
        holder.tv_time.setText(list.get(position).time);
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final ViewHolder holder) {
        // Both gestures are wired only when a listener exists, so without one the rows respond to
        // neither a tap nor a long press.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
            // The long-press callback gets the position as it stands when the press fires, so the
            // caller can use it directly as an index into its list.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning true marks the long press as handled, so the plain click does not
                    // also fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * An implementer has to provide both callbacks, even if it only cares about one gesture.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}

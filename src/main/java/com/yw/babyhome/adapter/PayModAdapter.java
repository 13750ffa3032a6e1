/*
 * Lists fee plans in item_pay_mod rows, each row a single text made of the plan name and its
 * amount. Data comes from setList, and a tap sends the row's layout position to an optional
 * OnItemClickListener, which the caller uses to look up the chosen plan in its own list.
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
import com.yw.babyhome.bean.PayModBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费模式选择
 */
@SuppressLint("SetTextI18n")
public class PayModAdapter extends RecyclerView.Adapter<PayModAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty. setList stores the caller's list itself, so the positions passed to the
     * listener index into that same list.
     */
    public List<PayModBean.DataBean> list = new ArrayList<>();

    public PayModAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PayModBean.DataBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_mod, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The name and the amount share one TextView, separated by two spaces and followed by a
        // currency suffix. For example, a name X with money 300 gives X, two spaces, 300 and the
        // suffix.
        holder.tv_name.setText(list.get(position).name + "  " + list.get(position).money + "元");
        setUpItemEvent(holder);
    }

    /**
     * The listener is checked when the row is bound. If none has been set, the rows ignore taps.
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
     * Only tv_name is looked up, because the whole row text goes into that one view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

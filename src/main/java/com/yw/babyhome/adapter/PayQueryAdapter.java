/*
 * Lists payment records in a RecyclerView, one row per record with operator, amount in yuan, order
 * number and pay time. setList hands over the data and onBindViewHolder fills the four labels by
 * position. A click listener set before binding is attached to each row as it is bound.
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
import com.yw.babyhome.bean.PayQueryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SetTextI18n is silenced for the whole class because the labels are built by joining a fixed
 * prefix with a value.
 */
@SuppressLint("SetTextI18n")
public class PayQueryAdapter extends RecyclerView.Adapter<PayQueryAdapter.ViewHolder> {

    private Context context;
    public List<PayQueryBean.DataBean> list = new ArrayList<>();

    public PayQueryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so rows redraw only once the caller notifies the
     * adapter.
     */
    public void setList(List<PayQueryBean.DataBean> list) {this.list = list;}

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_query, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_operator.setText("操作人:" + list.get(position).getUsername());
        // Whatever getMoney returns is joined in unformatted, so an amount of 12.5 shows as
        // 付款金额:12.5元.
        holder.tv_pay.setText("付款金额:" + list.get(position).getMoney() + "元");
        holder.tv_orderNum.setText("订单号:" + list.get(position).getOrderSn());
        holder.tv_time.setText(list.get(position).getPayTime());
        setUpItemEvent(holder);
    }

    /**
     * Attaches nothing when no listener is set. The position is read from the holder on click, so
     * it reflects the row's place at that moment.
     */
    protected void setUpItemEvent(final ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_operator;
        private TextView tv_pay;
        private TextView tv_orderNum;
        private TextView tv_time;


        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_operator = itemView.findViewById(R.id.tv_operator);
            this.tv_pay = itemView.findViewById(R.id.tv_pay);
            this.tv_orderNum = itemView.findViewById(R.id.tv_orderNum);
            this.tv_time = itemView.findViewById(R.id.tv_time);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}

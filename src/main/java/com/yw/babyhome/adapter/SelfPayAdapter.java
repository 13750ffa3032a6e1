/*
 * Lists self-pay accounts in a RecyclerView with a check control on each row, showing each
 * account's id, account, name and expiry. Each row's check state comes from the bean's isCheck
 * flag, so selection lives in the list data rather than in the views. A click listener set before
 * binding reports the clicked row view and its position. Redrawing after a data change is left to
 * the caller.
 */
package com.yw.babyhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.SelfPayBean;
import com.yw.babyhome.widget.ChooseCheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助付费账号
 */
public class SelfPayAdapter extends RecyclerView.Adapter<SelfPayAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and replaced by reference in setList with no notify call. getItemCount needs it to be
     * non-null.
     */
    public List<SelfPayBean> list = new ArrayList<>();

    public SelfPayAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<SelfPayBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_pay, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_order.setText("序号:" + list.get(position).getId());
        holder.tv_account.setText("账号:" + list.get(position).getAccount());
        holder.tv_name.setText("姓名:" + list.get(position).getName());
        // Only the part before the first space is kept, so an end time of "A B" shows as 到期时间:A.
        // An end time without a space is shown whole.
        if (!TextUtils.isEmpty(list.get(position).getEndTime())) {
            String endTime = list.get(position).getEndTime();
            int spaceIndex = endTime.indexOf(" ");
            holder.tv_date.setText("到期时间:" + (spaceIndex >= 0 ? endTime.substring(0, spaceIndex) : endTime));
        } else holder.tv_date.setText("到期时间:" + list.get(position).getEndTime());
        // Set on every bind so that a recycled row never keeps the previous account's check state.
        holder.cv_choose.setCheck(list.get(position).isCheck());
        setUpItemEvent(holder);
    }

    /**
     * Skipped when no listener is set. The position is taken from the holder at click time rather
     * than at bind time.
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

        private ChooseCheckView cv_choose;
        private TextView tv_order;
        private TextView tv_account;
        private TextView tv_name;
        private TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cv_choose = itemView.findViewById(R.id.cv_choose);
            this.tv_order = itemView.findViewById(R.id.tv_order);
            this.tv_account = itemView.findViewById(R.id.tv_account);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_date = itemView.findViewById(R.id.tv_date);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}

/*
 * Shows the login history of the data statistics screen in a RecyclerView. setList hands over the
 * row data and onCreateViewHolder inflates one item layout per row. onBindViewHolder writes each
 * row's user name, start time and watched device into three labels. A click listener set before
 * binding is attached to each row as it is bound and reports the row view with its current
 * position.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.DataAnalysisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计--登录历史
 */
public class DataAnalysisAdapter extends RecyclerView.Adapter<DataAnalysisAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and held by reference. setList swaps the reference without a notify call, so the
     * caller must notify the adapter for rows to redraw. getItemCount reads its size, so it must
     * never be null.
     */
    public List<DataAnalysisBean.DataBean.ListBean> list = new ArrayList<>();

    public DataAnalysisAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DataAnalysisBean.DataBean.ListBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_analysis, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_parentsName.setText("姓名：" + list.get(position).username);
        holder.tv_loginTimes.setText("开始时间：" + list.get(position).time);
        holder.tv_watchNow.setText("正在观看："+list.get(position).device);
        setUpItemEvent(holder);
    }

    /**
     * Runs on every bind. If no listener is set yet, the row gets no new click handler, so a
     * listener set later reaches only rows bound after it. The position is read from the holder at
     * click time, so it stays correct after rows move.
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

        private TextView tv_parentsName;
        private TextView tv_loginTimes;
        private TextView tv_watchNow;


        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_parentsName = itemView.findViewById(R.id.tv_parentsName);
            this.tv_loginTimes = itemView.findViewById(R.id.tv_loginTimes);
            this.tv_watchNow = itemView.findViewById(R.id.tv_watchNow);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}

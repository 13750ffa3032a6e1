/*
 * Fills a RecyclerView with home menu entries, each row from item_home_menu showing a nav item's
 * name and an icon loaded by Glide. Data comes in through setList, which only replaces the list
 * reference. Taps go out through an optional OnItemClickListener with the tapped row's position,
 * which the caller maps back into its own list.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能菜单
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so the menu shows no rows until setList supplies entries and the caller
     * notifies the adapter.
     */
    public List<HomeBean.DataBean.NavBean> list = new ArrayList<>();

    public HomeMenuAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HomeBean.DataBean.NavBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Unlike the avatar lists, there is no crop and no placeholder, so the icon view stays
        // blank until the image loads.
        Glide.with(context).load(list.get(position).getImage()).into(holder.iv_icon);
        setUpItemEvent(holder);
    }

    /**
     * Getting the position when the tap happens, rather than capturing it at bind time, keeps the
     * reported index right after rows are inserted or removed. Without a listener the rows ignore
     * taps.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Lists the users in an order. Each item_order_user row shows a nickname, an amount with a label
 * and a suffix, a validity range, and a circle-cropped avatar. The rows are display only, with no
 * click handling, and the data comes from setList, which swaps the list reference without
 * notifying RecyclerView.
 */
package com.yw.babyhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.OrderUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单包含的用户
 */
@SuppressLint("SetTextI18n")
public class OrderUserAdapter extends RecyclerView.Adapter<OrderUserAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until a list is set.
     */
    public List<OrderUserBean> list = new ArrayList<>();

    public OrderUserAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrderUserBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_user, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getNickname());
        // The price is concatenated exactly as the getter returns it, with no rounding or
        // formatting. For example, 100 gives the amount label, then 100, then the currency suffix.
        holder.tv_price.setText("金额:" + list.get(position).getPrice() + "元");
        // The validity line puts getYtime and getEtime on either side of a separator, after a
        // label, both as the bean holds them.
        holder.tv_time.setText("有效期:" + list.get(position).getYtime() + " 至 " + list.get(position).getEtime());
        // Crops the avatar to a circle and shows round_avatar until the image loads.
        Glide.with(context).load(list.get(position).getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.round_avatar)
                .into(holder.iv_avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}

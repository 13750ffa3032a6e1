/*
 * Shows points history rows, each with a title, a time, an amount and a circle-cropped icon, taken
 * from a list of MyIntegralBean given to setList. No click listener is wired, so the rows are
 * display only. The adapter's only state is the context used by Glide and the list reference.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.MyIntegralBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分明细
 */
public class MyIntegralAdapter extends RecyclerView.Adapter<MyIntegralAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setList is called. setList stores the caller's list
     * without copying it.
     */
    public List<MyIntegralBean> list = new ArrayList<>();

    public MyIntegralAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MyIntegralBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_integral, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // All three texts are bound from the same list entry on every bind, so a recycled row
        // never keeps text from its previous item.
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getTime());
        holder.tv_integral.setText(list.get(position).getIntegral());
        // No placeholder is set, so the icon view is blank until Glide finishes. The circle crop
        // matches the other avatar lists.
        Glide.with(context).load(list.get(position).getIcon())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.iv_icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The views are found once when the row is inflated and reused for every item that row later
     * shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_integral;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_integral = itemView.findViewById(R.id.tv_integral);
        }
    }
}

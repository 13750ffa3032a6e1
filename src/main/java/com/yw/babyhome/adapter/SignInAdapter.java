/*
 * Binds sign-in records into RecyclerView rows. Each row shows the user name, time and status text
 * plus a circle-cropped avatar loaded by Glide. When a click listener is set, each row reports its
 * current position to it. setList and setOnItemClickListener only replace references, so they take
 * effect for rows bound afterward.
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
import com.yw.babyhome.bean.SignInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录
 */
public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; it must not become null,
     * since getItemCount calls size on it.
     */
    public List<SignInBean.DataBean> list = new ArrayList<>();

    public SignInAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<SignInBean.DataBean> list) {
        // Stores the caller's list by reference, so later changes to that list are what binding
        // reads.
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).username);
        holder.tv_time.setText(list.get(position).time);
        holder.tv_status.setText(list.get(position).status);
        // The round_avatar placeholder shows while the avatar loads, and CircleCrop trims the
        // loaded image to a circle.
        Glide.with(context).load(list.get(position).avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.round_avatar)
                .into(holder.iv_avatar);
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final ViewHolder holder) {
        // A listener set after a row was bound reaches that row only when the row is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position is the
                    // row's current place rather than the one it had when bound.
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
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looking the views up once here avoids a findViewById call on every bind.
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

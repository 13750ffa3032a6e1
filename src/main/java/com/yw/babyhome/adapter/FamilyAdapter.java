/*
 * Shows family members as RecyclerView rows. The caller supplies the data through setList, each
 * visible row inflates item_family, and binding fills in the name, the relationship type, the
 * mobile number and a circle-cropped avatar. A tap reports the row's current position to an
 * optional OnItemClickListener. That listener is attached while a row is bound, so it has to be
 * set before binding for those rows to respond.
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
import com.yw.babyhome.bean.FamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表
 */
@SuppressLint("SetTextI18n")
public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList stores the
     * caller's list itself rather than a copy, so later changes to that list appear here on the
     * next bind.
     */
    public List<FamilyBean.DataBean> list = new ArrayList<>();

    public FamilyAdapter(Context context) {
        this.context = context;
    }

    /**
     * RecyclerView is not notified here, so callers follow this with a notify call if they want
     * the rows redrawn.
     */
    public void setList(List<FamilyBean.DataBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).username);
        holder.tv_relationship.setText(list.get(position).type_name);
        // The mobile number follows a fixed label prefix. A null mobile would appear as the word
        // null, because Java string concatenation turns null into that text.
        holder.tv_mobile.setText("手机号:" + list.get(position).mobile);
        // The request is tied to the adapter's context, the image is cropped to a circle, and
        // round_avatar is shown while it loads.
        Glide.with(context).load(list.get(position).avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.round_avatar)
                .into(holder.iv_avatar);
        setUpItemEvent(holder);
    }

    /**
     * A click listener is added only if one was set by bind time. getLayoutPosition is read when
     * the tap happens, so the index follows the row even after items above it move. A listener set
     * or cleared later does not reach rows that are already bound until they are bound again.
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
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_relationship;
        private TextView tv_mobile;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_relationship = itemView.findViewById(R.id.tv_relationship);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

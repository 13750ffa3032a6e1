/*
 * Lists admission applications. Each item_info_manage row shows the applicant's name, whether the
 * applicant is a parent or a teacher, the request text after a label, a time string and a
 * circle-cropped avatar. Rows come from setList and taps go to an optional OnItemClickListener
 * with the layout position. Both the list and the listener are read at bind time, so the caller
 * sets them first and then notifies the adapter.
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
import com.yw.babyhome.bean.InfoManageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息管理--入园申请列表
 */
@SuppressLint("SetTextI18n")
public class InfoManageAdapter extends RecyclerView.Adapter<InfoManageAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so that getItemCount is 0 before data arrives. setList replaces this reference
     * without copying.
     */
    public List<InfoManageBean.DataBean> list = new ArrayList<>();

    public InfoManageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<InfoManageBean.DataBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_manage, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).uname);
        // type 0 为家长，1 为教师
        holder.tv_identify.setText(list.get(position).type == 0 ? "家长" : "教师");
        // The request text is added after a fixed label. A null desc would show as the word null
        // after it.
        holder.tv_desc.setText("申请说明:" + list.get(position).desc);
        // The time string is shown exactly as the bean holds it, with no formatting.
        holder.tv_time.setText(list.get(position).time);
        // Crops the avatar to a circle and shows round_avatar while it loads, as the family list
        // does.
        Glide.with(context).load(list.get(position).avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.round_avatar)
                .into(holder.iv_avatar);
        setUpItemEvent(holder);
    }

    /**
     * The listener is checked when the row is bound, so a row bound before setOnItemClickListener
     * was called stays untappable until it is bound again.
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
     * The child views are looked up once per inflated row and reused on every bind, which keeps
     * findViewById out of onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_identify;
        private TextView tv_desc;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_identify = itemView.findViewById(R.id.tv_identify);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

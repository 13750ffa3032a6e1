/*
 * Adapts a list of video entries for a RecyclerView. Each row shows a title, a cover image loaded
 * with Glide and, when the entry is overdue, a fixed membership-expired notice. The title is the
 * entry's name when it has one; otherwise it is the device serial and channel id joined by a
 * hyphen. Row taps are forwarded to the listener with the holder's layout position.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.BabyOnlineBean;

import java.util.ArrayList;
import java.util.List;

public class BabyOnlineAdapter extends RecyclerView.Adapter<BabyOnlineAdapter.ViewHolder> {

    /**
     * setList swaps this reference without notifying the adapter, so a redraw must follow.
     */
    public List<BabyOnlineBean.DataBean> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public BabyOnlineAdapter(Context context) {

        this.context = context;

    }

    public void setList(List<BabyOnlineBean.DataBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_online, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_endTime.setText("会员到期，请及时续费");
        // Calling equals on the literal "1" means a null is_overdue simply hides the notice. Any
        // value other than "1" also hides it.
        holder.tv_endTime.setVisibility("1".equals(list.get(position).getIs_overdue()) ? View.VISIBLE : View.GONE);
        // An empty or null name falls back to the serial and channel, for example a serial "SN01"
        // with channel "2" gives "SN01-2".
        holder.tv_title.setText(!TextUtils.isEmpty(list.get(position).getName()) ? list.get(position).getName() :list.get(position).getDeviceSn()+"-"+list.get(position).getChannelId() );
        // video_pic is displayed while the image loads.
        Glide.with(context)
                .load(list.get(position).getImage())
                .placeholder(R.mipmap.video_pic)
                .into(holder.iv_pic);
        //条目点击监听
        setUpItemEvent(holder);
    }


    /**
     * The click handler is attached only if a listener was set before this row was bound.
     */
    protected void setUpItemEvent(final ViewHolder holder) {

        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);

                }

            });
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_endTime;
        private ImageView iv_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_endTime = itemView.findViewById(R.id.tv_endTime);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

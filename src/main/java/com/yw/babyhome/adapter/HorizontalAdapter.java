/*
 * Shows a horizontal strip of online devices in a RecyclerView, each row with a rounded thumbnail,
 * a name and a background that marks the selected entry. The full bind draws everything from the
 * bean's check flag, name, device serial, channel id and image. The payload bind redraws only the
 * selection style or only the name when a notifyItemChanged call carries UPDATE_STATE or
 * UPDATE_NAME. With no payload it falls back to the full bind. Clicks hand the bean bound to the
 * row and its current position to the listener.
 */
package com.yw.babyhome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.noober.background.drawable.DrawableCreator;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.BabyOnlineBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private Context context;
    /**
     * Obtained once in the constructor from the context's system service and reused for every row
     * inflated.
     */
    private LayoutInflater inflater;
    /**
     * Public and replaced by reference in setList without any notify call. getItemCount and both
     * bind methods read it by position.
     */
    public List<BabyOnlineBean.DataBean> list = new ArrayList<>();

    public HorizontalAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<BabyOnlineBean.DataBean> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressLint("NewApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_horizontal, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int index) {
        // Uses the holder's adapter position rather than the index argument. The click listener
        // below reads it again at click time, as rows move without being bound again.
        int position = holder.getAdapterPosition();
        if (list == null || list.get(position) == null) return;

        final BabyOnlineBean.DataBean bean = list.get(position);

        // Both backgrounds are rebuilt on each full bind with a corner radius of 6. The selected
        // one is a solid yellow fill and the other a light gray fill.
        Drawable selectBg = new DrawableCreator.Builder()//被选中
                .setSolidColor(ContextCompat.getColor(context, R.color.yellow))
                .setCornersRadius(6)
                .build();
        Drawable normalBg = new DrawableCreator.Builder()//没有选中
                .setSolidColor(ContextCompat.getColor(context, R.color.textGray_f5))
                .setCornersRadius(6)
                .build();
        holder.rl_bg.setBackground(
                !list.get(position).isCheck() ? normalBg : selectBg);
        // When the name is empty or null, the label falls back to the device serial and channel id
        // joined by a dash. For serial S1 and channel 3 it reads S1-3.
        holder.tv_name.setText
                (!TextUtils.isEmpty(list.get(position).getName()) ? list.get(position).getName() :
                        list.get(position).getDeviceSn() + "-" + list.get(position).getChannelId());
        // Selected rows get white text on yellow and the others black text on gray, matching the
        // background chosen above.
        holder.tv_name.setTextColor(list.get(position).isCheck() ? context.getResources().getColor(R.color.colorWhite)
                : context.getResources().getColor(R.color.textBlack00));
        // Glide shows the placeholder while loading and draws the image with 6-pixel rounded
        // corners.
        Glide.with(context).load(list.get(position).getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .placeholder(R.mipmap.video_pic)
                .into(holder.iv_video);


        // The bean is captured at bind time, but the position is read at click time. NO_POSITION
        // means the holder has no adapter position at that moment, and then the callback is
        // skipped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(bean, pos);
            }
        });
    }


    //按payload局部刷新：UPDATE_STATE刷新选中样式，UPDATE_NAME刷新名称
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // The drawables are built before the payload check so the UPDATE_STATE case can use them.
        // The full-bind path builds its own copies.
        Drawable selectBg = new DrawableCreator.Builder()//被选中
                .setSolidColor(ContextCompat.getColor(context, R.color.yellow))
                .setCornersRadius(6)
                .build();
        Drawable normalBg = new DrawableCreator.Builder()//没有选中
                .setSolidColor(ContextCompat.getColor(context, R.color.textGray_f5))
                .setCornersRadius(6)
                .build();
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Every Integer payload is applied in turn, as updates merged before a layout pass
            // arrive together. Any other payload leaves the row as it was.
            for (Object payload : payloads) if (payload instanceof Integer) {
                switch ((int) payload) {
                    case UPDATE_STATE:
                        holder.rl_bg.setBackground(
                                !list.get(position).isCheck() ? normalBg : selectBg);
                        holder.tv_name.setTextColor(list.get(position).isCheck() ?
                                context.getResources().getColor(R.color.colorWhite) : context.getResources().getColor(R.color.textBlack00));
                        break;
                    case UPDATE_NAME:
                        // Unlike the full bind, this sets the raw name with no serial-channel
                        // fallback, so an empty name leaves the label blank.
                        holder.tv_name.setText(list.get(position).getName());
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_video;
        private TextView tv_name;
        private RelativeLayout rl_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rl_bg = itemView.findViewById(R.id.rl_bg);
            this.iv_video = itemView.findViewById(R.id.iv_video);
            this.tv_name = itemView.findViewById(R.id.tv_name);


        }

    }

    public interface OnItemClickListener {
        void onItemClick(BabyOnlineBean.DataBean bean, int position);
    }

    /**
     * Payload codes for notifyItemChanged(position, payload). Any other integer matches neither
     * switch case and changes nothing.
     */
    public static final int UPDATE_STATE = 101;
    public static final int UPDATE_NAME = 102;
}

/*
 * Shared base for the image-and-caption lists. A subclass passes in a layout and a caption view
 * id, and says how to get the caption and the image URL from each item. onCreateViewHolder
 * inflates that layout, and ViewHolder finds iv_pic and the caption view in it. onBindViewHolder
 * calls text and picture on the item and loads the picture with rounded corners. Taps report the
 * layout position to an optional listener.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文列表：每项一张圆角图片（iv_pic）和一行文字，点击回报位置；子类给出布局、文字控件和取值
 */
public abstract class PictureTextAdapter<T> extends RecyclerView.Adapter<PictureTextAdapter.ViewHolder> {

    private Context context;
    /**
     * The layout and caption ids are fixed at construction and used for every row this adapter
     * creates.
     */
    private final int layoutId;
    private final int textId;
    public List<T> list = new ArrayList<>();

    protected PictureTextAdapter(Context context, int layoutId, int textId) {
        this.context = context;
        this.layoutId = layoutId;
        this.textId = textId;
    }

    /**
     * Called once per bind with the item at that position. Its result goes into the caption view.
     */
    protected abstract String text(T item);

    /**
     * Returns the image source passed to Glide for the same item.
     */
    protected abstract String picture(T item);

    public void setList(List<T> list) {
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates whichever layout the subclass chose. Every layout used here must contain
        // iv_pic, or the image load during binding has no view to load into.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(v, textId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_text.setText(text(list.get(position)));
        // RoundedCorners(8) rounds the corners with an 8 pixel radius, and whitebg is shown while
        // the image loads.
        Glide.with(context).load(picture(list.get(position)))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .placeholder(R.mipmap.whitebg)
                .into(holder.iv_pic);
        setUpItemEvent(holder);
    }

    /**
     * The listener is attached at bind time and only if it is set. The index is read when the tap
     * happens.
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
     * Static so that one holder type serves every item type T. The caption id comes from the
     * adapter, so only iv_pic is shared across layouts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private TextView tv_text;

        public ViewHolder(View itemView, int textId) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_text = itemView.findViewById(textId);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Shows album photos as image cells loaded with Glide, using the whitebg placeholder while each
 * one loads. Taps and long presses go to a single OnItemClickListener. setList only swaps the list
 * reference, so the caller must send a notify call afterwards to redraw. Listeners are attached
 * during binding, so a listener set after rows are bound applies only once those rows rebind.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册照片列表，长按删除
 */
public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolder> {

    private Context context;
    /**
     * Public so callers can read or change items directly; getItemCount always reflects whatever
     * list this field holds now.
     */
    public List<PhotoBean> list = new ArrayList<>();

    public AlbumPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PhotoBean> list) {
        // Keeps the caller's list object itself and sends no notify.
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context)
                .load(list.get(position).getPhotoUrl())
                .placeholder(R.mipmap.whitebg)
                .into(holder.iv_pic);
        setUpItemEvent(holder);
    }

    /**
     * Protected so subclasses can change the row events. With no listener set, no handlers are
     * attached here.
     */
    protected void setUpItemEvent(final ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches where the row is now.
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning true consumes the long press, so a plain click does not fire as
                    // well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}

/*
 * Adapts a picture grid in which type 0 items show a rounded image and every other type shows an
 * "add image" slot. Each getView call inflates a fresh row. Tapping the delete button removes that
 * item from the adapter. If the grid then ends with a picture, a new add slot is appended. The
 * optional DeletePic listener is told the removed index, and the grid is redrawn.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.ImgBean;

import java.util.ArrayList;
import java.util.List;

public class AddPicAdapter extends ArrayAdapter {
    private List<ImgBean> list = new ArrayList<>();
    private boolean isEdit;
    private Context context;
    public DeletePic deletePic;

    /**
     * Layout id 0 is passed to the superclass because getView inflates item_add_pic itself. The
     * adapter's items are the mList passed here.
     */
    public AddPicAdapter(@NonNull Context context, List<ImgBean> mList) {
        super(context, 0, mList);
        this.context = context;
    }

    public void setList(List<ImgBean> list) {
        this.list = list;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setDeletePic(DeletePic deletePic) {
        this.deletePic = deletePic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and does not reuse convertView, so the holder set as
        // the tag is never read back.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pic, null);
        ViewHolder holder = new ViewHolder();
        holder.img = convertView.findViewById(R.id.iv_pic);
        holder.close = convertView.findViewById(R.id.iv_del);

        convertView.setTag(holder);
        final ImgBean imgBean = (ImgBean) getItem(position);
        if (imgBean.type == 0) {
            Glide.with(context).load(imgBean.url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .placeholder(R.mipmap.whitebg)
                    .into(holder.img);
            // Outside edit mode the delete icon is INVISIBLE rather than GONE, so the picture
            // keeps the same layout in both modes.
            holder.close.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.img.setImageResource(R.mipmap.add_image_1);
            holder.close.setVisibility(View.GONE);
        }

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPicAdapter.this.remove(imgBean);

                // After a removal, the last item is checked. If it is a picture, an add slot is
                // appended. For example, a grid of only pictures with no add slot gains one when
                // any picture is deleted.
                ImgBean last = (ImgBean) getItem(getCount() - 1);
                if (last.type == 0) {
                    //最后一个是pic，则立即添加一个type=1的pic
                    ImgBean imgBean = new ImgBean();
                    imgBean.type = 1;
                    AddPicAdapter.this.add(imgBean);
                }
                if (deletePic != null) {
                    // The listener receives the index captured when this row was bound, which is
                    // where the item was before it was removed.
                    deletePic.onDeletePic(position);
                }
                AddPicAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private ImageView close;
    }

    public interface DeletePic {
        void onDeletePic(int position);
    }
}

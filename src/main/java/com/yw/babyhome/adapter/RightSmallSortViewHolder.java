/*
 * Binds one small-category label on the right-hand side of a sort screen. It shows a SortItem's
 * name and gives it a selected or unselected rounded, bordered style. It plugs into
 * SimpleRecyclerAdapter through the SimpleViewHolder base, which is built with the item view and
 * the adapter and supplies getContext.
 */
package com.yw.babyhome.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.SortItem;
import com.yw.babyhome.holder.SimpleViewHolder;

//右边小分类的ViewHolder

public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {
    /**
     * Looked up once from the item view, so each refresh only resets its text and style.
     */
    private final TextView textView;

    public RightSmallSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        textView = itemView.findViewById(R.id.tv_small);
    }

    @SuppressLint("ResourceAsColor")
    @Override

    protected void refreshView(SortItem data) {
        // An empty or null name shows 未知 instead of a blank label.
        textView.setText(!TextUtils.isEmpty(data.name) ? data.name : "未知");
        // Selected rows get a pale yellow fill, a yellow stroke of width 1 and yellow text.
        // Unselected rows get a white fill, a gray stroke and gray text. Both drawables are
        // rebuilt on every refresh.
        Drawable selectBg = new DrawableCreator.Builder()//被选中
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.yellow_fad1ac))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.yellow))
                .setStrokeWidth(1)
                .setCornersRadius(7f)
                .build();
        Drawable normalBg = new DrawableCreator.Builder()//没有选中
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.colorWhite))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.textGray_de))
                .setStrokeWidth(1)
                .setCornersRadius(7)
                .build();
        textView.setBackground(
                !data.isCheck ? normalBg : selectBg);
        textView.setTextColor(data.isCheck ?
                ContextCompat.getColor(getContext(), R.color.yellow) : ContextCompat.getColor(getContext(), R.color.textGray_b4));

    }
}

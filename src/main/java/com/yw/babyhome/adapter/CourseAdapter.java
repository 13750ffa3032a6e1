/*
 * Adapts a list of courses for a RecyclerView. Each row shows the title, hot and VIP badges
 * toggled by the course flags, and a teacher line. The teacher line is the name alone, or the name
 * and level joined by " | ". The cover comes from the pic URL through Glide with 8-pixel rounded
 * corners. When pic is empty, the cover is instead a bitmap that Validator builds from the video
 * URL. Row taps are forwarded to the listener with the holder's layout position. addTagToTextView
 * draws a tag as a small badge bitmap and places it after a name as an image span.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tinytongtong.tinyutils.ScreenUtils;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.CourseBean;
import com.yw.babyhome.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表bar的适配器
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    /**
     * setList replaces this reference and does not notify the adapter, so a redraw must follow.
     */
    public List<CourseBean> list = new ArrayList<>();
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public CourseAdapter(Context context) {

        this.context = context;

    }

    public void setList(List<CourseBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_hot.setVisibility(list.get(position).isHot() ? View.VISIBLE : View.GONE);
        holder.tv_vip.setVisibility(list.get(position).isVip() ? View.VISIBLE : View.GONE);
        // For example, name "Li" with level "Senior" gives "Li | Senior". An empty or null level
        // shows just the name.
        holder.tv_teacher.setText(TextUtils.isEmpty(list.get(position).getLevel()) ? list.get(position).getName() : list.get(position).getName() + " | " + list.get(position).getLevel());
        holder.tv_time.setText("2021-12-12");
        // Only an empty pic falls back to a bitmap built from getVideoUrl; any non-empty pic is
        // loaded with Glide.
        if (TextUtils.isEmpty(list.get(position).getPic())) {
            holder.iv_course.setImageBitmap(Validator.getNetVideoBitmap(list.get(position).getVideoUrl()));
        } else {
            Glide.with(context)
                    .load(list.get(position).getPic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(holder.iv_course);
        }


        //条目点击监听
        setUpItemEvent(holder);
    }


    /**
     * 把标签画成图片，接在文字后面显示
     */
    private void addTagToTextView(TextView view, String name, String tag) {
        // A null name becomes "", so the span start below is always a valid index.
        if (TextUtils.isEmpty(name)) name = "";
        // The tag text appended here is only a placeholder, which the image span covers when the
        // text is drawn.
        String str = name + tag;
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(tag);
        textView.setBackground(context.getResources().getDrawable(R.drawable.room_member_role_bg));
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setIncludeFontPadding(false);
        // The badge has 3dp horizontal padding and a fixed height of 16dp, with its text
        // vertically centred.
        textView.setPadding(ScreenUtils.dip2px(context, 3), 0, ScreenUtils.dip2px(context, 3), 0);
        textView.setHeight(ScreenUtils.dip2px(context, 16));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 6dp left margin separates the badge from the name.
        params.leftMargin = ScreenUtils.dip2px(context, 6);
        params.bottomMargin = ScreenUtils.dip2px(context, 3);
        linearLayout.addView(textView, params);
        linearLayout.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED specs lets the badge take its natural text width and the
        // fixed height, with no parent limits.
        linearLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The layout width is the badge width plus 9dp, which covers the 6dp left margin plus 3dp
        // more. The height is only the badge's own measured height.
        linearLayout.layout(0, 0,
                textView.getMeasuredWidth() + ScreenUtils.dip2px(context, 9),
                textView.getMeasuredHeight());
        // Copies the drawing cache into a new bitmap before the cache is destroyed on the next
        // line.
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
        linearLayout.destroyDrawingCache();
        ImageSpan imgSpan = new ImageSpan(context, bitmap);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        // The span covers the tag characters. For example, name "Math" with tag "VIP" gives a span
        // over indices 4 to 7. EXCLUSIVE_INCLUSIVE means text inserted at the end joins the span.
        spanStr.setSpan(imgSpan, name.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spanStr);
    }


    /**
     * The click handler is attached only when a listener exists at bind time. The listener
     * receives the holder's current layout position.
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
     * Static holder that looks up the row's views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_hot;
        private final TextView tv_teacher;
        private final TextView tv_time;
        private final TextView tv_vip;
        private final ImageView iv_course;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            tv_teacher = itemView.findViewById(R.id.tv_teacher);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_vip = itemView.findViewById(R.id.tv_vip);
            iv_course = itemView.findViewById(R.id.iv_course);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

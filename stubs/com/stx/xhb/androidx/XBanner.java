// Stand-in for XBanner (not served): a small working replacement written from the app's calls.
// A ViewPager of one ImageView per item that turns every 5 s while on screen; the app's
// XBannerAdapter set by the time the pages are laid out fills each view; a tap reports its item.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mPager;
    private final List<ImageView> mViews = new ArrayList<>();
    private List<? extends BaseBannerInfo> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Turning jumps from the last page straight back to the first rather than looping on
            // smoothly, and a user's touch does not pause or reset the 5 s timer.
            if (mViews.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, 5000);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return mViews.contains(object) ? mViews.indexOf(object) : POSITION_NONE;
            }
        });
    }

    public void setBannerData(List<? extends BaseBannerInfo> data) {
        mData = data;
        mViews.clear();
        for (int i = 0; i < data.size(); i++) {
            // Each item gets a bare centre-cropped ImageView; no indicator, tip text or custom
            // page layout is built.
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int position = i;
            view.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(this, mData.get(position), v, position);
            });
            mViews.add(view);
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        post(this::load);
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    private void load() {
        if (mAdapter != null) for (int i = 0; i < mViews.size(); i++) mAdapter.loadBanner(this, mData.get(i), mViews.get(i), i);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mTurn, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}

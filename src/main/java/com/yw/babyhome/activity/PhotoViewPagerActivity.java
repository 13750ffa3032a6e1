/*
 * Full-screen pager over the image URLs passed in the "photos" extra, opening at the "pos" extra.
 * initData builds one zoomable PhotoView per URL, loads each with Glide and hands the views with
 * matching index titles to ShowImagesAdapter. A page listener keeps a one-based "current/total"
 * counter in step with the selected page, and tapping any photo closes the screen.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.ShowImagesAdapter;
import com.yw.babyhome.view.HackyViewPager;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerActivity extends BaseActivity {

    @BoundView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BoundView(R.id.tv_image_index)
    TextView mIndexText;


    private List<String> mImgUrls;

    private List<View> mViews;
    private List<String> mTitles;
    private ShowImagesAdapter mAdapter;
    private int mPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        setBackTrue();
        mImgUrls = new ArrayList<>();
        mTitles = new ArrayList<>();
        mViews = new ArrayList<>();
        // The list built a few lines above is replaced by the list from the extra.
        mImgUrls = getIntent().getStringArrayListExtra("photos");
        // Defaults to the first image when the caller gives no position.
        mPos = getIntent().getIntExtra("pos",0);
        initData();
    }

    private void initData() {


        for (int i = 0; i < mImgUrls.size(); i++) {
            PhotoView view = new PhotoView(context);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap on the photo finishes the activity.
            view.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            Glide.with(context).load(mImgUrls.get(i)).into(view);
            mViews.add(view);
            // Each title is the zero-based index as text, added alongside its view so both lists
            // stay the same length.
            mTitles.add(i + "");
        }


        mAdapter = new ShowImagesAdapter(mViews, mTitles);
        mViewPager.setAdapter(mAdapter);
        // false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(mPos, false);
        // The counter is one-based: pos 0 with 5 images shows "1/5".
        mIndexText.setText((mPos+1) + "/" + mImgUrls.size());


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same one-based counter, refreshed on each page change, e.g. position 3 of 5
                // shows "4/5".
                mIndexText.setText((position+1) + "/" + mImgUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}

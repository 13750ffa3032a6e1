/*
 * Pages a fixed list of prebuilt views for the large-image viewer. Each view is added to the
 * ViewPager when the pager asks for its position and removed when the pager drops it, and the view
 * itself serves as the page key.
 */
package com.yw.babyhome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 大图浏览的ViewPager适配器
 */
public class ShowImagesAdapter extends PagerAdapter {

    private final List<View> views;
    /**
     * Titles are read by the same position as views, so this list needs at least views.size()
     * entries or getPageTitle throws IndexOutOfBoundsException.
     */
    private final List<String> titles;

    public ShowImagesAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

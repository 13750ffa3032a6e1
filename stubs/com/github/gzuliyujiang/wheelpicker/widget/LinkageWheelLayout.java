// Stand-in for the picker's linked wheels (library not served): up to three wheels, each refilled
// from the LinkageProvider when the one before it moves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView[] mWheels = new WheelView[3];
    private LinkageProvider mProvider;

    public LinkageWheelLayout(Context context) {
        super(context);
        for (int i = 0; i < 3; i++) {
            mWheels[i] = new WheelView(context);
            addView(mWheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mWheels[0].setOnValueChangedListener((p, o, n) -> linkSecond());
        mWheels[1].setOnValueChangedListener((p, o, n) -> linkThird());
    }

    public void setData(LinkageProvider provider) {
        mProvider = provider;
        mWheels[0].setVisibility(provider.firstLevelVisible() ? VISIBLE : GONE);
        mWheels[2].setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        mWheels[0].setData(provider.provideFirstData());
        linkSecond();
    }

    private void linkSecond() {
        mWheels[1].setData(mWheels[0].getCurrentItem() == null ? null : mProvider.linkageSecondData(mWheels[0].getValue()));
        linkThird();
    }

    private void linkThird() {
        mWheels[2].setData(mProvider.thirdLevelVisible() && mWheels[1].getCurrentItem() != null
                ? mProvider.linkageThirdData(mWheels[0].getValue(), mWheels[1].getValue()) : null);
    }

    /** The picked item of wheel 0, 1 or 2 (null when that wheel is empty). */
    public Object getItem(int level) {
        return mWheels[level].getCurrentItem();
    }

    public void setCyclicEnabled(boolean cyclic) {
        for (WheelView w : mWheels) w.setCyclicEnabled(cyclic);
    }

    // Looks of the original wheels that a NumberPicker keeps as its own.
    public void setAtmosphericEnabled(boolean enabled) {
    }

    public void setVisibleItemCount(int count) {
    }

    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setIndicatorSize(int size) {
    }

    public void setTextColor(int color) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurvedEnabled(boolean curved) {
    }
}

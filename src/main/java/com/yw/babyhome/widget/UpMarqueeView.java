/*
 * Shows one child at a time and every 3 s slides it up and out while the next rises from below
 * over 500 ms. setViews rebuilds the children and flips only when there is more than one. A click
 * reports the child's index in the list given to setViews.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news flipper: each row slides up every 3 s. setViews may be called again with the same
 * views; it replaces the children each time.
 */
public class UpMarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public UpMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming row starts one own height below and ends in place; the outgoing one moves
        // from place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF values are fractions of the view's own size, so the slide fits any row
        // height.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        // Old children go first, so repeated calls never pile up rows.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Captured per item so each click reports its own index.
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after setViews.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position, v);
                }
            });
            addView(view);
        }
        // With zero or one view flipping is stopped, so a single row stays still.
        if (views.size() > 1) startFlipping();
        else stopFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}

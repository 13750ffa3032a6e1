/*
 * A scrolling list meant to sit inside a ViewPager2 that keeps the pager from taking gestures that
 * are mainly vertical. dispatchTouchEvent follows the finger from event to event. Once a move step
 * is more vertical than horizontal, it switches off user input on the nearest ViewPager2 ancestor,
 * and it switches input back on when the gesture ends. Every event is then passed on to the normal
 * list handling.
 */
package com.yw.babyhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 解决recyclerview横向滑动太灵敏
 */
public class RecyclerViewAtViewPager2 extends XRecyclerView {
    /**
     * Last seen touch position; it is updated on every move, so each comparison uses the step
     * since the previous event rather than the distance from the point where the finger went down.
     */
    private float startX = 0;
    private float startY = 0;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    ViewPager2 viewPager2;
    ViewParent viewParent;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                startX = endX;
                startY = endY;
                // Once switched off, the pager stays off for the rest of the gesture even if later
                // steps are horizontal. For example, a step from (100,100) to (103,110) compares 3
                // against 10 and switches it off, while a tie such as 5 and 5 does not.
                if (distanceY > distanceX) {
                    viewParent = getParent();
                    viewPager2 = getViewPager2(viewParent);
                    if (viewPager2 != null) viewPager2.setUserInputEnabled(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                viewParent = getParent();
                viewPager2 = getViewPager2(viewParent);
                if (viewPager2 != null) viewPager2.setUserInputEnabled(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up the parent chain recursively and returns the first ViewPager2 found, or null when
     * the chain ends without one.
     */
    private final ViewPager2 getViewPager2(ViewParent viewParent) {
        if (viewParent instanceof ViewPager2) return (ViewPager2) viewParent;
        if (viewParent.getParent() != null) return getViewPager2(viewParent.getParent());
        return null;
    }
}

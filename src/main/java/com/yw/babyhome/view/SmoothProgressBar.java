/*
 * A ProgressBar that animates toward a requested value instead of jumping to it, using a Scroller
 * whose x coordinate stands for the progress. smoothScrollTo stores the target in mAtomicInteger
 * and starts a scroll when the bar starts from zero or is idle. computeScroll runs on each redraw
 * and copies the scroller's position into setProgress. When the scroll ends, it continues toward a
 * newer target, restarts from zero for a lower one, or hides the bar and clears the target once
 * the maximum is reached.
 */
package com.yw.babyhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;

import java.util.concurrent.atomic.AtomicInteger;

public class SmoothProgressBar extends ProgressBar {
    private Scroller mScroller;
    private final String TAG = SmoothProgressBar.class.getSimpleName();
    private AtomicInteger mAtomicInteger = new AtomicInteger();

    public SmoothProgressBar(Context context) {
        super(context);
        init(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new LinearInterpolator());
    }

    public void smoothScrollTo(int progress) {
        if (mAtomicInteger.get() == progress) {
            return;
        }

        // If a scroll is still running or the target went down, only the target is stored here,
        // and computeScroll picks it up when the current scroll ends.
        int oldProgress = mAtomicInteger.getAndSet(progress);
        int p = mAtomicInteger.get();
        // oldProgress is 0 on the first call and after a completed run has reset the target, so in
        // that case the bar is shown and animated from 0.
        if(oldProgress == 0 && p > 0){
            setVisibility(View.VISIBLE);
            mScroller.startScroll(0, 0, p, 0, dynamicGetAnimationDuration(p));
            invalidate();
        }else if (mScroller.isFinished() && p > oldProgress) {
            int deltaX = p - oldProgress;
            setVisibility(View.VISIBLE);
            mScroller.startScroll(oldProgress, 0, deltaX, 0, dynamicGetAnimationDuration(deltaX));
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Clamping keeps the progress from passing the scroll's end point, and reaching that
            // point ends the scroll so that the next pass takes the else branch.
            int currentX = Math.min(mScroller.getCurrX(), mScroller.getFinalX());
            setProgress(currentX);
            if (currentX == mScroller.getFinalX()) {
                mScroller.abortAnimation();
            }
            postInvalidate();
        } else {
            int p = mAtomicInteger.get();
            // This check comes before the maximum check so the bar first fills up to a target at
            // the maximum. For example, with target 100, max 100 and progress 80, the bar animates
            // to 100, and only the next idle pass hides it.
            if (p > getProgress()) {
                int deltaX = p - getProgress();
                mScroller.startScroll(getProgress(), 0, deltaX, 0 , dynamicGetAnimationDuration(deltaX));
                postInvalidate();
            } else if (p >= getMax()) {
                mScroller = new Scroller(getContext(), new LinearInterpolator());
                mAtomicInteger.set(0);
                setVisibility(View.GONE);
            } else if (p < getProgress()) {
                setVisibility(View.VISIBLE);
                mScroller = new Scroller(getContext(), new LinearInterpolator());
                mScroller.startScroll(0, 0, p, 0, dynamicGetAnimationDuration(p));
                postInvalidate();
            }
        }
    }

    /**
     * Smaller steps get shorter animations: a step of up to 5 takes 80 ms, up to 20 takes 150 ms,
     * and anything larger takes 200 ms, so 50 to 60 is a step of 10 and takes 150 ms.
     */
    private int dynamicGetAnimationDuration(int deltaX) {
        int duration = 200;
        if (deltaX <= 5) {
            duration = 80;
        } else if (deltaX <= 20) {
            duration = 150;
        }
        return duration;
    }
}

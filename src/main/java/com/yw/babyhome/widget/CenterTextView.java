/*
 * Picks gravity on every measure: centred for one line, start-aligned and vertically centred once
 * the text wraps.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centred when the text fits on one line, left-aligned when it wraps.
 */
public class CenterTextView extends TextView {
    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is only known after super.onMeasure has laid out the text, which is why
        // the check follows it.
        int gravity = getLineCount() > 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        // Gravity does not change the line count, so the next measure finds the same value and the
        // relayout stops there.
        if (getGravity() != gravity) setGravity(gravity);
    }
}

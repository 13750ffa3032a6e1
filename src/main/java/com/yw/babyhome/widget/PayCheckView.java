/*
 * AppCheck-based toggle view that shows the unchoose image when unchecked and the choose image
 * when checked, and returns false from getOnClick.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yw.babyhome.R;
import com.fenrilio.helper.view.AppCheck;

public class PayCheckView extends AppCheck {
    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is created by layout
     * inflation rather than from code.
     */
    public PayCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.unchoose;
    }

    @Override
    protected boolean getOnClick() {
        return false;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.choose;
    }
}

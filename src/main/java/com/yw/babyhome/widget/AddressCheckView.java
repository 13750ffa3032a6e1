/*
 * AppCheck-based toggle view that shows the weixuanze image when unchecked and the check image
 * when checked, and returns false from getOnClick.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yw.babyhome.R;
import com.fenrilio.helper.view.AppCheck;

public class AddressCheckView extends AppCheck {
    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is created by layout
     * inflation rather than from code.
     */
    public AddressCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean getOnClick() {
        return false;
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.weixuanze;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.check;
    }
}

package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small working replacement for the unserved helper library, written from the app's calls:
 * an image that shows one of two pictures, unchecked at first; it toggles itself on click only
 * when getOnClick() says so.
 */
public abstract class AppCheck extends ImageView {

    private boolean check;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(getCheckNo());
        if (getOnClick()) setOnClickListener(v -> setCheck(!check));
    }

    protected abstract int getCheckNo();

    protected abstract int getCheckYes();

    protected abstract boolean getOnClick();

    public void setCheck(boolean check) {
        this.check = check;
        setImageResource(check ? getCheckYes() : getCheckNo());
    }

    public boolean isCheck() {
        return check;
    }
}

// Stand-in for LinkagePicker (library not served): a small working replacement written from the app's calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public class LinkagePicker extends PickerDialog {
    private final LinkageWheelLayout mLayout;
    private OnLinkagePickedListener mListener;

    public LinkagePicker(Activity activity) {
        super(activity);
        mLayout = new LinkageWheelLayout(activity);
        addBody(mLayout);
    }

    public void setData(LinkageProvider provider) {
        mLayout.setData(provider);
    }

    public LinkageWheelLayout getWheelLayout() {
        return mLayout;
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null && mLayout.getItem(0) != null) mListener.onLinkagePicked(mLayout.getItem(0), mLayout.getItem(1), mLayout.getItem(2));
    }
}

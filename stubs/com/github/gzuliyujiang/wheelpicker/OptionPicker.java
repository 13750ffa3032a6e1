// Stand-in for OptionPicker (library not served): a small working replacement written from the app's calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import java.util.List;

public class OptionPicker extends PickerDialog {
    private final WheelView mWheel;
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
        mWheel = new WheelView(activity);
        addBody(mWheel);
    }

    public void setData(List<?> data) {
        mWheel.setData(data);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    public WheelView getWheelView() {
        return mWheel;
    }

    @Override
    protected void onOk() {
        if (mListener != null && mWheel.getCurrentItem() != null) mListener.onOptionPicked(mWheel.getValue(), mWheel.getCurrentItem());
    }
}

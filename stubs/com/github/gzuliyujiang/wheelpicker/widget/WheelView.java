// Stand-in for the picker's wheel (library not served): a NumberPicker listing the items' toString()
// (or plain numbers when given no data).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<?> mData = Collections.emptyList();
    private boolean mCyclic = true;
    private OnValueChangeListener mOnChange;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        mData = data == null ? Collections.emptyList() : data;
        String[] names = new String[Math.max(1, mData.size())];
        names[0] = "";
        for (int i = 0; i < mData.size(); i++) names[i] = String.valueOf(mData.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
        setWrapSelectorWheel(mCyclic);
    }

    // A value set in code is reported too, so the wheels linked to this one follow it.
    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener);
        mOnChange = listener;
    }

    @Override
    public void setValue(int value) {
        int old = getValue();
        super.setValue(value);
        if (mOnChange != null && old != getValue()) mOnChange.onValueChange(this, old, getValue());
    }

    /** The item under the selector, or null when there are none. */
    public Object getCurrentItem() {
        return mData.isEmpty() ? null : mData.get(getValue());
    }

    public void setCyclicEnabled(boolean cyclic) {
        mCyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    // The 3D curve of the original wheel; a NumberPicker is flat.
    public void setCurvedEnabled(boolean curved) {
    }

    public void setCurvedMaxAngle(int angle) {
    }
}

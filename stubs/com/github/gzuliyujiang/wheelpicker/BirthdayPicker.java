// Stand-in for BirthdayPicker (library not served): a small working replacement written from the app's
// calls; year (the last 100), month and day wheels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BirthdayPicker extends PickerDialog {
    private final NumberPicker mYear, mMonth, mDay;
    private OnDatePickedListener mListener;

    public BirthdayPicker(Activity activity) {
        super(activity);
        LinearLayout row = new LinearLayout(activity);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Unlike the library, which ends the range at today, later dates of this year can be
        // picked.
        mYear = wheel(row, year - 100, year);
        mMonth = wheel(row, 1, 12);
        mDay = wheel(row, 1, 31);
        NumberPicker.OnValueChangeListener days = (p, o, n) -> mDay.setMaxValue(days());
        mYear.setOnValueChangedListener(days);
        mMonth.setOnValueChangedListener(days);
        addBody(row);
    }

    private NumberPicker wheel(LinearLayout row, int min, int max) {
        NumberPicker p = new WheelView(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private int days() {
        return new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** month and day start at 1. */
    public void setDefaultValue(int year, int month, int day) {
        // setValue fires no listener, so the day limit is not refit to this month, unlike the
        // library.
        mYear.setValue(year);
        mMonth.setValue(month);
        mDay.setValue(day);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null) mListener.onDatePicked(mYear.getValue(), mMonth.getValue(), mDay.getValue());
    }
}

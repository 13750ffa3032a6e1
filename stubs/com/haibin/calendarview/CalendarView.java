// Stand-in for the month CalendarView (library not served): a small working replacement written from the
// app's calls. A month grid with ‹ › to change month; a tapped day comes back with isClick true, a month
// change selects its 1st with isClick false.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    /**
     * onCalendarOutOfRange is never called in this stub, which sets no date range; the library's
     * CalendarView calls it for days outside its range.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final TextView[] mCells = new TextView[42];
    private final java.util.Calendar mMonth = java.util.Calendar.getInstance();
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Months change only through the ‹ and › cells; the library's CalendarView is swiped
        // between months.
        LinearLayout nav = row();
        cell(nav, "‹").setOnClickListener(v -> month(-1));
        cell(nav, "");
        cell(nav, "›").setOnClickListener(v -> month(1));
        LinearLayout week = row();
        for (String s : "日一二三四五六".split("")) cell(week, s);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row();
            for (int i = 0; i < 7; i++) {
                int k = r * 7 + i;
                mCells[k] = cell(row, "");
                mCells[k].setOnClickListener(v -> {
                    int day = k - first() + 1;
                    if (day >= 1 && day <= mMonth.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
                        select(mMonth.get(java.util.Calendar.YEAR), mMonth.get(java.util.Calendar.MONTH) + 1, day, true);
                    }
                });
            }
        }
        mMonth.set(java.util.Calendar.DAY_OF_MONTH, 1);
        show();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        row.addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return t;
    }

    private int first() {
        return mMonth.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private void month(int step) {
        mMonth.add(java.util.Calendar.MONTH, step);
        select(mMonth.get(java.util.Calendar.YEAR), mMonth.get(java.util.Calendar.MONTH) + 1, 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        mSelected = new Calendar(year, month, day);
        mMonth.set(year, month - 1, 1);
        show();
        if (mListener != null) mListener.onCalendarSelect(mSelected, isClick);
    }

    private void show() {
        int days = mMonth.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean shown = mSelected != null && mSelected.getYear() == mMonth.get(java.util.Calendar.YEAR)
                && mSelected.getMonth() == mMonth.get(java.util.Calendar.MONTH) + 1;
        for (int k = 0; k < mCells.length; k++) {
            int day = k - first() + 1;
            boolean in = day >= 1 && day <= days, picked = in && shown && day == mSelected.getDay();
            // Cells before the 1st and after the last day stay blank, whereas the library's month
            // view fills them with the neighbouring months' days.
            mCells[k].setText(in ? String.valueOf(day) : "");
            mCells[k].setTextColor(picked ? Color.WHITE : 0xFF333333);
            mCells[k].setBackgroundColor(picked ? 0xFFF78D15 : Color.TRANSPARENT);
        }
    }

    /** Shows the month of the given day and selects it; month and day start at 1. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }
}

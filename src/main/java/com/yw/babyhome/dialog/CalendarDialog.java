/*
 * Full-width date picker pinned to the bottom of the screen. The constructor parses a yyyy-MM-dd
 * string, shows its year-month as the heading and scrolls the calendar to that day. Each selection
 * rebuilds the string in the same format and passes it to the subclass's onDone. Only a click also
 * closes the dialog.
 */
package com.yw.babyhome.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.yw.babyhome.R;

public abstract class CalendarDialog extends BaseDialog implements CalendarView.OnCalendarSelectListener {
    private String selectTime;//选择的时间
    private CalendarView mCalendarView;
    private TextView tv_currentMonth, tv_cancel;

    /**
     * s must be shaped yyyy-MM-dd. Characters 0–7 become the heading, 0–4 the year and 5–7 the
     * month, and the rest from index 8 the day. A shorter string throws out of substring, and
     * non-digits throw out of parseInt.
     */
    public CalendarDialog(Activity context, String s) {
        super(context);
        setContentView(R.layout.dialog_calendar);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The window attributes are set after setContentView, so the dialog spans the screen width
        // and wraps its height.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.BOTTOM);
        tv_currentMonth = findViewById(R.id.tv_currentMonth);
        tv_cancel = findViewById(R.id.tv_cancel);
        mCalendarView = findViewById(R.id.calendarView);
        tv_currentMonth.setText(s.substring(0, 7));
        selectTime = s;
        mCalendarView.scrollToCalendar(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)), Integer.parseInt(s.substring(8)));
        mCalendarView.setOnCalendarSelectListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Left empty, so picks outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Months and days below 10 get a leading zero, so the text matches the form the
        // constructor parses; month 3 with day 7 gives "-03-07".
        tv_currentMonth.setText(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()));
        selectTime = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay());
        // onDone runs on every selection, whether or not it came from a click; only isClick true
        // also dismisses.
        onDone(selectTime);
        if (isClick) {
            dismiss();
        }
    }

    protected abstract void onDone(String s);
}

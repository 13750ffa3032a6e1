// Stand-in for the calendar library's day (not served): written from the app's calls.
package com.haibin.calendarview;

public class Calendar {
    private final int mYear, mMonth, mDay;

    /** month and day start at 1. */
    public Calendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }
}

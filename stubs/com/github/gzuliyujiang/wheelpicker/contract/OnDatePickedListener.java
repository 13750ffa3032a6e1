// Stand-in for the wheel picker's listener (library not served): written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** month and day start at 1. */
    void onDatePicked(int year, int month, int day);
}

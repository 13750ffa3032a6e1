/*
 * Builds and shows two wheel pickers from the imported wheelpicker library: a birthday date picker
 * that opens on today's date, and a linked two-wheel picker whose items come from the caller's
 * LinkageProvider. Both static methods create a fresh picker for the given Activity, configure it,
 * attach the caller's listener and show it immediately, so the chosen values reach the caller only
 * through that listener.
 */
package com.yw.babyhome.util;

import android.app.Activity;
import android.text.format.Time;

import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;

public class PickerUtil {


    public static  void setBirthday(Activity activity, OnDatePickedListener onDatePickedListener) {
        //获取当前时间
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month runs from 0 to 11 while the picker's default value is passed as month + 1, so
        // January is read as 0 and handed over as 1.
        int month = t.month;
        int day = t.monthDay;
        BirthdayPicker picker = new BirthdayPicker(activity);
        picker.setDefaultValue(year, (month + 1), day);
        picker.setOnDatePickedListener(onDatePickedListener);
        picker.show();
    }

    public static void showTwoWheel(Activity activity, LinkageProvider linkageProvider,
                                    OnLinkagePickedListener onLinkagePickedListener) {
        LinkagePicker picker = new LinkagePicker(activity);
        picker.setData(linkageProvider);
        picker.setBackgroundColor(false, 0xffffffff);
        //开启悬浮空气效果
        picker.getWheelLayout().setAtmosphericEnabled(true);
        //显示项目数
        picker.getWheelLayout().setVisibleItemCount(7);
        //取消选项的循环显示
        picker.getWheelLayout().setCyclicEnabled(false);
        //分割线显示
        picker.getWheelLayout().setIndicatorEnabled(true);
        //设置选项下的分割线显示颜色
        picker.getWheelLayout().setIndicatorColor(0xffDCDCDC);
        //设置分割线宽度
        picker.getWheelLayout().setIndicatorSize((int) (activity.getResources().getDisplayMetrics().density * 0.6f));
        //未选中时的选项颜色
        picker.getWheelLayout().setTextColor(0xff999999);
        //选中时的颜色
        picker.getWheelLayout().setSelectedTextColor(0xff333333);
        //取消滑动时选项上下阴影
        picker.getWheelLayout().setCurtainEnabled(false);
        //取消数字缩放效果
        picker.getWheelLayout().setCurvedEnabled(false);

        // The caller's listener is wrapped rather than set directly, and the wrapper forwards all
        // three picked values to it unchanged.
        picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {

            @Override
            public void onLinkagePicked(Object first, Object second, Object third) {
                onLinkagePickedListener.onLinkagePicked(first, second, third);
            }
        });
        picker.show();
    }

}

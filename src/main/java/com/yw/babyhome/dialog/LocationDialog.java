/*
 * Builds a three-column province, city and area picker from one string-array resource and reports
 * the names chosen. The constructor splits each region item on '|' to fill the province column,
 * then setCity and setArea refill the lower columns. Changing a province resets city and area to
 * their first entries, and changing a city resets area. The cities array holds the current
 * province's raw city pieces and is shared by setCity and setArea, so setCity must run before
 * setArea reads it.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yw.babyhome.R;

/**
 * 省市区选择, from R.array.region (each item "省|市:区,区;市:区,区"). Full width at the bottom;
 * confirm dismisses, then calls onSure with {province, city, area}.
 */
public abstract class LocationDialog extends BaseDialog {
    private final NumberPicker np_province, np_city, np_area;
    private final String[] region;
    /**
     * Raw 'city:area,area' pieces of the selected province; each setCity call rewrites them.
     */
    private String[] cities;
    public TextView tv_sure, tv_cancel;

    public LocationDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_location);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.BOTTOM);
        np_province = findViewById(R.id.np_province);
        np_city = findViewById(R.id.np_city);
        np_area = findViewById(R.id.np_area);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        region = context.getResources().getStringArray(R.array.region);
        String[] provinces = new String[region.length];
        // Example: an item 'A|B:x,y;C:z' gives the province name 'A'.
        for (int i = 0; i < region.length; i++) provinces[i] = region[i].split("\\|")[0];
        setValues(np_province, provinces);
        setCity();
        np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setCity();
            }
        });
        np_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setArea();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Each name is the label under its picker's current index, so the array holds
                // exactly what the user sees.
                onSure(new String[]{np_province.getDisplayedValues()[np_province.getValue()],
                        np_city.getDisplayedValues()[np_city.getValue()], np_area.getDisplayedValues()[np_area.getValue()]});
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setCity() {
        // With 'A|B:x,y;C:z', the part after '|' splits on ';' into 'B:x,y' and 'C:z', and the
        // city column shows B and C.
        cities = region[np_province.getValue()].split("\\|")[1].split(";");
        String[] names = new String[cities.length];
        for (int i = 0; i < cities.length; i++) names[i] = cities[i].split(":")[0];
        setValues(np_city, names);
        // The area column follows the new city list, so it is rebuilt for the first city every
        // time.
        setArea();
    }

    private void setArea() {
        // For the selected piece 'B:x,y', this shows areas x and y; every city piece must contain
        // ':' for index 1 to exist.
        setValues(np_area, cities[np_city.getValue()].split(":")[1].split(","));
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // Clearing the old labels before the range changes keeps a shorter previous array from
        // being indexed past its end while the new max is set.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selection returns to the first entry, so the cascade below always starts from index 0.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    //address[0] 省, [1] 市, [2] 区
    public abstract void onSure(String[] address);
}

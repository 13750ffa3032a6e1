/*
 * Verification-code input: a transparent EditText sits over a row of six bordered boxes and takes
 * the taps and keystrokes, and afterTextChanged copies character i into box i before notifying the
 * listener. The EditText is the only store of the code, which getPhoneCode reads back.
 */
package com.yw.babyhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six code boxes over a transparent EditText. onInput fires on every change, onSucess once all six
 * digits are in.
 */
public class PhoneCode extends FrameLayout {
    /**
     * Both the box count and the EditText length limit come from this value.
     */
    private static final int COUNT = 6;
    private final TextView[] tvs = new TextView[COUNT];
    private final EditText et_code;
    private OnInputListener onInputListener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, e.g. 3.0 makes the 48 dp boxes 144 px high.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            tvs[i] = new TextView(context);
            tvs[i].setGravity(Gravity.CENTER);
            tvs[i].setTextSize(22);
            tvs[i].setTextColor(Color.parseColor("#333333"));
            GradientDrawable box = new GradientDrawable();
            box.setStroke((int) dp, Color.parseColor("#DCDCDC"));
            box.setCornerRadius(4 * dp);
            tvs[i].setBackground(box);
            // Width 0 with weight 1 shares the row equally among the six boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            lp.setMargins((int) (5 * dp), 0, (int) (5 * dp), 0);
            row.addView(tvs[i], lp);
        }
        addView(row);
        // Added after the row so it lies on top and receives touches; transparent text and no
        // cursor leave only the boxes visible.
        et_code = new EditText(context);
        et_code.setBackground(null);
        et_code.setTextColor(Color.TRANSPARENT);
        et_code.setCursorVisible(false);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length limit keeps the text at COUNT characters or fewer, so every index has a box.
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addView(et_code, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < COUNT; i++) {
                    // Boxes past the text length are cleared, which handles deletion: going from
                    // "1234" to "123" empties box 4.
                    tvs[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (onInputListener == null) return;
                // Runs before onSucess, so a sixth digit triggers both, in that order; deleting it
                // and typing again fires onSucess again.
                onInputListener.onInput();
                if (code.length() == COUNT) onInputListener.onSucess(code);
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public String getPhoneCode() {
        return et_code.getText().toString();
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}

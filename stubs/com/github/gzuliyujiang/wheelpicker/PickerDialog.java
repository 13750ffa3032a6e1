// Stand-in for the wheel pickers' dialog (library not served): a bottom dialog with 取消, a title
// and 确定 over the wheels; 确定 hands the choice to the subclass.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PickerDialog extends Dialog {
    private final LinearLayout mRoot;
    private final TextView mTitle, mOk;

    protected PickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(bar, "取消", 0);
        mTitle = button(bar, "", 1);
        mOk = button(bar, "确定", 0);
        mRoot.addView(bar);
        cancel.setOnClickListener(v -> dismiss());
        mOk.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        setContentView(mRoot);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(LinearLayout bar, String text, int weight) {
        TextView t = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        bar.addView(t, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    protected void addBody(View body) {
        mRoot.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract void onOk();

    public void setBackgroundColor(boolean rounded, int color) {
        mRoot.setBackgroundColor(color);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getOkView() {
        return mOk;
    }
}

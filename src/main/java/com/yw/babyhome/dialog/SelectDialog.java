/*
 * Package-private base for dialogs that offer two labelled choices. Its constructor and the
 * abstract onFirst and onSecond are visible only inside the dialog package. Code outside that
 * package works through subclasses, which map the two hooks to callbacks with clearer names.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yw.babyhome.R;

/**
 * Two choices and a cancel, full width at the bottom; each choice dismisses before its callback.
 */
abstract class SelectDialog extends BaseDialog {
    /**
     * Public, so callers can still change the labels or the style after the constructor has set
     * them.
     */
    public TextView tv_first, tv_second, tv_cancel;

    SelectDialog(Context context, CharSequence first, CharSequence second) {
        super(context);
        setContentView(R.layout.dialog_select);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The window params are read, edited and written back with setAttributes, because editing
        // the returned object alone is not guaranteed to reach the window.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        // Gravity at the bottom plus MATCH_PARENT width makes the dialog a full-width sheet along
        // the screen's lower edge.
        this.getWindow().setGravity(Gravity.BOTTOM);
        tv_first = findViewById(R.id.tv_first);
        tv_second = findViewById(R.id.tv_second);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_first.setText(first);
        tv_second.setText(second);
        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onFirst();
            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSecond();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    abstract void onFirst();

    abstract void onSecond();
}

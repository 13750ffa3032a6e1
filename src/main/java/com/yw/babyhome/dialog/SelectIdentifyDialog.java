package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yw.babyhome.R;

/**
 * 选择身份：家长 / 教师. Full width at the bottom; each choice dismisses before its callback.
 */
public abstract class SelectIdentifyDialog extends BaseDialog {
    public TextView tv_first, tv_second, tv_cancel;

    public SelectIdentifyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_select);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.BOTTOM);
        tv_first = findViewById(R.id.tv_first);
        tv_second = findViewById(R.id.tv_second);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_first.setText(R.string.parents);
        tv_second.setText(R.string.teacher);
        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onParents();
            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onTeacher();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //家长
    public abstract void onParents();

    //教师
    public abstract void onTeacher();
}

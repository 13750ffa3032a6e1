/*
 * Confirm/cancel dialog that shows the given text. Confirm calls onSure and leaves the dialog
 * open, so the subclass decides when to close it. Cancel dismisses first, then calls onCancel.
 * Closing by an outside tap or back calls neither hook.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.widget.CenterTextView;

/**
 * 通用弹窗
 */
public abstract class CommonDialog extends BaseDialog {
    public CenterTextView tv_content;
    public TextView tv_sure, tv_cancel;

    public CommonDialog(Context context, String s) {
        super(context);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tv_content = findViewById(R.id.tv_content);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_content.setText(s);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, unlike the cancel path.
                onSure();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
    }

    //点击确定
    protected abstract void onSure();

    //点击取消
    protected abstract void onCancel();
}

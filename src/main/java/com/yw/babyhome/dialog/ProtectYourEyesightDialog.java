/*
 * Two-button eye-protection prompt. Each button calls its subclass hook, onSure or onContinue, and
 * then dismisses. An outside tap or back closes the dialog without calling either hook.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;

/**
 * 护眼弹窗
 */
public abstract class ProtectYourEyesightDialog extends BaseDialog {
    public TextView tv_sure, tv_keepWatching;

    public ProtectYourEyesightDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_protect_your_eyesight);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tv_sure = findViewById(R.id.tv_sure);
        tv_keepWatching = findViewById(R.id.tv_keepWatching);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before dismiss, so it sees the dialog still showing.
                onSure();
                dismiss();
            }
        });
        tv_keepWatching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinue();
                dismiss();
            }
        });
    }

    //点击确定
    protected abstract void onSure();

    //继续观看
    protected abstract void onContinue();
}

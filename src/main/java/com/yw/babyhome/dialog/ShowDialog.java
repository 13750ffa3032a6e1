package com.yw.babyhome.dialog;

import android.content.Context;

import com.yw.babyhome.R;

/**
 * 网络请求加载弹窗; the Http helper shows it when a request starts and dismisses it at the end.
 */
public class ShowDialog extends BaseDialog {
    public ShowDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_show);
        // Back closes it, an outside touch does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}

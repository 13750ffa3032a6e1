/*
 * Base for the app's dialogs: it applies the R.style.BaseDialog theme, and it hands setContentView
 * to Dialog unchanged.
 */
package com.yw.babyhome.dialog;

import android.app.Dialog;
import android.content.Context;

import com.yw.babyhome.R;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}

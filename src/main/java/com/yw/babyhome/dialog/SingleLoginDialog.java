/*
 * Shows a message with a single re-login button that calls onLoginAgain. The dialog doesn't
 * dismiss itself on that tap, so the subclass decides. Outside taps and back still close it,
 * without the callback.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.widget.CenterTextView;

/**
 * 单点登录弹窗
 */
public abstract class SingleLoginDialog extends BaseDialog {
    public CenterTextView tv_content;
    public TextView tv_loginAgain;

    public SingleLoginDialog(Context context, String s) {
        super(context);
        setContentView(R.layout.dialog_single_login);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tv_content = findViewById(R.id.tv_content);
        tv_loginAgain = findViewById(R.id.tv_loginAgain);
        tv_content.setText(s);
        tv_loginAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss follows, so the dialog stays open unless onLoginAgain closes it.
                onLoginAgain();
            }
        });
    }

    //重新登录
    protected abstract void onLoginAgain();
}

/*
 * Shows a consent text in which two bracketed titles become tappable links that open the in-app
 * web page. The constructor reads the text the layout already holds and wraps it in a
 * SpannableString. It then marks each title through link and enables LinkMovementMethod so taps
 * reach the spans.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.activity.WebActivity;

/**
 * 协议提示弹窗. Cannot be cancelled; agree dismisses and then calls onSure, disagree only dismisses,
 * leaving the screen it was shown over as it is.
 */
public abstract class XieYiTipDialog extends BaseDialog {
    public TextView tv_content, tv_sure, tv_cancel;

    public XieYiTipDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_xieyi_tip);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        // Positions come from the layout text itself, so that text must contain both bracketed
        // titles for the spans to land on them.
        String s = tv_content.getText().toString();
        SpannableString string = new SpannableString(s);
        link(context, string, s.indexOf("《用户协议》"), "用户协议", "https://app.example/index/news/index?id=2");
        link(context, string, s.indexOf("《隐私政策》"), "隐私政策", "https://app.example/index/news/index?id=1");
        tv_content.setText(string);
        // Without this movement method the ClickableSpans are drawn but never receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSure();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * start is the index of the opening bracket, and the span covers the title plus both brackets,
     * hence length + 2. Example: if '《用户协议》' starts at index 5, the span runs from 5 to 11.
     */
    private static void link(final Context context, SpannableString string, int start, final String title, final String url) {
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebActivity, passing the title and url as extras under the keys it reads.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with a fixed color and no underline.
                ds.setColor(Color.parseColor("#F78D15"));
                ds.setUnderlineText(false);
            }
        }, start, start + title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //同意
    protected abstract void onSure();
}

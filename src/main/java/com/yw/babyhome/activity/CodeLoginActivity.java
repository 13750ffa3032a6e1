/*
 * Code-login screen. Two clickable spans in the agreement sentence open WebActivity, and the
 * agreement box starts unticked. onClick handles all bound clicks. Getting a code checks, in
 * order, that the phone is not empty, that its format is valid and that the agreement is ticked.
 * getCode then stores the agreement flag and posts PostSendCode. Only a reply code of "1" opens
 * InputCodeActivity, with mType "2". Closing goes through onBackPressed, which starts
 * NavigationActivity first when Validator.isForeground reports false for it.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostSendCode;
import com.yw.babyhome.util.Validator;
import com.yw.babyhome.widget.ChooseCheckView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 验证码登录：发送验证码后到 InputCodeActivity（"mobile"，"mType" 为 PostLogin.type，"1" 是密码登录）。
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(value = R.id.btn_getCode, isClick = true)
    Button btn_getCode;
    @BoundView(value = R.id.tv_passwordLogin, isClick = true)
    TextView tv_passwordLogin;
    @BoundView(value = R.id.iv_close, isClick = true)
    ImageView iv_close;
    @BoundView(value = R.id.cv_agree, isClick = true)
    ChooseCheckView cv_agree;
    @BoundView(R.id.tv_agreement)
    TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Unticked on every creation, even though haveAgree may already be stored.
        cv_agree.setCheck(false);
        SpannableString string = new SpannableString("查看并同意完整的《用户协议》和《隐私政策》");
        // The offsets index the sentence: 8 to 14 covers 《用户协议》 and 15 to the end covers 《隐私政策》.
        // Rewording the text means recounting them.
        link(string, 8, 14, "用户协议", "https://app.example/index/news/index?id=2");
        link(string, 15, string.length(), "隐私政策", "https://app.example/index/news/index?id=1");
        tv_agreement.setText(string);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString string, int start, int end, final String title, final String url) {
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in the fixed colour with no underline instead of the default
                // link style.
                ds.setColor(Color.parseColor("#F78D15"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                // Trimmed so stray spaces neither fail the format check nor reach the server.
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    UtilToast.show("手机号格式错误");
                    return;
                }
                if (!cv_agree.isCheck()) {
                    UtilToast.show("请勾选用户隐私协议");
                    return;
                }
                getCode(phone);
                break;
            case R.id.cv_agree:
                // Each tap flips the tick.
                cv_agree.setCheck(!cv_agree.isCheck());
                break;
            case R.id.tv_passwordLogin:
                startActivity(new Intent(this, PasswordLoginActivity.class));
                // Finished so the two login screens replace each other instead of stacking.
                finish();
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    private void getCode(final String phone) {
        // Stored before the request is sent, so agreement counts as given even if the request then
        // fails.
        BaseApplication.SpUtils.putBoolean("haveAgree", true);
        PostSendCode code = new PostSendCode(new AsyCallBack<PostSendCode.SendCodeInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSendCode.SendCodeInfo info) throws Exception {
                // A delivered reply can still be a refusal; any code other than "1" only shows the
                // toast.
                if ("1".equals(info.code)) {
                    startActivity(new Intent(CodeLoginActivity.this, InputCodeActivity.class)
                            .putExtra("mobile", phone).putExtra("mType", "2"));
                } else {
                    UtilToast.show(toast);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        code.mobile = phone;
        code.execute();
    }

    //closing returns to NavigationActivity, starting it if it is not running
    @Override
    public void onBackPressed() {
        if (!Validator.isForeground(context, NavigationActivity.class.getName())) {
            startActivity(new Intent(this, NavigationActivity.class));
        }
        finish();
    }
}

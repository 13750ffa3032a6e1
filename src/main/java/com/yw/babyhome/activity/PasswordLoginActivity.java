/*
 * Handles login with phone number and password, including the agreement checkbox and the two
 * policy links. On a successful PostLogin the token is saved; if the account has no push account
 * yet, createJpushAccount registers an IM account and reports it back to the server, and otherwise
 * the IM client logs in. A failed IM login falls back to registration. Only after the IM step
 * succeeds are the login flag and level stored and NavigationActivity opened. Closing or going
 * back either finishes this screen or opens NavigationActivity, depending on
 * Validator.isForeground.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.noober.background.drawable.DrawableCreator;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.conn.PostCreateJpushAccount;
import com.yw.babyhome.conn.PostLogin;
import com.yw.babyhome.util.Validator;
import com.yw.babyhome.widget.ChooseCheckView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 密码登录页
 */
public class PasswordLoginActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(R.id.et_password)
    EditText et_password;
    @BoundView(value = R.id.btn_login, isClick = true)
    Button btn_login;
    @BoundView(value = R.id.tv_codeLogin, isClick = true)
    TextView tv_codeLogin;
    @BoundView(value = R.id.tv_forgetPassword, isClick = true)
    TextView tv_forgetPassword;
    @BoundView(value = R.id.iv_close, isClick = true)
    ImageView iv_close;
    @BoundView(value = R.id.cv_agree, isClick = true)
    ChooseCheckView cv_agree;
    @BoundView(R.id.tv_agreement)
    TextView tv_agreement;
    @BoundView(R.id.line_phone)
    View line_phone;
    @BoundView(R.id.line_password)
    View line_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        // The agreement starts unchecked on every open; login is refused until it is ticked.
        cv_agree.setCheck(false);
        SpannableString string = new SpannableString("查看并同意完整的《用户协议》和《隐私政策》");
        // In the 21-character text, range 8 to 14 covers the first bracketed title and 15 to the
        // end covers the second, leaving the joining character at 14 plain; each range gets the
        // orange color and a click span.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#F78D15")), 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "用户协议").putExtra("url", "https://app.example/index/news/index?id=2"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link spans keep the orange text but draw no underline.
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#F78D15")), 15, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", "https://app.example/index/news/index?id=1"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 15, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_agreement.setText(string);
        // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the links are
        // only colored.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        Drawable focusedBackground = new DrawableCreator.Builder()
                .setSolidColor(context.getResources().getColor(R.color.colorWhite))
                .setStrokeColor(context.getResources().getColor(R.color.yellow))
                .setStrokeWidth(1)
                .setCornersRadius(6)
                .build();


        Drawable normalBackground = new DrawableCreator.Builder()
                .setSolidColor(context.getResources().getColor(R.color.colorWhite))
                .setStrokeColor(context.getResources().getColor(R.color.textGray_f3f4f5))
                .setStrokeWidth(1)
                .setCornersRadius(6)
                .build();

        // Focusing one field outlines its underline view in yellow and resets the other to the
        // gray outline, so at most one of the two lines is highlighted.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line_phone.setBackground(hasFocus ? focusedBackground : normalBackground);
                line_password.setBackground(normalBackground);
            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line_password.setBackground(hasFocus ? focusedBackground : normalBackground);
                line_phone.setBackground(normalBackground);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order (phone, password, agreement) and stop at the first failure
                // with its own toast; both fields are trimmed first, so whitespace-only input
                // counts as empty.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    UtilToast.show("请输入密码");
                    return;
                }
                if (!cv_agree.isCheck()) {
                    UtilToast.show("请勾选用户隐私协议");
                    return;
                }
                login();
                break;
            case R.id.cv_agree:
                cv_agree.setCheck(!cv_agree.isCheck());
                break;
            case R.id.iv_close:
                // When Validator.isForeground reports true for NavigationActivity, this screen
                // just finishes; otherwise NavigationActivity is started.
                if (Validator.isForeground(context, NavigationActivity.class.getName())) {
                    finish();
                } else {
                    startActivity(new Intent(this, NavigationActivity.class));
                }
                break;
            case R.id.tv_codeLogin:
                startActivity(new Intent(this, CodeLoginActivity.class));
                finish();
                break;
            case R.id.tv_forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    private void login() {
        // Agreement is recorded as soon as a login is attempted, before the server answers.
        BaseApplication.SpUtils.putBoolean("haveAgree", true);
        PostLogin post = new PostLogin(new AsyCallBack<LoginBean>() {
            @Override
            public void onSuccess(String toast, int type, LoginBean info) throws Exception {
                BaseApplication.SpUtils.putString("token", info.getToken());
                if (TextUtils.isEmpty(info.getPush_account())) {
                    // The IM account name and password are both JMUser_ followed by the user id;
                    // for example, user id 42 gives JMUser_42 for each.
                    createJpushAccount(info.getUser_id(), "JMUser_" + info.getUser_id(), "JMUser_" + info.getUser_id(), info.getLevel());
                } else {
                    Log.e("dr", "有极光账号");
                    JMessageClient.login("JMUser_" + info.getUser_id(), "JMUser_" + info.getUser_id(), new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            if (responseCode == 0) {
                                // isLogin and level are stored only after the IM login succeeds,
                                // and the push alias is set to the push account the server
                                // returned.
                                BaseApplication.SpUtils.putBoolean("isLogin", true);
                                BaseApplication.SpUtils.putInt("level", info.getLevel());
                                JPushInterface.setAlias(context, 3364, info.getPush_account());
                                startActivity(new Intent(PasswordLoginActivity.this, NavigationActivity.class));
                                finish();
                            } else {
                                Log.e("dr", "登陆失败: responseMessage = " + responseMessage);
                                // A failed IM login is treated as a missing IM account and falls
                                // back to registering one with the same credentials.
                                createJpushAccount(info.getUser_id(), "JMUser_" + info.getUser_id(), "JMUser_" + info.getUser_id(), info.getLevel());
                            }
                        }
                    });

                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        post.mobile = et_phone.getText().toString().trim();
        // The trimmed password is sent in the request's code field, with type "1".
        post.code = et_password.getText().toString().trim();
        post.type = "1";
        post.execute();
    }

    /**
     * Registers the IM account; only on response code 0 does it report the user id to the server
     * through PostCreateJpushAccount. On server code 1 it stores level and isLogin, sets the push
     * alias to user_ plus the user id, and opens NavigationActivity. Any failure shows a toast and
     * leaves the user on this screen.
     */
    private void createJpushAccount(String user_id, String account, String password, int level) {
        JMessageClient.register(account, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Log.e("dr", "code = " + responseCode);

                if (responseCode == 0) {
                    Log.e("dr", "注册成功");
                    PostCreateJpushAccount post = new PostCreateJpushAccount(new AsyCallBack<PostCreateJpushAccount.CreateJpushAccountInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, PostCreateJpushAccount.CreateJpushAccountInfo info) throws Exception {
                            Log.e("dr", toast);

                            if (info.code == 1) {
                                BaseApplication.SpUtils.putInt("level", level);
                                BaseApplication.SpUtils.putBoolean("isLogin", true);
                                JPushInterface.setAlias(context, 3364, "user_" + user_id);
                                startActivity(new Intent(PasswordLoginActivity.this, NavigationActivity.class));
                                finish();
                            } else {
                                UtilToast.show(toast);
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(toast);
                        }
                    });
                    post.alias = user_id;
                    post.execute();

                } else {
                    Log.e("dr", "注册失败：" + responseMessage);
                    UtilToast.show("注册失败：" + responseMessage);

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does the default handling and then the same navigation choice as the close button.
        super.onBackPressed();
        if (Validator.isForeground(context, NavigationActivity.class.getName())) {
            finish();
        } else {
            startActivity(new Intent(this, NavigationActivity.class));
        }
    }
}

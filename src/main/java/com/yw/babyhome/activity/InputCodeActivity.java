/*
 * Takes a verification code for the mobile number passed in and logs in with it. onCreate starts a
 * 60-second countdown that keeps the resend link disabled. When PhoneCode reports a complete code,
 * loginWithCode posts the mobile, the code and the mType extra. On success it stores the token,
 * level and login flag, sets a push alias if one came back, opens NavigationActivity when is_pwd
 * is "1" and SetPasswordActivity otherwise, and then closes. Tapping resend requests a new code
 * and restarts the countdown.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.conn.PostLogin;
import com.yw.babyhome.conn.PostSendCode;
import com.yw.babyhome.widget.PhoneCode;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class InputCodeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.phoneCode)
    PhoneCode phoneCode;
    @BoundView(R.id.tv_phone)
    TextView tv_phone;
    @BoundView(value = R.id.tv_resend, isClick = true)
    TextView tv_resend;
    @BoundView(R.id.tv_second)
    TextView tv_second;

    /**
     * Holds the most recently started timer; each resend replaces it, and onDestroy cancels
     * whichever one it holds.
     */
    private CountDownTimer countTime = null;
    private String mobile;
    /**
     * Passed through unchanged as the login request's type.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);

        mobile = getIntent().getStringExtra("mobile");
        mType = getIntent().getStringExtra("mType");
        countDownSecond();
        // The listener ignores the code it is handed; loginWithCode reads the code back from the
        // widget instead.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                loginWithCode();

            }

            @Override
            public void onInput() {

            }
        });

    }

    private void countDownSecond() {
        countTime = new CountDownTimer(60000, 1000) {
            // 参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is cancelled only at destroy, so ticks can arrive while the screen
                // closes. This guard skips view updates then.
                if (!isFinishing()) {
                    // Integer division truncates: 59400 ms left shows 59, and 999 ms left shows 0.
                    tv_second.setText(String.valueOf(millisUntilFinished/1000));
                    tv_resend.setEnabled(false);
                    tv_resend.setText("秒后从新发送验证码");
                }

            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    tv_second.setText("");
                    // Resend is re-enabled only here, once the full 60 s have run out.
                    tv_resend.setEnabled(true);
                    tv_resend.setText("重新发送");
                }
            }
        }.start();
    }

    //@formatter:off
    private void loginWithCode() {
        String phoneCode = this.phoneCode.getPhoneCode();
        PostLogin post = new PostLogin(new AsyCallBack<LoginBean>() {
            @Override
            public void onSuccess(String toast, int type, LoginBean loginBean) throws Exception {
                // All three values are saved before the next screen starts and before finish().
                BaseApplication.SpUtils.putString("token", loginBean.getToken());
                BaseApplication.SpUtils.putInt("level", loginBean.getLevel());
                BaseApplication.SpUtils.putBoolean("isLogin", true);
                if (!TextUtils.isEmpty(loginBean.getPush_account())) {
                    // The alias is set only when push_account is non-empty; the int is the
                    // sequence number the push SDK echoes back with its result.
                    JPushInterface.setAlias(context, 3364, loginBean.getPush_account());
                }
                // is_pwd "1" opens NavigationActivity, and any other value, null included, opens
                // SetPasswordActivity; "1".equals avoids a null check. The mobile extra carries
                // "JMUser_" plus the user id, not the phone number, so user 42 gives JMUser_42.
                startActivity(new Intent(InputCodeActivity.this, "1".equals(loginBean.getIs_pwd()) ? NavigationActivity.class : SetPasswordActivity.class).putExtra("user_id",loginBean.getUser_id()).putExtra("mobile","JMUser_"+loginBean.getUser_id()));
                // Finishing removes this screen from the back stack, so Back from the next screen
                // does not return to code entry.
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        }) ;
        post.mobile = mobile;
        post.code = phoneCode;
        post.type = mType;
        post.execute();
    }
	//@formatter:on

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend:
                // Asks the server for a new code and restarts the 60 s countdown, which disables
                // this button again.
                PostSendCode post = new PostSendCode(new AsyCallBack<PostSendCode.SendCodeInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, PostSendCode.SendCodeInfo info) throws Exception {
                        UtilToast.show(toast);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                });
                post.mobile = mobile;
                post.execute();
                countDownSecond();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countTime is set in onCreate, so it is non-null by the time the activity is destroyed.
        countTime.cancel();
    }
}

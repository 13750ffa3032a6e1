/*
 * Collects a verification code for the mobile number passed in and hands it to SetPwdActivity;
 * this screen sends no request with the code itself. A 60-second CountDownTimer keeps the resend
 * link disabled. Tapping resend asks the server for a new code and restarts the timer.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostSendCode;
import com.yw.babyhome.widget.PhoneCode;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class InputCodeTwoActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.phoneCode)
    PhoneCode phoneCode;
    @BoundView(R.id.tv_phone)
    TextView tv_phone;
    @BoundView(value = R.id.tv_resend, isClick = true)
    TextView tv_resend;
    @BoundView(R.id.tv_second)
    TextView tv_second;
    /**
     * Replaced on each resend; onDestroy cancels the one it holds.
     */
    private CountDownTimer countTime = null;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);

        mobile = getIntent().getStringExtra("mobile");
        countDownSecond();
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // As soon as the code is complete, SetPwdActivity opens and this screen finishes,
                // so Back skips it.
                openSetPwd(code);
                finish();
            }

            @Override
            public void onInput() {

            }
        });

    }

    private void countDownSecond() {
        // The timer runs 60000 ms in 1000 ms ticks and is cancelled only at destroy, so the
        // isFinishing checks guard the views.
        countTime = new CountDownTimer(60000, 1000) {
            // 参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Seconds are truncated: 1500 ms left shows 1.
                    tv_second.setText(String.valueOf(millisUntilFinished/1000));
                    tv_resend.setEnabled(false);
                    tv_resend.setText("秒后从新发送验证码");
                }

            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    tv_second.setText("");
                    tv_resend.setEnabled(true);
                    tv_resend.setText("重新发送");
                }
            }
        }.start();
    }

    private void openSetPwd(String codeStr) {
        // The code and mobile travel as the "code" and "mobile" extras, exactly as entered and
        // received.
        startActivity(new Intent(this, SetPwdActivity.class).putExtra("code", codeStr).putExtra("mobile", mobile));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend:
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
                // The countdown restarts at once, before the server replies, so resend stays
                // disabled for 60 s even if sending fails.
                countDownSecond();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending ticks and onFinish callbacks from this screen's timer.
        countTime.cancel();
    }
}

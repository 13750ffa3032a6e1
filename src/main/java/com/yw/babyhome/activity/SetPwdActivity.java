/*
 * Sets a new password in the forgot-password flow, using the mobile and verification code passed
 * in as extras from the previous step. Once the server accepts it, both ForgetPasswordActivity and
 * this screen are closed.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostForgetPwd;
import com.yw.babyhome.util.ActivityCollector;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(value = R.id.iv_close,isClick = true)
    ImageView iv_close;
    @BoundView(value = R.id.et_password)
    EditText et_password;
    @BoundView(value = R.id.btn_done,isClick = true)
    Button btn_done;
    private String  mobile;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_done:
                // Input made only of spaces counts as empty.
                if(TextUtils.isEmpty(et_password.getText().toString().trim())){
                    UtilToast.show("请输入密码");
                    return;
                }
                done();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void done() {
        PostForgetPwd postForgetPwd = new PostForgetPwd(new AsyCallBack<PostForgetPwd.ForgetPwdInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostForgetPwd.ForgetPwdInfo forgetPwdInfo) throws Exception {
                // On code 1, the earlier forgot-password screen is closed by class name through
                // ActivityCollector, and then this one is closed, so the user is returned to
                // whatever screen was before them.
                if(forgetPwdInfo.code == 1){
                    ActivityCollector.finishOneActivity(ForgetPasswordActivity.class.getName());
                    finish();
                }
                // The server's message is shown whether or not the reset succeeded.
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postForgetPwd.mobile = mobile;
        postForgetPwd.code = code;
        postForgetPwd.pwd = et_password.getText().toString().trim();
        postForgetPwd.execute();
    }
}

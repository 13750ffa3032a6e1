package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostSendCode;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 修改密码：与忘记密码同一流程，手机号 → InputCodeTwoActivity 输入验证码 → SetPwdActivity 设新密码。
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(isClick = true, value = R.id.btn_getCode)
    Button btn_getCode;
    @BoundView(isClick = true, value = R.id.iv_close)
    ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_getCode:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(et_phone.getText().toString().trim())) {
                    UtilToast.show("手机号格式错误");
                    return;
                }
                getCode();
                break;
        }
    }

    private void getCode() {
        PostSendCode code = new PostSendCode(new AsyCallBack<PostSendCode.SendCodeInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSendCode.SendCodeInfo info) throws Exception {
                if ("1".equals(info.code)) {
                    startActivity(new Intent(ChangePwdActivity.this, InputCodeTwoActivity.class)
                            .putExtra("mobile", et_phone.getText().toString().trim()));
                } else {
                    UtilToast.show(toast);
                }
            }
        });
        code.mobile = et_phone.getText().toString().trim();
        code.execute();
    }
}

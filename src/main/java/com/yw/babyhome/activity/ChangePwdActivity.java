/*
 * Reuses the forgotten-password page as it is and only swaps the heading. This has to happen after
 * super.onCreate, once the parent's layout and views exist.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.yw.babyhome.R;

/**
 * 修改密码：与忘记密码同一流程与同一页面，手机号 → InputCodeTwoActivity 输入验证码 → SetPwdActivity 设新密码。
 */
public class ChangePwdActivity extends ForgetPasswordActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_heading)).setText("修改密码");
    }
}

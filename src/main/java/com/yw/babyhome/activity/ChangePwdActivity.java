package com.yw.babyhome.activity;

/**
 * 修改密码：与忘记密码同一流程与同一页面，手机号 → InputCodeTwoActivity 输入验证码 → SetPwdActivity 设新密码。
 */
public class ChangePwdActivity extends ForgetPasswordActivity {
}

/*
 * Sets the account password for a user who arrives with "mobile" and "user_id" extras, then
 * creates a JMessage IM account. After the password is accepted, the IM account is registered with
 * the mobile number as both its username and its password. The server is then told about the
 * account. Only when that step returns code 1 is the user marked as logged in, given the JPush
 * alias, and sent to NavigationActivity. A failure at any step shows a toast and leaves the screen
 * open.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostCreateJpushAccount;
import com.yw.babyhome.conn.PostSetPwd;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.et_password)
    EditText et_password;
    @BoundView(value = R.id.btn_done, isClick = true)
    Button btn_done;
    private String mobile;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        setBackTrue();
        setTitleName(getString(R.string.setPassword));
        // Both extras are read once here; a missing extra leaves the field null.
        mobile = getIntent().getStringExtra("mobile");
        user_id = getIntent().getStringExtra("user_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // The password is trimmed before the empty check, so input made only of spaces is
                // rejected; the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    UtilToast.show("请输入密码");
                    return;
                }
                // Validator.notFastClick gates repeat taps, so a quick double tap does not send
                // the request twice.
                if (Validator.notFastClick()) {
                    done();
                }
                break;
        }
    }

    private void done() {
        PostSetPwd postSetPwd = new PostSetPwd(new AsyCallBack<PostSetPwd.SetPwdInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetPwd.SetPwdInfo setPwdInfo) throws Exception {
                // A code other than 1 is a silent no-op: nothing is shown and the screen stays
                // open.
                if (setPwdInfo.code == 1) {
                    //注册极光
                    createJpushAccount(user_id, mobile, mobile);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postSetPwd.pwd = et_password.getText().toString().trim();
        postSetPwd.execute();
    }

    /**
     * The chain continues only on responseCode 0; any other code shows the SDK's message and stops
     * before login is recorded.
     */
    private void createJpushAccount(final String user_id, String account, String password) {
        JMessageClient.register(account, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Log.e("dr", "注册成功");
                    PostCreateJpushAccount postCreateJpushAccount = new PostCreateJpushAccount(new AsyCallBack<PostCreateJpushAccount.CreateJpushAccountInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, PostCreateJpushAccount.CreateJpushAccountInfo createJpushAccountInfo) throws Exception {
                            Log.e("dr", toast);
                            if (createJpushAccountInfo.code == 1) {
                                BaseApplication.SpUtils.putBoolean("isLogin", true);
                                // The alias is "user_" followed by the id; for example, user_id
                                // "42" gives "user_42".
                                JPushInterface.setAlias(context, 3364, "user_" + user_id);
                                startActivity(new Intent(SetPasswordActivity.this, NavigationActivity.class));
                                // This activity is finished after NavigationActivity starts, so
                                // Back does not return to the password form.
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
                    postCreateJpushAccount.alias = user_id;
                    postCreateJpushAccount.execute();
                } else {
                    Log.e("dr", "注册失败: " + responseMessage);
                    UtilToast.show("注册失败: " + responseMessage);
                }
            }
        });
    }
}

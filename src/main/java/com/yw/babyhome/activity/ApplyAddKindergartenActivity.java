/*
 * Form for applying to join a kindergarten. The user picks an identity in a dialog (parent stored
 * as "0", teacher as "1"), enters a name, an invite code and an optional description, and submits
 * them with `PostUserApply`. Identity, name and code must be filled before any request is sent. On
 * a successful reply, the kindergarten list screen is told to refresh through its registered
 * callback and this screen closes.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostUserApply;
import com.yw.babyhome.dialog.SelectIdentifyDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ApplyAddKindergartenActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.rl_identify, isClick = true)
    RelativeLayout rl_identify;
    @BoundView(R.id.tv_identify)
    TextView tv_identify;
    @BoundView(R.id.et_name)
    EditText et_name;
    @BoundView(R.id.et_inviteCode)
    EditText et_inviteCode;
    @BoundView(R.id.et_desc)
    EditText et_desc;
    @BoundView(value = R.id.tv_submitApply, isClick = true)
    TextView tv_submitApply;
    /**
     * Identity code sent to the server; it is set only by the dialog and stays null until a choice
     * is made.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_kindergarten);
        setBackTrue();
        setTitleName(getString(R.string.applyAddKindergarten));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_identify:

                new SelectIdentifyDialog(context) {
                    @Override
                    public void onParents() {
                        // The stored code and the visible label are set together, so the label
                        // shows what will be sent.
                        mType="0";
                        tv_identify.setText(getString(R.string.parents));
                    }

                    @Override
                    public void onTeacher() {
                        mType="1";
                        tv_identify.setText(getString(R.string.teacher));
                    }
                }.show();

                break;
            case R.id.tv_submitApply:
                // Identity is checked through the label text, which the dialog fills at the same
                // time as `mType`.
                if (TextUtils.isEmpty(tv_identify.getText().toString())) {
                    UtilToast.show("请选择身份");
                    return;
                }
                // Name and invite code are trimmed, so whitespace-only input is rejected; the
                // description is not checked and may be sent empty.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    UtilToast.show("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(et_inviteCode.getText().toString().trim())) {
                    UtilToast.show("请输入园所推荐码");
                    return;
                }

                PostUserApply apply = new PostUserApply(new AsyCallBack<PostUserApply.UserApplyInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, PostUserApply.UserApplyInfo userApplyInfo) throws Exception {
                        if (userApplyInfo.code == 1) {
                            // Relies on `MyKindergartenActivity` having registered a `CallBack` of
                            // its own type, since the result is cast to it and called directly.
                            MyKindergartenActivity.CallBack callBack = (MyKindergartenActivity.CallBack) getAppCallBack(MyKindergartenActivity.class);
                            callBack.setOnRefresh();
                            finish();
                        }
                        // The server's message is shown whether or not the application succeeded.
                        UtilToast.show(toast);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                });
                apply.type = mType;
                apply.code = et_inviteCode.getText().toString().trim();
                apply.uname = et_name.getText().toString().trim();
                apply.desc = et_desc.getText().toString().trim();
                apply.execute();


                break;
        }
    }
}

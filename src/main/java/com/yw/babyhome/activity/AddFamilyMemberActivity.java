/*
 * Invites a family member by phone number. The user requests an SMS code, picks a relationship
 * from a wheel picker, ticks the service agreement and submits. onClick checks each input in turn
 * and stops with a toast at the first problem, so the request is built only after the phone, code,
 * relationship and agreement all pass. On a successful response, the family list screen is told to
 * refresh through its registered callback before this screen closes.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostAddFamily;
import com.yw.babyhome.conn.PostSendCode;
import com.yw.babyhome.util.Validator;
import com.yw.babyhome.widget.SelectCheckView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 简要描述：添加家庭成员
 */
public class AddFamilyMemberActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(R.id.et_code)
    EditText et_code;
    @BoundView(R.id.tv_relationship)
    TextView tv_relationship;
    @BoundView(value = R.id.tv_getCode, isClick = true)
    TextView tv_getCode;
    @BoundView(value = R.id.rl_relationship, isClick = true)
    RelativeLayout rl_relationship;
    @BoundView(value = R.id.sv_check, isClick = true)
    SelectCheckView sv_check;
    @BoundView(R.id.tv_agreement)
    TextView tv_agreement;
    @BoundView(value = R.id.tv_invite, isClick = true)
    TextView tv_invite;
    /**
     * Relationship labels in picker order; the order matters because the submitted type is derived
     * from the picked index.
     */
    private List<String> list = null;
    /**
     * The relationship type sent to the server, held as a string; it stays "0" until a choice is
     * made in the picker.
     */
    private String mType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_member);

        setBackTrue();
        setTitleName(getString(R.string.addFamilyMember));

        list = new ArrayList<String>();
        list.add("爸爸");
        list.add("妈妈");
        list.add("爷爷");
        list.add("奶奶");
        list.add("姥爷");
        list.add("姥姥");

        SpannableString spannableString = new SpannableString(getString(R.string.agreement));
        // Colors the characters from index 2 to the end and leaves the first two as plain text;
        // the clickable span below covers the same range.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fea754")), 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "用户协议").putExtra("url", "https://app.example/index/news/index?id=2"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline. super is not called, so the default link color and
                // underline are not applied here.
                ds.setUnderlineText(false);
            }
        }, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_agreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the agreement page could not open.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getCode() {
        PostSendCode sendCode = new PostSendCode(new AsyCallBack<PostSendCode.SendCodeInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSendCode.SendCodeInfo sendCodeInfo) throws Exception {
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // The caller has validated only the phone; the server message is shown whether the send
        // succeeds or fails.
        sendCode.mobile = et_phone.getText().toString().trim();
        sendCode.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // The phone must be non-empty and pass Validator.isMobile before a code is
                // requested; the invite repeats the same two checks.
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
            case R.id.rl_relationship:
                OptionPicker picker = new OptionPicker(this);
                picker.setBackgroundColor(false, Color.WHITE);
                picker.setData(list);
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        tv_relationship.setText(item.toString());
                        // Maps the zero-based wheel index to a one-based type: for example,
                        // picking "妈妈" at index 1 gives "2", and "姥姥" at index 5 gives "6".
                        mType = String.valueOf((position + 1));
                    }
                });
                picker.getTitleView().setText(getString(R.string.relationship));
                picker.getOkView().setTextColor(context.getResources().getColor(R.color.yellow));
                // With cycling off, the wheel stops at the first and last options instead of
                // wrapping around.
                picker.getWheelView().setCyclicEnabled(false);
                picker.getWheelView().setCurvedEnabled(false);
                picker.getWheelView().setCurvedMaxAngle(60);
                picker.show();
                break;
            case R.id.sv_check:
                // Each tap flips the agreement check; isCheck is read again when the invite is
                // submitted.
                sv_check.setCheck(!sv_check.isCheck());
                break;
            case R.id.tv_invite:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(et_phone.getText().toString().trim())) {
                    UtilToast.show("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                // The relationship is checked through the label text, which the code here sets
                // only in the picker callback, together with mType.
                if (TextUtils.isEmpty(tv_relationship.getText().toString().trim())) {
                    UtilToast.show("请选择亲属关系");
                    return;
                }
                if (!sv_check.isCheck()) {
                    UtilToast.show("请勾选宝贝益家服务协议");
                    return;
                }
                PostAddFamily family = new PostAddFamily(new AsyCallBack<PostAddFamily.AddFamilyInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, PostAddFamily.AddFamilyInfo addFamilyInfo) throws Exception {
                        if (addFamilyInfo.code == 1) {
                            // Looks up the callback kept for FamilyActivity and asks it to reload
                            // the member list before this screen closes.
                            FamilyActivity.CallBack callBack = (FamilyActivity.CallBack) getAppCallBack(FamilyActivity.class);
                            callBack.setOnRefresh();
                            finish();
                        }
                        // Runs for every code, so the server message shows both on success and on
                        // a rejected invite.
                        UtilToast.show(toast);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                });
                family.mobile = et_phone.getText().toString().trim();
                family.code = et_code.getText().toString().trim();
                family.type = mType;
                family.execute();
                break;
        }
    }
}

/*
 * Edits the school's region, address and hotline. onCreate fills the fields from the intent
 * extras, the region is picked through LocationDialog, and Save hands all five values to the
 * callback that SchoolIntroActivity registered under its class, then closes. The region parts are
 * kept in fields because the label shows them only joined together.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.dialog.LocationDialog;
import com.fenrilio.helper.bound.BoundView;

/**
 * 园区地址与热线：编辑 SchoolIntroActivity 传来的 mProvince/mCity/mArea/mAddress/mPhone，
 * 保存时交回 SchoolIntroActivity.CallBack.onSetAddress（随校园简介一起提交）。
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.tv_local, isClick = true)
    TextView tv_local;
    @BoundView(R.id.et_address)
    EditText et_address;
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(value = R.id.btn_save, isClick = true)
    Button btn_save;
    private String mProvince, mCity, mArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setBackTrue();
        setTitleName(getString(R.string.schoolContact));
        // Missing extras become "" so the joined label never shows the text "null".
        mProvince = text(getIntent().getStringExtra("mProvince"));
        mCity = text(getIntent().getStringExtra("mCity"));
        mArea = text(getIntent().getStringExtra("mArea"));
        tv_local.setText(mProvince + mCity + mArea);
        et_address.setText(getIntent().getStringExtra("mAddress"));
        et_phone.setText(getIntent().getStringExtra("mPhone"));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_local:
                new LocationDialog(context) {
                    @Override
                    public void onSure(String[] address) {
                        // address holds province, city and area at indexes 0 to 2.
                        mProvince = address[0];
                        mCity = address[1];
                        mArea = address[2];
                        tv_local.setText(address[0] + address[1] + address[2]);
                    }
                }.show();
                break;
            case R.id.btn_save:
                ((SchoolIntroActivity.CallBack) getAppCallBack(SchoolIntroActivity.class)).onSetAddress(mProvince, mCity, mArea,
                        et_address.getText().toString().trim(), et_phone.getText().toString().trim());
                finish();
                break;
        }
    }
}

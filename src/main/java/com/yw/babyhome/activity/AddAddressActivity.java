/*
 * Serves as both the add form and the edit form for a delivery address. When an "addressId" extra
 * is present, getAddressInfo loads that record and fills the form. The region picked in
 * LocationDialog is kept as three separate fields while the label shows them joined.
 * saveAddressInfo sends the form through PostEditionAddress and closes the screen only when the
 * response code is 1; any other code or a failure shows the server toast.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostEditionAddress;
import com.yw.babyhome.conn.PostGetAddressInfo;
import com.yw.babyhome.dialog.LocationDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 简要描述：添加地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_receiver)
    EditText et_receiver;
    @BoundView(R.id.et_phone)
    EditText et_phone;
    @BoundView(value = R.id.tv_local, isClick = true)
    TextView tv_local;
    @BoundView(R.id.et_address)
    EditText et_address;
    @BoundView(value = R.id.switch_button, isClick = true)
    SwitchButton switch_button;
    @BoundView(value = R.id.btn_save, isClick = true)
    Button btn_save;
    /**
     * These stay empty strings until a region is chosen or loaded, so saving without picking one
     * sends an empty province, city and area rather than null.
     */
    private String mProvince = "", mCity = "", mArea = "";

    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        setBackTrue();
        setTitleName(getString(R.string.addAddress));

        // Starts unchecked for a new address; when editing, getAddressInfo later sets it from
        // is_default.
        switch_button.setChecked(false);

        addressId = getIntent().getStringExtra("addressId");
        if (!TextUtils.isEmpty(addressId))
            getAddressInfo();
    }

    private void getAddressInfo() {
        PostGetAddressInfo info = new PostGetAddressInfo(new AsyCallBack<PostGetAddressInfo.AddressInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetAddressInfo.AddressInfo addressInfo) throws Exception {
                if (addressInfo.code == 1) {
                    // Overwrites the id with the one in the response, so the next save targets the
                    // record the server returned.
                    addressId = addressInfo.id;
                    et_receiver.setText(addressInfo.uname);
                    et_phone.setText(addressInfo.mobile);
                    mProvince = addressInfo.province;
                    mCity = addressInfo.city;
                    mArea = addressInfo.area;
                    tv_local.setText(addressInfo.province + addressInfo.city + addressInfo.area);
                    et_address.setText(addressInfo.address);
                    // An is_default value of 1 marks the default address; any other value leaves
                    // the switch off.
                    switch_button.setChecked(addressInfo.is_default == 1);
                } else UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        info.id = addressId;
        info.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_local:
                new LocationDialog(context) {
                    @Override
                    public void onSure(String[] address) {
                        // The dialog hands back province, city and area at indexes 0 to 2. Each
                        // part is stored separately, and the label shows the three concatenated
                        // with no separators.
                        mProvince = address[0];
                        mCity = address[1];
                        mArea = address[2];
                        tv_local.setText(address[0] + address[1] + address[2]);
                    }
                }.show();
                break;
            case R.id.switch_button:
                // The click handler flips the checked state itself, and isChecked is read at save
                // time as 1 or 0.
                switch_button.setChecked(!switch_button.isChecked());
                break;
            case R.id.btn_save:
                saveAddressInfo();
                break;
        }
    }

    private void saveAddressInfo() {
        PostEditionAddress address = new PostEditionAddress(new AsyCallBack<PostEditionAddress.EditionAddressInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostEditionAddress.EditionAddressInfo editionAddressInfo) throws Exception {
                if (editionAddressInfo.code == 1)
                    finish();
                else UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // The id is set only in edit mode, so a new address is sent with no id.
        if (!TextUtils.isEmpty(addressId))
            address.id = addressId;
        address.uname = et_receiver.getText().toString().trim();
        address.mobile = et_phone.getText().toString().trim();
        address.province = mProvince;
        address.city = mCity;
        address.area = mArea;
        address.address = et_address.getText().toString().trim();
        // Inputs are trimmed but not checked here; empty fields are sent as they are, and any
        // rejection comes back as the server toast.
        address.is_default = switch_button.isChecked() ? 1 : 0;
        address.execute();
    }
}

/*
 * Lets the user edit avatar, name, birthday and gender, starting from values passed in the
 * launching intent, and sends them in one request from the title bar's save action. A new avatar
 * goes from the picker dialog through a runtime permission request into the base class's camera or
 * album flow. The result reaches photoResult, which shows the picture and keeps the uploaded URL
 * in avatarUrl for the next save. Gender lives in the two radio buttons, recoloured on each click
 * to mark the checked one. A save reporting code 1 asks the mine fragment's callback to refresh.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostSetUsers;
import com.yw.babyhome.dialog.SelectPicDialog;
import com.yw.babyhome.fragment.MineFragment;
import com.yw.babyhome.util.PickerUtil;
import com.yw.babyhome.util.UploadHelper;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * 修改个人信息
 */
public class EditPersonalInfoActivity extends BasePictureActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BoundView(isClick = true, value = R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BoundView(isClick = true, value = R.id.manRadioButton)
    RadioButton manRadioButton;
    @BoundView(isClick = true, value = R.id.womenRadioButton)
    RadioButton womenRadioButton;
    @BoundView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BoundView(R.id.et_name)
    EditText et_name;
    @BoundView(R.id.tv_birthday)
    TextView tv_birthday;
    @BoundView(R.id.rl_account)
    RelativeLayout rl_account;
    @BoundView(R.id.tv_account)
    TextView tv_account;
    /**
     * URL of an uploaded avatar; set only in photoResult, so a save without a new picture sends
     * null.
     */
    private String avatarUrl;
    private UploadHelper uploadHelper;

    /**
     * Initial values read from the intent extras; used only to fill the form.
     */
    private String mAvatar, mBirthday, mUsername, mNickname, mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        setBackTrue();

        setTitleName(getString(R.string.editInfo));
        setRightName(getString(R.string.save), R.color.colorWhite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });

        mAvatar = getIntent().getStringExtra("mAvatar");
        mBirthday = getIntent().getStringExtra("mBirthday");
        mUsername = getIntent().getStringExtra("mUsername");
        mNickname = getIntent().getStringExtra("mNickname");
        mGender = getIntent().getStringExtra("mGender");

        Glide.with(context).load(mAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.round_avatar).into(iv_avatar);
        tv_birthday.setText(mBirthday);
        et_name.setText(mUsername);
        // Puts the cursor after the existing name, e.g. at 4 for a four-character name; skipped
        // for a null or empty name, since length() cannot be called on null.
        if (!TextUtils.isEmpty(mUsername))
            et_name.setSelection(mUsername.length());
        tv_account.setText(mNickname);

        // A null or empty gender, as well as "男", checks the male button; any other value checks
        // the female one.
        if ("男".equals(mGender) || TextUtils.isEmpty(mGender)) {
            manRadioButton.setChecked(true);
            womenRadioButton.setChecked(false);
        } else {
            manRadioButton.setChecked(false);
            womenRadioButton.setChecked(true);
        }
        
        // Same colour rule the click handlers apply later: yellow for the checked button, black
        // for the other.
        if (manRadioButton.isChecked()){
            manRadioButton.setTextColor(getResources().getColor(R.color.yellow));
            womenRadioButton.setTextColor(getResources().getColor(R.color.textBlack00));
        }else {
            manRadioButton.setTextColor(getResources().getColor(R.color.textBlack00));
            womenRadioButton.setTextColor(getResources().getColor(R.color.yellow));
        }

        // The helper's token is initialised when the screen opens, before any avatar can be
        // picked.
        uploadHelper = new UploadHelper();
        uploadHelper.initToken();
    }

    //保存用户信息
    private void saveUserInfo() {
        // On code 1 the mine fragment's registered callback is cast and told to refresh; the
        // server message is shown on both success and failure.
        PostSetUsers users = new PostSetUsers(new AsyCallBack<PostSetUsers.SetUserInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetUsers.SetUserInfo setUserInfo) throws Exception {
                if (setUserInfo.code == 1) {
                    ((MineFragment.CallBack) getAppCallBack(MineFragment.class)).setOnRefresh();//通知MineFragment刷新数据
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // Every field is sent on each save, not only the changed ones.
        users.avatar = avatarUrl;
        users.uname = et_name.getText().toString().trim();
        users.birthday = tv_birthday.getText().toString().trim();
        // Male is sent as "1" and female as "0".
        if (manRadioButton.isChecked())
            users.gender = "1";
        else if (womenRadioButton.isChecked())
            users.gender = "0";
        users.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_birthday:
                PickerUtil.setBirthday(this, new OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day) {
                        // Month and day are padded to two digits, e.g. 2020, 3 and 7 become
                        // "2020-03-07".
                        tv_birthday.setText(year + "-" + (month < 10 ? "0" + month : month)
                                + "-" + (day < 10 ? "0" + day : day));
                    }
                });

                break;
            case R.id.rl_avatar:
                //头像
                new SelectPicDialog(context) {
                    @Override
                    protected void onCamera() {
                        applyWritePermission(1);
                    }

                    @Override
                    protected void onPics() {
                        applyWritePermission(2);
                    }
                }.show();
                break;
            case R.id.manRadioButton:
                // Only the colours change here; clicking the radio button is what checks it.
                manRadioButton.setTextColor(getResources().getColor(R.color.yellow));
                womenRadioButton.setTextColor(getResources().getColor(R.color.textBlack00));
                break;

            case R.id.womenRadioButton:
                manRadioButton.setTextColor(getResources().getColor(R.color.textBlack00));
                womenRadioButton.setTextColor(getResources().getColor(R.color.yellow));
                break;
            default:
                break;
        }
    }

    //动态申请权限
    private final String[] permissions = {Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE};

    /**
     * Mode 1 asks for camera and storage access before opening the camera; any other mode asks for
     * storage only before opening the album. In both branches cropping is switched on before the
     * picker starts.
     */
    public void applyWritePermission(int mType) {
        if (mType == 1) {
            XXPermissions.with(this)
                    .permission(Permission.CAMERA)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            setCrop();
                            showCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Only a permanent denial opens the system permission settings and
                            // shows a hint; an ordinary denial does nothing.
                            if (never) {
                                XXPermissions.startPermissionActivity(EditPersonalInfoActivity.this, permissions);
                                UtilToast.show("请打开相关权限");

                            }
                        }
                    });
        } else {
            XXPermissions.with(this)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            setCrop();
                            showAlbum();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                XXPermissions.startPermissionActivity(EditPersonalInfoActivity.this, permissions);
                                UtilToast.show("请打开相关权限");
                            }
                        }
                    });
        }
    }

    @Override
    public void photoResult(String path) {
        // The picture is loaded before the empty check; only a non-empty path is uploaded, and its
        // URL replaces avatarUrl for the next save.
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_avatar);
        if (TextUtils.isEmpty(path))
            return;
        avatarUrl = UploadHelper.uploadPortrait(path);
        Log.e("dr", "xxxx----testurl:" + avatarUrl);
    }
}

/*
 * Profile tab that switches between a logged-in and a logged-out look based on the saved "isLogin"
 * flag. onResume rereads that flag each time the tab is shown. When logged in, it calls initData,
 * whose PostGetUser callback fills the name, level, expiry and avatar views and caches five
 * profile fields for the edit screen. Logging out, either from the confirm dialog or from
 * CallBack.setUnbound, clears the same saved keys, logs out of messaging, removes the push alias
 * and resets the views through setLogoutStatus. setLogoutStatus also asks HomeFragment's callback
 * to refresh.
 */
package com.yw.babyhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.AboutUsActivity;
import com.yw.babyhome.activity.EditPersonalInfoActivity;
import com.yw.babyhome.activity.MyKindergartenActivity;
import com.yw.babyhome.activity.PasswordLoginActivity;
import com.yw.babyhome.activity.ServiceWebActivity;
import com.yw.babyhome.activity.SettingActivity;
import com.yw.babyhome.bean.LoginBean;
import com.yw.babyhome.conn.PostGetUser;
import com.yw.babyhome.dialog.CommonDialog;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by BoundViewHelper.boundView in onCreateView; every id marked
     * isClick is one that onClick handles.
     */
    @BoundView(value = R.id.tv_kindergarten, isClick = true)
    TextView tv_kindergarten;
    @BoundView(value = R.id.tv_identify)
    TextView tv_identify;
    @BoundView(value = R.id.ll_myKindergarten, isClick = true)
    LinearLayout ll_myKindergarten;
    @BoundView(value = R.id.ll_aboutUs, isClick = true)
    LinearLayout ll_aboutUs;
    @BoundView(value = R.id.ll_customerService, isClick = true)
    LinearLayout ll_customerService;
    @BoundView(value = R.id.ll_logout, isClick = true)
    LinearLayout ll_logout;
    @BoundView(R.id.tv_endTime)
    TextView tv_endTime;
    @BoundView(value = R.id.iv_setting, isClick = true)
    ImageView iv_setting;
    @BoundView(value = R.id.iv_avatar, isClick = true)
    ImageView iv_avatar;

    /**
     * Profile values cached from the last successful PostGetUser reply and passed as extras to
     * EditPersonalInfoActivity; they stay null until that reply arrives.
     */
    private String mAvatar;
    private String mBirthday;
    private String mGender;
    private String mNickname;
    private String mUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and binds the annotated fields, then registers CallBack so
        // other screens can reach it through the app callback lookup.
        View view = BoundViewHelper.boundView(this, inflater.inflate(R.layout.fragment_mine, null));
        setAppCallBack(new CallBack());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume, so logging in on another screen shows the
        // level and logout row on return.
        tv_identify.setVisibility(BaseApplication.SpUtils.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        ll_logout.setVisibility(BaseApplication.SpUtils.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        if (BaseApplication.SpUtils.getBoolean("isLogin", false)) {
            initData();
        } else {
            tv_kindergarten.setText("点击登录");
            iv_avatar.setImageResource(R.mipmap.round_avatar);
        }
    }

    /**
     * Runs after the login keys are cleared, so each getBoolean here yields false and the level,
     * logout row and expiry views are hidden.
     */
    private void setLogoutStatus() {
        tv_identify.setVisibility(BaseApplication.SpUtils.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        ll_logout.setVisibility(BaseApplication.SpUtils.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        tv_endTime.setVisibility(BaseApplication.SpUtils.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        tv_kindergarten.setText("点击登录");
        iv_avatar.setImageResource(R.mipmap.round_avatar);
        try {
            // Asks the home tab to reload; a missing callback or one of another type throws inside
            // the try and only prints a stack trace.
            final HomeFragment.CallBack callBack = (HomeFragment.CallBack) getAppCallBack(HomeFragment.class);
            callBack.setOnRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public void init(View view) {

    }

    /**
     * Only success is handled, so on failure the views keep whatever they showed before.
     */
    private void initData() {
        PostGetUser postGetUser = new PostGetUser(new AsyCallBack<LoginBean>() {

            @Override
            public void onSuccess(String toast, int type, LoginBean loginBean) throws Exception {
                tv_kindergarten.setText(loginBean.getUsername());
                tv_identify.setText(loginBean.getLevel_name());
                // The expiry line is visible only for level 1 or 2; for other levels it is hidden
                // even though its text is still set.
                tv_endTime.setVisibility(loginBean.getLevel() == 1 || loginBean.getLevel() == 2 ? View.VISIBLE : View.GONE);
                tv_endTime.setText("账户到期：" + loginBean.vip_etime);
                // The avatar is circle-cropped, with the default round avatar shown as placeholder
                // until the image loads.
                Glide.with(getContext())
                        .load(loginBean.avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.round_avatar)
                        .into(iv_avatar);
                mAvatar = loginBean.getAvatar();
                mBirthday = loginBean.getBirthday();
                mGender = loginBean.getGender();
                mNickname = loginBean.getNickname();
                mUsername = loginBean.getUsername();
            }
        });
        postGetUser.execute(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_kindergarten:
                // Avatar and name share one branch: a logged-in user opens the editor with the
                // cached fields, otherwise the login screen opens.
                if (BaseApplication.SpUtils.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), EditPersonalInfoActivity.class)
                            .putExtra("mAvatar", mAvatar)
                            .putExtra("mGender", mGender)
                            .putExtra("mNickname", mNickname)
                            .putExtra("mUsername", mUsername)
                            .putExtra("mBirthday", mBirthday));
                } else {
                    startActivity(new Intent(getActivity(), PasswordLoginActivity.class));
                }
                break;
            case R.id.ll_myKindergarten:
                if (BaseApplication.SpUtils.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), MyKindergartenActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PasswordLoginActivity.class));
                }
                break;
            case R.id.ll_aboutUs:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.ll_customerService:
                // The web page is titled from the customerService string resource.
                startActivity(new Intent(getContext(), ServiceWebActivity.class)
                        .putExtra("title", getString(R.string.customerService))
                        .putExtra("url", "https://bots.4paradigm.com/web/chat/YOUR_BOT_ID/YOUR_BOT_KEY"));
                break;
            case R.id.ll_logout:
                // On confirm, clears the saved token, login flag, school id and name, order number
                // and level. It then logs out of messaging, deletes the push alias, opens the
                // login screen and resets this tab.
                new CommonDialog(getContext(),"确定退出登录?") {
                    @Override
                    protected void onSure() {
                        BaseApplication.SpUtils.putString("token", "");
                        BaseApplication.SpUtils.putBoolean("isLogin", false);
                        BaseApplication.SpUtils.putString("schoolId", "");
                        BaseApplication.SpUtils.putString("schoolName", "");
                        BaseApplication.SpUtils.putString("orderNum", "");
                        BaseApplication.SpUtils.putInt("level",0);
                        JMessageClient.logout();
                        JPushInterface.deleteAlias(getContext(), 3364);
                        startActivity(new Intent(getActivity(), PasswordLoginActivity.class));
                        // Must follow the write of "isLogin" false, since setLogoutStatus reads
                        // that flag to decide what to hide.
                        setLogoutStatus();
                        dismiss();
                    }

                    @Override
                    protected void onCancel() {

                    }
                }.show();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void photoResult(String photoPath) {

    }

    /**
     * Registered in onCreateView and fetched by other screens through the app callback lookup.
     * setOnRefresh reloads the user through initData. setUnbound does the same clearing as the
     * logout dialog but opens no login screen, and it resets the views before logging out of
     * messaging.
     */
    public class CallBack implements AppCallBack {
        public void setOnRefresh() {
            initData();
        }

        public void setUnbound() {
            BaseApplication.SpUtils.putString("token", "");
            BaseApplication.SpUtils.putBoolean("isLogin", false);
            BaseApplication.SpUtils.putString("schoolId", "");
            BaseApplication.SpUtils.putString("schoolName", "");
            BaseApplication.SpUtils.putString("orderNum", "");
            BaseApplication.SpUtils.putInt("level",0);
            setLogoutStatus();
            JMessageClient.logout();
            JPushInterface.deleteAlias(getContext(), 3364);
        }
    }


}

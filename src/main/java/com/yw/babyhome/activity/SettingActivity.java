/*
 * Settings screen that shows the app version and cache size, and opens the privacy-policy and
 * complaint pages in WebActivity. Clearing the cache and deleting the account both go through one
 * confirm dialog that switches on an int code. Changing the password is allowed only while the
 * stored "isLogin" flag is true. When the server accepts an account deletion, MineFragment's
 * registered callback is told to clear its login state.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostLogOff;
import com.yw.babyhome.dialog.CommonDialog;
import com.yw.babyhome.fragment.MineFragment;
import com.yw.babyhome.util.DataCleanManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.ll_changePwd,isClick = true)
    LinearLayout ll_changePwd;
    @BoundView(value = R.id.tv_cache)
    TextView tv_cache;
    @BoundView(value = R.id.tv_versionName)
    TextView tv_versionName;
    @BoundView(value = R.id.ll_cache,isClick = true)
    LinearLayout ll_cache;
    @BoundView(value = R.id.ll_complaint,isClick = true)
    LinearLayout ll_complaint;
    @BoundView(value = R.id.ll_secretAgreement,isClick = true)
    LinearLayout ll_secretAgreement;
    @BoundView(value = R.id.ll_unbound,isClick = true)
    LinearLayout ll_unbound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setBackTrue();
        setTitleName(getString(R.string.setting));
        tv_versionName.setText(UtilApp.versionName());
        // If the cache size cannot be computed, the exception is caught and the label keeps its
        // layout text.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_cache:
                showCommonDialog(1);
                break;
            case R.id.ll_secretAgreement:
                startActivity(new Intent(this,WebActivity.class).putExtra("title","隐私政策")
                        .putExtra("url","https://app.example/index/news/index?id=1"));
                break;
            case R.id.ll_changePwd:
                // Without a stored login flag, only a "please log in first" toast appears.
                if(BaseApplication.SpUtils.getBoolean("isLogin",false)){
                    startActivity(new Intent(this,ChangePwdActivity.class));
                }else UtilToast.show("请先登录");
                break;
            case R.id.ll_complaint:
                startActivity(new Intent(this,WebActivity.class).putExtra("title","投诉受理")
                        .putExtra("url","https://app.example/index/news/index?id=3"));
                break;
            case R.id.ll_unbound:
                showCommonDialog(2);
                break;
        }
    }

    /**
     * Code 1 means clearing the cache; any other value means deleting the account, and both the
     * prompt and the action switch on it.
     */
    private void showCommonDialog(final int code) {
        new CommonDialog(context,code == 1?"确定清除缓存?":"确定注销用户?") {
            @Override
            protected void onSure() {
                if(code == 1){
                    DataCleanManager.clearAllCache(SettingActivity.this);
                    // The label is set to "0MB" directly after clearing, rather than measuring the
                    // cache again.
                    tv_cache.setText("0MB");
                }else{
                    unbound();
                }
                dismiss();
            }

            @Override
            protected void onCancel() {

            }
        }.show();
    }

    private void unbound() {
        PostLogOff postLogOff = new PostLogOff(new AsyCallBack<PostLogOff.LogOffInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostLogOff.LogOffInfo logOffInfo) throws Exception {
                // The cast assumes the callback registered for MineFragment is a
                // MineFragment.CallBack; on any other success code the toast is still shown and
                // the screen still closes.
                if(logOffInfo.code == 1){
                    ((MineFragment.CallBack) getAppCallBack(MineFragment.class)).setUnbound();
                }
                UtilToast.show(toast);
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // A failed request only shows a toast, so the settings screen stays open.
                UtilToast.show(toast);
            }
        });
        postLogOff.execute();
    }
}

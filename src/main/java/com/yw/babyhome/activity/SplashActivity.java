/*
 * Opens the app by gating on a stored agreement flag, then asks the server about advertising
 * before moving on. Until the user has agreed once, the agreement dialog stands in front;
 * confirming stores the flag, starts push and continues. getAdvStatus then shows or hides the
 * welcome image. Every answer, success or failure, ends in startToNavigation, which opens
 * NavigationActivity after a short delay and closes this screen.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostGetAdvStatus;
import com.yw.babyhome.dialog.XieYiTipDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private static final int AD_TIME_OUT = 3000;
    @BoundView(R.id.splash_container)
    private FrameLayout mSplashContainer;
    @BoundView(R.id.iv_splash)
    private ImageView iv_splash;

    /**
     * When "haveAgree" is already stored, the dialog is skipped. Otherwise only the dialog's
     * onSure continues the flow, and it stores the flag first so later launches skip the dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (BaseApplication.SpUtils.getBoolean("haveAgree", false)) {
            getAdvStatus();
        } else {
            new XieYiTipDialog(context) {
                @Override
                protected void onSure() {
                    BaseApplication.SpUtils.putBoolean("haveAgree", true);
                    BaseApplication.getInstance().initPush();
                    getAdvStatus();
                }
            }.show();
        }

    }

    /**
     * The message is posted with a 1500 ms delay, so the splash stays visible at least that long
     * after the request answers.
     */
    private void startToNavigation() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                goToMainActivity();
            }
        }.sendEmptyMessageDelayed(0, 1500L);
    }

    private void getAdvStatus() {
        new PostGetAdvStatus(new AsyCallBack<PostGetAdvStatus.GetAdvStatusInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetAdvStatus.GetAdvStatusInfo getAdvStatusInfo) throws Exception {
                // Only the non-"1" branch shows the welcome image; when adv_show is "1", the image
                // is hidden. Both schedule navigation, as does a failed request.
                if ("1".equals(getAdvStatusInfo.adv_show)) {
                    iv_splash.setVisibility(View.GONE);
                    startToNavigation();
                } else {
                    iv_splash.setVisibility(View.VISIBLE);
                    iv_splash.setImageResource(R.mipmap.welcome);
                    startToNavigation();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                startToNavigation();
            }
        }).execute(false);
    }



    /**
     * finish() removes the splash from the back stack, so pressing back in NavigationActivity does
     * not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }


}

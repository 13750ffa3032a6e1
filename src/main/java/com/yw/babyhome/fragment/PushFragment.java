/*
 * Casting screen that sends the stream address saved under "hlsUrl" to the receiver chosen in
 * DeviceManager, with play, pause, resume and stop buttons. onViewCreated registers mPushListener
 * with CastManager and reads the selected receiver, and onDestroyView removes the listener again.
 * Player events reach mPushListener and are reported as toasts. An error with extra 211026 opens a
 * password dialog, which stores the entered password and retries startPlayMedia. The back area
 * removes this fragment from its activity.
 */
package com.yw.babyhome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.manager.CastManager;
import com.yw.babyhome.manager.DeviceManager;
import com.fenrilio.helper.util.UtilToast;

public class PushFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PushFragment";

    private TextView tv_title_name;
    private String mPassword;

    private LelinkServiceInfo mSelectInfo;

    /**
     * State callbacks each show a toast; the progress, seek, volume and numeric info callbacks do
     * nothing.
     */
    private final ILelinkPlayerListener mPushListener = new ILelinkPlayerListener() {
        @Override
        public void onLoading() {
            UtilToast.show("开始加载");
        }

        @Override
        public void onStart() {
            UtilToast.show("开始播放");
        }

        @Override
        public void onPause() {
            UtilToast.show("暂停播放");
        }

        @Override
        public void onCompletion() {
            UtilToast.show("播放完成");
        }

        @Override
        public void onStop() {
            UtilToast.show("播放停止");
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, String msg) {
            // 16: playback rate info
            if (what == 16) {
                UtilToast.show("当前倍率是:" + msg);
            }
        }

        @Override
        public void onError(int what, int extra) {
            String errorMsg = "";
            // The message is picked by extra, not by what; -2 and 0 share one message, and
            // unlisted codes fall to the default.
            switch (extra) {
                case -2:
                case 0:
                    errorMsg = "SDK认证失败";
                    break;
                case 211026:
                    // The dialog is posted with runOnUiThread so it is built on the main thread
                    // whichever thread delivers this error; the toast below still shows.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPWDDialog();
                        }
                    });
                    errorMsg = "请输入密码";
                    break;
                case 210004:
                    errorMsg = "接收端不在线";
                    break;
                case 210011:
                    errorMsg = "网络通讯异常";
                    break;
                default:
                    errorMsg = "未知异常";
                    break;
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "推送 onError " + what + "/" + extra;
            }
            UtilToast.show(errorMsg);
        }

        @Override
        public void onSeekComplete(int seek) {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeListener in onDestroyView, so the listener is registered only while
        // this view exists.
        CastManager.getInstance().addPlayerListener(mPushListener);
        // Takes the receiver chosen elsewhere; it may be null, and startPlayMedia then refuses to
        // play.
        setSelectInfo(DeviceManager.getInstance().getSelectInfo());
    }

    @Override
    public void photoResult(String photoPath) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_push;
    }

    @Override
    public void init(View view) {
        initData();
        initView(view);
    }

    private void initData() {

    }

    private void initView(View view) {
        tv_title_name = view.findViewById(R.id.tv_title_name);
        view.findViewById(R.id.rl_title_back).setOnClickListener(this);
        view.findViewById(R.id.btn_play).setOnClickListener(this);
        view.findViewById(R.id.btn_pause).setOnClickListener(this);
        view.findViewById(R.id.btn_resume).setOnClickListener(this);
        view.findViewById(R.id.btn_stop).setOnClickListener(this);

        // Covers the case where setSelectInfo ran before the title view was found; setSelectInfo
        // handles the opposite order.
        if (mSelectInfo != null) {
            tv_title_name.setText(mSelectInfo.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pause:
                LelinkSourceSDK.getInstance().pause();
                break;
            case R.id.btn_play:
                startPlayMedia();
                break;
            case R.id.btn_resume:
                LelinkSourceSDK.getInstance().resume();
                break;
            case R.id.btn_stop:
                LelinkSourceSDK.getInstance().stopPlay();
                break;
            case R.id.rl_title_back:
                // Back removes this fragment directly; commitAllowingStateLoss lets the removal
                // run even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * 设置连接的设备信息  接收端
     */
    public void setSelectInfo(LelinkServiceInfo info) {
        mSelectInfo = info;
        // mSelectInfo is stored even when info is null; the title changes only when both the view
        // and info exist.
        if (tv_title_name != null && info != null) {
            tv_title_name.setText(info.getName());
        }
    }

    private void startPlayMedia() {
        // A play press with no receiver ends here with a toast.
        if (mSelectInfo == null) {
            UtilToast.show("请选择接设备");
            return;
        }
        // The saved "hlsUrl" value is sent as a URL (selectedLocal false) with interactive type
        // 102.
        startPlay(BaseApplication.SpUtils.getString("hlsUrl"), 102, false);

    }

    /**
     * Builds the play request: path goes to setLocalPath or setUrl depending on selectedLocal, and
     * the stored password is attached only when non-empty. The selected receiver is set before the
     * SDK is asked to play.
     */
    private void startPlay(String path, int interactiveType, boolean selectedLocal) {
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        if (selectedLocal) {
            lelinkPlayerInfo.setLocalPath(path);
        } else {
            lelinkPlayerInfo.setUrl(path);
        }
        lelinkPlayerInfo.setType(interactiveType);
        if (!TextUtils.isEmpty(mPassword)) {
            lelinkPlayerInfo.setCastPwd(mPassword);
        }
        lelinkPlayerInfo.setUrl(path);
        MediaAssetBean mediaAssetBean = new MediaAssetBean();
        mediaAssetBean.setName("测试资源");
        lelinkPlayerInfo.setMediaAsset(mediaAssetBean);
        lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo);
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

    /**
     * Empty input only shows a toast and keeps the dialog flow ending there. A non-empty entry is
     * saved in mPassword, so later plays reuse it, and playback is retried at once.
     */
    public void showPWDDialog() {
        final EditText editText = new EditText(getActivity());
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        inputDialog.setTitle("请输入密码").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            UtilToast.show("请输入密码");
                            return;
                        }
                        mPassword = editText.getText().toString();
                        startPlayMedia();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated before the view is torn down.
        CastManager.getInstance().removeListener(mPushListener);
        super.onDestroyView();
    }
}

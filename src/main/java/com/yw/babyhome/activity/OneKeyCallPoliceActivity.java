/*
 * Sends an alarm for the stored school, optionally carrying a voice clip recorded by press and
 * hold. Touching iv_voice starts AudioRecorderUtils and a popup; sliding outside the button marks
 * the gesture for cancellation, and releasing either cancels or stops the recording. The
 * recorder's onStop callback uploads clips longer than 1000 ms and then calls callPolice, which
 * posts the uploaded URL and clears both URLs once the server returns code 1. Tapping
 * rl_callPolice calls callPolice directly with whatever audioOssUrl currently holds.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostAddPolice;
import com.yw.babyhome.conn.PostAddPolice.AddPoliceInfo;
import com.yw.babyhome.util.AudioRecorderUtils;
import com.yw.babyhome.util.PopupWindowFactory;
import com.yw.babyhome.util.UploadHelper;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

public class OneKeyCallPoliceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.iv_voice)
    ImageView iv_voice;

    @BoundView(R.id.tv_status)
    TextView tv_status;

    @BoundView(value = R.id.rl_callPolice, isClick = true)
    RelativeLayout rl_callPolice;

    private AudioRecorderUtils mAudioRecorderUtils;
    private PopupWindowFactory mVoicePop;
    private TextView mPopVoiceText;

    /**
     * Path of the last recording and its uploaded URL; both start empty, are reset to empty after
     * a successful alarm, and callPolice sends audioOssUrl as it stands.
     */
    private String audioLocalUrl = "";
    private String audioOssUrl = "";

    /**
     * Checked on every touch; recording only starts once both are granted.
     */
    private final String[] permissions = {Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_police);
        setBackTrue();
        setTitleName(getString(R.string.onKeyCallPolice));

        mAudioRecorderUtils = new AudioRecorderUtils();
        // Runs once at creation, ahead of any upload that onStop may start.
        new UploadHelper().initToken();

        View mVoiceView = View.inflate(context, R.layout.layout_microphone, null);
        mVoicePop = new PopupWindowFactory(context, mVoiceView);
        final ImageView mImageView = (ImageView) mVoiceView.findViewById(R.id.iv_recording_icon);
        final TextView mTextView = (TextView) mVoiceView.findViewById(R.id.tv_recording_time);

        mPopVoiceText = (TextView) mVoiceView.findViewById(R.id.tv_recording_text);

        //录音回调
        mAudioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(final double db, long time) {//话筒动画
                // Maps db to a drawable level between 3000 and 9000 for db in 0..100; for example,
                // db 50 gives 3000 + 3000 = 6000.
                mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                mTextView.setText(Validator.long2String(time));
            }

            @Override
            public void onStop(final long time, final String filePath) {//录音结束，filePath为保存路径
                mTextView.setText(Validator.long2String(0));
                audioLocalUrl = filePath;
                // Recordings of 1000 ms or less are dropped instead of uploaded and sent.
                if (time > 1000) {
                    // callPolice reads audioOssUrl, so it is assigned first.
                    audioOssUrl = UploadHelper.uploadAudio(audioLocalUrl);
                    callPolice();
                } else {
                    UtilToast.show("录音时间不足1s");
                    mAudioRecorderUtils.cancelRecord();
                }
            }

            @Override
            public void onError() {

            }
        });

        //按住录音报警
        iv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Without the permissions the touch is not consumed and a permission request
                // starts instead, so no recording begins.
                if (XXPermissions.isGranted(context, permissions)) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN://手指按下
                            mVoicePop.showAtLocation(view, Gravity.CENTER, 0, 0);
                            tv_status.setText("松开结束");
                            mPopVoiceText.setText("手指上滑，取消发送");
                            // The tag holds the gesture state read on release: 1 means send, 2
                            // means cancel, 3 means idle.
                            tv_status.setTag("1");
                            mAudioRecorderUtils.startRecord(context);//开始录音

                            break;

                        case MotionEvent.ACTION_MOVE://手指或其它移动
                            // Re-evaluated on every move, so sliding back over the button switches
                            // from cancel to send again.
                            if (wantToCancel(x, y)) {
                                tv_status.setText("松开结束");
                                mPopVoiceText.setText("松开手指，取消发送");
                                tv_status.setTag("2");
                            } else {
                                tv_status.setText("松开结束");
                                mPopVoiceText.setText("手指上滑，取消发送");
                                tv_status.setTag("1");
                            }

                            break;

                        case MotionEvent.ACTION_UP://手指抬起
                        case MotionEvent.ACTION_CANCEL://手势被系统取消，不发送
                            mVoicePop.dismiss();
                            // A system cancel always discards; otherwise tag 2 discards and
                            // anything else stops the recording, which leads to onStop and, for
                            // clips over 1000 ms, the alarm.
                            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || tv_status.getTag().equals("2")) {
                                mAudioRecorderUtils.cancelRecord();//取消录音
                            } else {
                                mAudioRecorderUtils.stopRecord();//发送默认结束录音
                            }
                            tv_status.setText(getString(R.string.callPolice));
                            tv_status.setTag("3");

                            break;

                    }
                } else {
                    applyPermission();
                    return false;
                }
                return true;
            }
        });
    }

    //判断是否取消
    private boolean wantToCancel(int x, int y) {
        // The touch counts as outside when x leaves 0..width or y goes more than 50 px past the
        // top or bottom; with a 200 px tall button, y = -40 keeps sending, while y = -60 or 251
        // cancels.
        boolean isCancel = false;
        if (x < 0 || x > iv_voice.getWidth()) { //x轴
            isCancel = true;
        }
        if (y < -50 || y > iv_voice.getHeight() + 50) {//y轴
            isCancel = true;
        }
        return isCancel;
    }

    /**
     * A full grant enables rl_callPolice; any denial disables it, and a permanent denial also
     * opens the settings page for the denied permissions.
     */
    private void applyPermission() {
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            rl_callPolice.setEnabled(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(OneKeyCallPoliceActivity.this, permissions);
                            UtilToast.show("请打开相关权限");
                        }
                        rl_callPolice.setEnabled(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_callPolice) {
            callPolice();
        }
    }

    private void callPolice() {
        // Both URLs are cleared only when code is 1, so a later tap of rl_callPolice does not
        // resend the same clip; the server toast is shown either way.
        PostAddPolice addPolice = new PostAddPolice(new AsyCallBack<AddPoliceInfo>() {
            @Override
            public void onSuccess(String toast, int type, AddPoliceInfo addPoliceInfo) throws Exception {

                if (addPoliceInfo.code == 1) {
                    audioLocalUrl = "";
                    audioOssUrl = "";
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });

        addPolice.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        addPolice.url = audioOssUrl;
        // The alarm is posted with an empty description and the school id from stored preferences.
        addPolice.desc = "";
        addPolice.execute();
    }
}

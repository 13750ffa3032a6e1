/*
 * Lists a school's cameras in a horizontal strip and plays the chosen camera's live stream in an
 * SDK play window, within the times the server allows. onCreate requests the list and wires taps,
 * and onResume and each tap call initVideoData; its response fills the stream fields and, through
 * isShow and the time windows, drives loadingStatus. The LOADING state restarts the stream with
 * stop() then play(), and LOAD_ERROR stops it. play() opens the stream, posts a start-of-watch
 * report and arms two countdowns: one ends play at the viewing window's end, the other stops play
 * after show_duration seconds and shows an eyesight dialog. stop() halts the stream and posts the
 * end report, and pauses, errors and both countdowns all go through it.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torretec.timetasklibrary.CountDownTimerHY;
import com.torretec.timetasklibrary.TimeListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.HorizontalAdapter;
import com.yw.babyhome.bean.BabyOnlineBean;
import com.yw.babyhome.conn.PostGetAdvStatus;
import com.yw.babyhome.conn.PostVideoDuration;
import com.yw.babyhome.conn.PostVideoInfo;
import com.yw.babyhome.conn.PostVideoList;
import com.yw.babyhome.dialog.ProtectYourEyesightDialog;
import com.yw.babyhome.handler.ActivityHandler;
import com.yw.babyhome.util.CenterLayoutManager;
import com.yw.babyhome.util.LogUtil;
import com.yw.babyhome.util.MediaPlayHelper;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick serves the full-screen, play/pause and projection rows; featuresClickListener attaches
 * and detaches the play/pause row's listener as loading succeeds or fails.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    /**
     * Filled by initData's response and indexed by mPos and by tap positions; each item's check
     * flag marks the highlighted camera.
     */
    private List<BabyOnlineBean.DataBean> list = null;
    private HorizontalAdapter horizontalAdapter;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Position of the item last tapped, starting at 0, so the next tap can unhighlight it.
     */
    private int lastLabelIndex;
    /**
     * Starts as the intent's camera id and is replaced on each tap; initVideoData fetches with it
     * and addWatchDuration sends it as channel_id.
     */
    private String videoId;
    /**
     * Intent position highlighted and scrolled to once the list arrives; defaults to 0.
     */
    private int mPos;
    /**
     * Set in onCreate to turn MSG_REQUEST_ORIENTATION messages into non-immediate
     * requestedOrientation calls, with arg1 as the orientation.
     */
    private Handler mHandler;
    @BoundView(isClick = true, value = R.id.ll_projectionScreen)
    LinearLayout ll_projectionScreen;//投屏
    @BoundView(isClick = true, value = R.id.ll_fullscreen)
    LinearLayout llFullScreen; //全屏
    @BoundView(isClick = true, value = R.id.ll_play_pause)
    LinearLayout llPlayPause; //播放
    @BoundView(R.id.iv_play_pause)
    ImageView ivPlayPause; //播放图标
    @BoundView(isClick = true, value = R.id.ll_play_style)
    LinearLayout llPlayStyle; //播放样式
    @BoundView(R.id.iv_play_style)
    ImageView ivPlayStyle; //播放样式图标
    @BoundView(isClick = true, value = R.id.ll_sound)
    LinearLayout llSound; //音频
    @BoundView(R.id.rl_title)
    RelativeLayout rlTitle; //标题栏
    @BoundView(R.id.rl_container)
    RelativeLayout rl_container;
    @BoundView(R.id.iv_sound)
    ImageView ivSound;
    @BoundView(R.id.iv_projectionScreen)
    ImageView iv_projectionScreen; //投屏图标
    @BoundView(R.id.iv_change_screen)
    ImageView ivChangeScreen; //全屏图标
    @BoundView(R.id.rl_loading)
    RelativeLayout rlLoading; //加载框
    @BoundView(R.id.pb_loading)
    ProgressBar pbLoading;  //加载进度
    @BoundView(R.id.tv_loading_msg)
    TextView tvLoadingMsg; //加载文字提示
    @BoundView(R.id.live_window)
    FrameLayout frLiveWindow;
    @BoundView(R.id.live_window_content)
    FrameLayout frLiveWindowContent;
    @BoundView(R.id.recyclerView) //视频滑动列表
    AppAdaptRecycler recyclerView;
    @BoundView(R.id.tv_deviceInfo)
    TextView tv_deviceInfo;
    @BoundView(R.id.express_container)
    FrameLayout mExpressContainer;

    /**
     * Created once with the activity; onCreate attaches it to frLiveWindowContent and onDestroy
     * releases it.
     */
    private final LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();

    public enum SoundStatus {
        PLAY, // 播放
        STOP, // 停止
        NO_SUPPORT // 不支持
    }

    public enum VideoMode {
        MODE_HD, // 高清
        MODE_SD // 标清
    }

    /**
     * PLAY is set by onPlayBegan, ERROR by a failed onPlayerResult, and the play/pause tap toggles
     * between PLAY and PAUSE.
     */
    public enum PlayStatus {
        PLAY, // 播放
        PAUSE, // 暂停
        ERROR // 错误
    }

    /**
     * Selects one of loadingStatus's three branches: restart the stream, hide the overlay, or stop
     * with a message.
     */
    public enum LoadStatus {
        LOADING,    //加载中
        LOAD_SUCCESS,   //加载完成
        LOAD_ERROR  //加载错误
    }

    private final VideoMode videoMode = VideoMode.MODE_SD;
    /**
     * Starts as ERROR, so a play/pause tap before any stream begins takes the loading branch.
     */
    private PlayStatus playStatus = PlayStatus.ERROR;
    private String deviceId;
    private String channelId;
    private String playToken;
    private String accessToken;
    /**
     * From the server: "0" shows an error, "1" checks the time windows and arms the window
     * countdown in play(), "2" loads with no window check.
     */
    private String isShow;
    /**
     * Only "1" lets pinch and slide gestures scale and move the picture.
     */
    private String zoom_status;
    /**
     * Server-chosen definition passed to the stream parameters in play().
     */
    private int defiMode;

    /**
     * Distance from current_time to the end of the matched window in the server's units;
     * initVideoData multiplies it by 1000 to get milliseconds.
     */
    public long millisInFuture;
    private long windowEnd; // uptime at which the current time window closes
    /**
     * current_time and every window bound come in one server response, so the window checks never
     * compare against the device clock.
     */
    public long current_time;
    public long s_stime;
    public long s_etime;
    public long x_stime;
    public long x_etime;
    public long t_stime;
    public long t_etime;
    /**
     * Seconds of play before the eyesight countdown fires; multiplied by 1000 when armed.
     */
    public long show_duration;
    /**
     * Set only in the isShow "1" case, true when current_time fell inside a window.
     */
    public boolean isVisible;
    public static final int NO_ORIENTATION_REQUEST = -1;
    public static final int MSG_REQUEST_ORIENTATION = 1;

    /**
     * Holds an orientation asked for with immediate true, so a later non-immediate request can be
     * dropped or let through.
     */
    private int mVideoViewCurrentOrientationRequest = NO_ORIENTATION_REQUEST;
    /**
     * True until the user picks continue in the eyesight dialog; after that play() no longer arms
     * the eyesight countdown.
     */
    public boolean isContinue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler hands arg1 to requestedOrientation as a non-immediate request.
        mHandler = new ActivityHandler(this) {
            @Override
            public void handleMsg(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST_ORIENTATION:
                        requestedOrientation(msg.arg1, false);
                        break;
                }
            }
        };
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setBackTrue();
        setTitleName("视频预览");
        // Both extras are read before initData, whose response uses mPos.
        videoId = getIntent().getStringExtra("videoId");
        mPos = getIntent().getIntExtra("mPos", 0);
        list = new ArrayList<>();
        centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(centerLayoutManager);
        horizontalAdapter = new HorizontalAdapter(context);
        recyclerView.setAdapter(horizontalAdapter);
        initData();
        horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BabyOnlineBean.DataBean module, int pos) {
                // The camera that played sends its end report, then the tapped item becomes the
                // screen's camera, which the reports and onResume use.
                stop();
                videoId = list.get(pos).getId();
                initVideoData(videoId);
                // Clears every item's flag so only the tapped one stays highlighted.
                for (BabyOnlineBean.DataBean labelModel : list) {
                    labelModel.setCheck(false);
                }
                module.setCheck(true);
                horizontalAdapter.notifyDataSetChanged();

                // The loop above cleared every flag but the tapped item's, so it stays checked
                // when pos equals lastLabelIndex.
                if (pos != lastLabelIndex) {
                    list.get(lastLabelIndex).setCheck(false);
                    horizontalAdapter.notifyItemChanged(lastLabelIndex, HorizontalAdapter.UPDATE_STATE);
                    centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), pos);
                    module.setCheck(true);
                    horizontalAdapter.notifyItemChanged(pos, HorizontalAdapter.UPDATE_STATE);
                }
                lastLabelIndex = pos;
            }
        });
        // Starts as portrait so switchScreenDirection gives the frame the 16:9 portrait size below
        // the title.
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        switchScreenDirection();
        mPlayWin.initPlayWindow(this, frLiveWindowContent, 0, false);
        setWindowListener(mPlayWin);
        // Touch handling is turned on once the listener that receives the gestures is set.
        mPlayWin.openTouchListener();
        initAd();
    }

    private void initAd() {
        // Requests the advert status from the server.
        new PostGetAdvStatus(new AsyCallBack<PostGetAdvStatus.GetAdvStatusInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetAdvStatus.GetAdvStatusInfo t) throws Exception {
                if ("1".equals(t.adv_show)) {

                }
            }
        }).execute(false);
    }

    /**
     * Requests the camera list for the stored school id, then highlights and centres the item at
     * mPos.
     */
    private void initData() {
        PostVideoList postVideoList = new PostVideoList(new AsyCallBack<BabyOnlineBean>() {
            @Override
            public void onSuccess(String toast, int type, BabyOnlineBean t) throws Exception {
                // A type of 0 replaces the list; any other type appends the new items.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(t.getData());
                horizontalAdapter.setList(list);
                for (BabyOnlineBean.DataBean labelModel : list) {
                    labelModel.setCheck(false);
                }
                horizontalAdapter.notifyDataSetChanged();
                // mPos must be inside the returned list, or get throws IndexOutOfBoundsException.
                BabyOnlineBean.DataBean module = list.get(mPos);
                centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), mPos);
                module.setCheck(true);
                horizontalAdapter.notifyItemChanged(mPos, HorizontalAdapter.UPDATE_STATE);
            }
        });
        // Empty string when no school id is stored.
        postVideoList.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        postVideoList.execute(false);
    }

    /**
     * Fetches stream info for one camera and stores it in the fields play() reads, then picks the
     * load state from is_show.
     */
    private void initVideoData(String id) {
        PostVideoInfo post = new PostVideoInfo(new AsyCallBack<PostVideoInfo.VideoInfo>() {

            @Override
            public void onSuccess(String toast, int type, PostVideoInfo.VideoInfo t)
                    throws Exception {
                tv_deviceInfo.setText(t.device_sn + "-" + t.channelId);
                channelId = t.channelId;
                accessToken = t.accessToken;
                deviceId = t.device_sn;
                playToken = t.playToken;
                // The HLS address is kept in shared preferences under "hlsUrl", not in a field.
                BaseApplication.SpUtils.putString("hlsUrl", t.hlsUrl);
                isShow = t.is_show;
                zoom_status = t.zoom_status;
                defiMode = t.defiMode;
                s_stime = t.s_stime;
                s_etime = t.s_etime;
                x_stime = t.x_stime;
                x_etime = t.x_etime;
                t_stime = t.t_stime;
                t_etime = t.t_etime;
                current_time = t.current_time;
                show_duration = t.show_duration;

                // A null is_show makes the string switch throw NullPointerException; values other
                // than "0", "1" and "2" leave the screen as it is.
                switch (isShow) {
                    case "0": {
                        // LOAD_ERROR stops any stream, shows this message without the spinner and
                        // disables the play button.
                        loadingStatus(LoadStatus.LOAD_ERROR, "该视频不可查看", deviceId);
                        break;
                    }
                    case "1": {
                        String msg = "不在可观看时间范围";
                        // Windows are tried in order t, s, x, and the first match wins. The t
                        // window is only considered when both of its bounds are positive. All
                        // bounds are exclusive, so current_time equal to a start or end counts as
                        // outside. Example: current_time 1000, s_stime 900, s_etime 4600 gives
                        // millisInFuture 3600, and play() counts down to windowEnd, 3,600,000 ms on.
                        if (t_stime > 0 && t_etime > 0 && (current_time < t_etime && current_time > t_stime)) {
                            millisInFuture = t_etime - current_time;
                            isVisible = true;
                        } else if (current_time < s_etime && current_time > s_stime) {
                            millisInFuture = s_etime - current_time;
                            isVisible = true;
                            Log.e("dr", "上午：millisInFuture = " + millisInFuture);
                        } else if (current_time < x_etime && current_time > x_stime) {
                            millisInFuture = x_etime - current_time;
                            isVisible = true;
                            Log.e("dr", "下午：millisInFuture = " + millisInFuture);
                        } else {
                            isVisible = false;
                            Log.e("dr", "不在可观看时间范围");
                        }
                        windowEnd = SystemClock.uptimeMillis() + millisInFuture * 1000;
                        // LOADING goes through stop() and play(), so the stream restarts and arms
                        // the window countdown with the windowEnd just set.
                        loadingStatus(isVisible ? LoadStatus.LOADING : LoadStatus.LOAD_ERROR, isVisible ? getResources().getString(R.string.lc_demo_device_video_play_loading) : msg, deviceId);
                        break;
                    }
                    case "2": {
                        Log.e("dr", "可以观看");
                        // With no window checked, play() stops any running window countdown
                        // instead of starting one.
                        loadingStatus(LoadStatus.LOADING, getResources().getString(R.string.lc_demo_device_video_play_loading), deviceId);
                        break;
                    }
                }
            }
        });
        post.id = id;
        post.execute(false);
    }

    /**
     * onResume also follows onCreate, so this is where the first stream info for the intent's
     * camera is fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume fetches the info again for the camera last picked, and a playable result
        // restarts the stream.
        initVideoData(videoId);
    }

    @Override
    protected void onPause() {
        // stop() also sends the end-of-watch report, so every pause closes the duration opened by
        // play(). The countdowns stop too; onResume's reload starts them again through play().
        stop();
        CountDownTimerHY.stopCount(3364);
        CountDownTimerHY.stopCount(4784);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stopping both countdowns keeps their callbacks from calling stop() or showing a dialog
        // after the activity is gone.
        mPlayWin.uninitPlayWindow();
        CountDownTimerHY.stopCount(3364);
        CountDownTimerHY.stopCount(4784);
        super.onDestroy();
    }

    /**
     * Gesture callbacks only log, except that scale and pan apply when zoom_status is "1"; the
     * play results move the load state.
     */
    private void setWindowListener(LCOpenSDK_PlayWindow mPlayWin) {
        mPlayWin.setWindowListener(new LCOpenSDK_EventListener() {
            @Override
            public void onZoomBegin(int windowId) {
                super.onZoomBegin(windowId);
                LogUtil.debugLog(TAG, "onZoomBegin: index= " + windowId);
            }

            @Override
            public void onZooming(int windowId, float dScale) {
                super.onZooming(windowId, dScale);
                LogUtil.debugLog(TAG, "onZooming: index= " + windowId + " , dScale= " + dScale);
                if ("1".equals(zoom_status)) {
                    mPlayWin.doScale(dScale);
                }
            }

            @Override
            public void onZoomEnd(int windowId, ZoomType zoomType) {
                super.onZoomEnd(windowId, zoomType);
                LogUtil.debugLog(TAG, "onZoomEnd: index= " + windowId + " , zoomType= " + zoomType);
            }

            @Override
            public void onControlClick(int windowId, float dx, float dy) {
                super.onControlClick(windowId, dx, dy);
                LogUtil.debugLog(TAG, "onControlClick: index= " + windowId + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onWindowDBClick(int windowId, float dx, float dy) {
                super.onWindowDBClick(windowId, dx, dy);
                LogUtil.debugLog(TAG, "onWindowDBClick: index= " + windowId + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public boolean onSlipBegin(int windowId, Direction direction, float dx, float dy) {
                LogUtil.debugLog(TAG, "onSlipBegin: index= " + windowId + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
                return super.onSlipBegin(windowId, direction, dx, dy);
            }

            @Override
            public void onSlipping(int windowId, Direction direction, float prex, float prey, float dx, float dy) {
                super.onSlipping(windowId, direction, prex, prey, dx, dy);
                LogUtil.debugLog(TAG, "onSlipping: index= " + windowId + " , direction= " + direction + " , prex= " + prex + " , prey= " + prey + " , dx= " + dx + " , dy= " + dy);
                if ("1".equals(zoom_status)) {
                    mPlayWin.doTranslate(dx, dy);
                }
            }

            @Override
            public void onSlipEnd(int windowId, Direction direction, float dx, float dy) {
                super.onSlipEnd(windowId, direction, dx, dy);
                LogUtil.debugLog(TAG, "onSlipEnd: index= " + windowId + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onWindowLongPressBegin(int windowId, Direction direction, float dx, float dy) {
                super.onWindowLongPressBegin(windowId, direction, dx, dy);
                LogUtil.debugLog(TAG, "onWindowLongPressBegin: index= " + windowId + " , direction= " + direction + " , dx= " + dx + " , dy= " + dy);
            }

            @Override
            public void onWindowLongPressEnd(int windowId) {
                super.onWindowLongPressEnd(windowId);
                LogUtil.debugLog(TAG, "onWindowLongPressEnd: index= " + windowId);
            }

            @Override
            public void onPlayerResult(int windowId, String errorCode, int what) {
                super.onPlayerResult(windowId, errorCode, what);
                /*
                 * what 为 99；what 为 5 且 errorCode 不是 1000、0、4000；
                 * 或 what 为 0 且 errorCode 为 0、1、3、7 时视为播放失败
                 */
                LogUtil.debugLog(TAG, "onPlayerResult: index= " + windowId + " , code= " + errorCode + " , resultSource= " + what);
                // Examples: what 5 with code "1000" is not a failure, but what 5 with "2" is; what
                // 0 with "0" fails, what 0 with "4" does not. A null errorCode throws here when
                // what is 5 or 0.
                if (what == 99
                        || (what == 5 && !errorCode.equals("1000") && !errorCode.equals("0") && !errorCode.equals("4000"))
                        || (what == 0
                        && (errorCode.equals("0") || errorCode.equals("1") || errorCode.equals("3") || errorCode.equals("7")))) {
                    Log.e("dr", "播放失败");
                    loadingStatus(LoadStatus.LOAD_ERROR, (getResources().getString(R.string.lc_demo_device_video_play_error)) + ":" + errorCode + "." + what, deviceId);
                    playStatus = PlayStatus.ERROR;
                }
            }

            @Override
            public void onResolutionChanged(int windowId, int width, int height) {
                super.onResolutionChanged(windowId, width, height);
                LogUtil.debugLog(TAG, "onResolutionChanged: index= " + windowId + " , width= " + width + " , height= " + height);
            }

            @Override
            public void onPlayBegan(int windowId) {
                super.onPlayBegan(windowId);
                // The first frame hides the overlay and re-enables the play/pause row.
                loadingStatus(LoadStatus.LOAD_SUCCESS, "", deviceId);
                playStatus = PlayStatus.PLAY;
            }

            @Override
            public void onReceiveData(int windowId, int length) {
                super.onReceiveData(windowId, length);
            }

            @Override
            public void onStreamCallback(int windowId, byte[] bytes, int length) {
                super.onStreamCallback(windowId, bytes, length);
            }

            @Override
            public void onPlayFinished(int windowId) {
                super.onPlayFinished(windowId);
            }

            @Override
            public void onPlayerTime(int windowId, long time) {
                super.onPlayerTime(windowId, time);
            }
        });
    }

    /**
     * Runs its work through runOnUiThread, so callers on any thread can use it while the view
     * changes happen on the main thread.
     */
    private void loadingStatus(final LoadStatus loadStatus, final String msg, final String psk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadStatus == LoadStatus.LOADING) {
                    // stop() first ends any running stream and posts its end report, so each
                    // LOADING sends an end report then a start report.
                    stop();
                    play();
                    rlLoading.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.VISIBLE);
                    tvLoadingMsg.setText(msg);
                    Log.e("dr", "准备");
                } else if (loadStatus == LoadStatus.LOAD_SUCCESS) {
                    rlLoading.setVisibility(View.GONE);
                    featuresClickListener(true);
                    Log.e("dr", "播放");
                } else {
                    // stop() ends the stream and the report; the spinner hides but the overlay
                    // stays to show the message.
                    stop();
                    rlLoading.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                    tvLoadingMsg.setText(msg);
                    featuresClickListener(false);
                    Log.e("dr", "停止");
                }
            }
        });
    }

    /**
     * 开始监控/继续监控 视频
     *
     */
    public void play() {
        // Integer.parseInt throws NumberFormatException when channelId is null or not a number, so
        // initVideoData's response must have arrived first.
        LCOpenSDK_ParamReal paramReal = new LCOpenSDK_ParamReal(accessToken, deviceId,
                Integer.parseInt(channelId), deviceId, playToken, defiMode, true, true);
        mPlayWin.playRtspReal(paramReal);
        // Posted each time the stream opens, paired with the "1" that stop() sends.
        addWatchDuration("0");//增加看护时长 0开始1结束
        if ("1".equals(isShow)) {
            // The task id 3364 is the one onDestroy stops. The countdown runs to the window's end,
            // whatever the pauses, and it is started only when isShow is "1".
            CountDownTimerHY.startCount(3364, windowEnd - SystemClock.uptimeMillis(), new TimeListener.CountDownListener() {
                @Override
                public void countTimeEnd(int taskId) {
                    // LOAD_ERROR runs stop(), which sends the end report.
                    loadingStatus(LoadStatus.LOAD_ERROR, "时间已到，停止播放", deviceId);
                    Log.e("dr", "停止计时");
                }
            });
        } else {
            // Outside the "1" mode any window countdown left from an earlier camera is cancelled.
            CountDownTimerHY.stopCount(3364);
        }
        // Each play arms the eyesight countdown until the user chooses to continue once, so a
        // resume after that plays without it.
        if (isContinue) {
            protectYourEyesight();
        }
    }

    /**
     * Arms task 4784 for show_duration seconds, for example 1800 gives 1,800,000 ms; at the end it
     * stops the stream and asks whether to leave or continue.
     */
    private void protectYourEyesight() {
        CountDownTimerHY.startCount(4784, show_duration * 1000, new TimeListener.CountDownListener() {
            @Override
            public void countTimeEnd(int index) {
                stop();
                ProtectYourEyesightDialog dialog = new ProtectYourEyesightDialog(context) {
                    @Override
                    protected void onSure() {
                        // Confirming closes the screen; onPause then sends another end report.
                        VideoPlayActivity.this.finish();
                        dismiss();
                    }

                    @Override
                    protected void onContinue() {
                        // Clearing isContinue first means the play() that LOADING triggers does
                        // not arm this countdown again.
                        isContinue = false;
                        loadingStatus(LoadStatus.LOADING, VideoPlayActivity.this.getResources().getString(R.string.lc_demo_device_video_play_loading), deviceId);
                    }
                };
                // No dialog is shown once the activity is finishing.
                if (!isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * 结束播放视频
     */
    public void stop() {
        if (mPlayWin != null) {
            mPlayWin.stopRtspReal(true);
        }
        // The end report is posted on every call, whether or not a stream was running.
        addWatchDuration("1");//增加看护时长 0开始1结束
    }

    /**
     * 添加看护时长
     */

    private void addWatchDuration(String mType) {
        // Posts a watch report for the current videoId, "0" at start and "1" at end; a result code
        // of 1 is only logged, and a failure shows the server's message.
        PostVideoDuration postGuard = new PostVideoDuration(new AsyCallBack<PostVideoDuration.VideoDurationInfo>() {

            @Override
            public void onSuccess(String toast, int type, PostVideoDuration.VideoDurationInfo t)

                    throws Exception {
                if (t.code == 1) {
                    Log.e("dr", "0".equals(mType) ? "计时开始" : "计时结束");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        postGuard.type = mType;
        postGuard.channel_id = videoId;
        postGuard.execute(false);
    }
    /**
     * true attaches the play/pause listener with the normal icon; false removes the listener and
     * shows the disabled icon.
     */
    private void featuresClickListener(boolean isListener) {
        llPlayPause.setOnClickListener(isListener ? this : null); //播放功能点击事件
        ivPlayPause.setImageDrawable(getDrawable(isListener ? R.mipmap.lc_demo_live_video_icon_h_pause
                : R.mipmap.lc_demo_live_video_icon_h_pause_disable)); //非全屏播放图

    }

    /**
     * With immediate true it records and applies the orientation. Otherwise a recorded landscape
     * is cleared and the new one applied; a recorded portrait is cleared, and a new portrait or
     * landscape is then not applied. Example: an immediate PORTRAIT then a queued LANDSCAPE leaves
     * the screen portrait, and the next queued request applies. Errors from
     * setRequestedOrientation are ignored.
     */
    protected void requestedOrientation(int orientation, boolean immediate) {
        if (!immediate) {
            if (this.mVideoViewCurrentOrientationRequest == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏情况
                this.mVideoViewCurrentOrientationRequest = NO_ORIENTATION_REQUEST;
            } else if (this.mVideoViewCurrentOrientationRequest == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 竖屏情况
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.mVideoViewCurrentOrientationRequest = NO_ORIENTATION_REQUEST;
                    return;
                }
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this.mVideoViewCurrentOrientationRequest = NO_ORIENTATION_REQUEST;
                    return;
                }
                this.mVideoViewCurrentOrientationRequest = NO_ORIENTATION_REQUEST;
            }
        } else {
            this.mVideoViewCurrentOrientationRequest = orientation;
        }
        try {
            this.setRequestedOrientation(orientation);
        } catch (Exception ignored) {

        }
    }

    private int mCurrentOrientation;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new orientation is recorded before switchScreenDirection reads it.
        mCurrentOrientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        switchScreenDirection();
    }

    /**
     * Portrait makes the frame screen-wide at 16:9 below the title, for example 1080 wide gives
     * 1080*9/16 = 607 high, and leaves full screen. Landscape fills the whole display, drops the
     * BELOW rule, enters full screen and hides the title. Other values change nothing.
     */
    private void switchScreenDirection() {
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Copies the frame's current params so only size, margins and rule change.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(frLiveWindow.getLayoutParams());
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = dm.widthPixels;
            lp.height = dm.widthPixels * 9 / 16;
            lp.setMargins(0, 0, 0, 0);
            lp.addRule(RelativeLayout.BELOW, R.id.rl_title);
            frLiveWindow.setLayoutParams(lp);
            MediaPlayHelper.quitFullScreen(this);
            rlTitle.setVisibility(View.VISIBLE);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            lp.setMargins(0, 0, 0, 0);
            lp.removeRule(RelativeLayout.BELOW);
            frLiveWindow.setLayoutParams(lp);
            MediaPlayHelper.setFullScreen(this);
            rlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fullscreen:
                // mCurrentOrientation is set at once for the icon; onConfigurationChanged later
                // overwrites it with the real orientation.
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    // UNSPECIFIED releases the landscape lock rather than forcing portrait.
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
                }
                ivChangeScreen.setImageDrawable(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                        getResources().getDrawable(R.mipmap.live_btn_smallscreen) : getResources().getDrawable(R.mipmap.video_fullscreen));
                break;
            case R.id.ll_play_pause: //播放功能
                // Pausing stops the stream and greys the row, then re-attaches this listener so
                // the next tap can resume.
                if (playStatus == PlayStatus.PLAY) { //播放 -> 暂停
                    stop();
                    featuresClickListener(false);
                    llPlayPause.setOnClickListener(this);
                } else { //暂停 -> 播放
                    loadingStatus(LoadStatus.LOADING, getResources().getString(R.string.lc_demo_device_video_play_loading), deviceId);
                }
                // ERROR and PAUSE both become PLAY here, before onPlayBegan confirms the stream,
                // so the icon switches to pause straight away.
                playStatus = playStatus == PlayStatus.PLAY ? PlayStatus.PAUSE : PlayStatus.PLAY;
                ivPlayPause.setImageDrawable(getDrawable(playStatus == PlayStatus.PLAY ?
                        R.mipmap.lc_demo_live_video_icon_h_pause : R.mipmap.lc_demo_live_video_icon_h_play));
                break;
            case R.id.ll_projectionScreen:
                // The projection row opens the device search screen.
                startActivity(new Intent(this,SearchDeviceActivity.class));
                break;
        }
    }
}

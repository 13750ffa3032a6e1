/*
 * Plays the video at the videoPath extra in a JzvdStdThrowScreen player. When isOnline is 1, it
 * also reports a play through PostOnlineUserLog and starts a 60-second count under a fixed id.
 * When that count ends, a score request is sent and StudyOnlineActivity's callback refreshes.
 * onPause and onDestroy stop the count under the same id, and the player is released on pause and
 * backed out on destroy.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.util.Log;

import cn.jzvd.Jzvd;

import com.torretec.timetasklibrary.CountDownTimerHY;
import com.torretec.timetasklibrary.TimeListener;
import com.yw.babyhome.R;
import com.yw.babyhome.conn.PostOnlineUserLog;
import com.yw.babyhome.conn.PostShowScore;
import com.yw.babyhome.widget.JzvdStdThrowScreen;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LessonPlayerActivity extends BaseActivity {

	@BoundView(R.id.jz_video_play)
	JzvdStdThrowScreen myPlayer;

	private String videoId;
	private String videoPath;

	/**
	 * Only 1 turns on the play report and the count; a missing extra reads as 0.
	 */
	private int isOnline = 0;//0不是线上课程 1是线上课程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_player);

		setBackTrue();
		setTitleName("视频预览");

		videoId = getIntent().getStringExtra("videoId");
		videoPath = getIntent().getStringExtra("videoPath");
		isOnline = getIntent().getIntExtra("isOnline",0);
		Log.e("dr","videoPath = " + videoPath);

		myPlayer.setUp(videoPath,"");
		myPlayer.startVideo();

		if (isOnline == 1){
			// The count id here must match the one passed to stopCount in onPause and onDestroy,
			// so they stop this same count.
			CountDownTimerHY.startCount(3364, 60000, new TimeListener.CountDownListener() {
				@Override
				public void countTimeEnd(int countId) {
					getIntegral();
					Log.e("dr","停止计时");
				}
			});
			// The play is reported right away, separate from the 60-second count.
			setPlayTimes();
		}


	}

	//线上课播放次数+1
	private void setPlayTimes() {
		PostOnlineUserLog userLog = new PostOnlineUserLog(new AsyCallBack<PostOnlineUserLog.OnlineUserLogInfo>() {
			@Override
			public void onSuccess(String toast, int type, PostOnlineUserLog.OnlineUserLogInfo onlineUserLogInfo) throws Exception {
				if (onlineUserLogInfo.code == 1){
					Log.e("dr","播放次数+1");
				}
			}
		});
		userLog.id = videoId;
		userLog.execute();
	}

	@Override
	public void onDestroy() {
		Jzvd.backPress();
		CountDownTimerHY.stopCount(3364);
		super.onDestroy();
	}

	//增加积分
	private void getIntegral() {
		PostShowScore post = new PostShowScore(new AsyCallBack<PostShowScore.ShowScoreInfo>() {
			@Override
			public void onSuccess(String toast, int type, PostShowScore.ShowScoreInfo showScoreInfo) throws Exception {
				// Only code 1 refreshes StudyOnlineActivity; other codes give no feedback.
				if (showScoreInfo.code == 1){
					((StudyOnlineActivity.CallBack) getAppCallBack(StudyOnlineActivity.class)).setOnRefresh();
				}
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				UtilToast.show(toast);
			}
		});
		post.execute(false);
	}

	@Override
	public void onBackPressed() {
		// Jzvd.backPress returns true when the player handles Back itself, for example by leaving
		// fullscreen, and then the activity stays open.
		if (Jzvd.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Pausing stops the count, so leaving the screen before 60 s ends means no score request
		// is sent.
		CountDownTimerHY.stopCount(3364);
		super.onPause();
		// Releases every player after super.onPause, so playback stops whenever the screen is
		// paused.
		Jzvd.releaseAllVideos();
	}
}

/*
 * Records microphone audio: startRecord prepares a recorder writing to a time-named file and
 * starts a 100 ms polling loop on the main looper; stopRecord and cancelRecord both end through
 * release, which cancels the pending poll before freeing the recorder. The recorder field doubles
 * as the recording flag: null means idle, and stopRecord, release and the poll all check it.
 */
package com.yw.babyhome.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone to an AMR file in the cache dir. Callbacks run on the main thread:
 * onUpdate every 100 ms with the level in dB (0-90) and elapsed ms, onStop with the length and path.
 */
public class AudioRecorderUtils {
    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Main-looper handler, so level callbacks run on the UI thread whichever thread called
     * startRecord.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so removeCallbacks cancels exactly the poll that updateMicStatus posted.
     */
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        audioStatusUpdateListener = listener;
    }

    public void startRecord(Context context) {
        // Named by the current time in ms, so recordings started in different milliseconds get
        // different files.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".amr");
        filePath = file.getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            // Source, format and encoder must be set in this order before setOutputFile and
            // prepare, or MediaRecorder throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            file.createNewFile();
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The clock starts only after start succeeds, so elapsed times exclude preparation.
            startTime = System.currentTimeMillis();
            // The first poll runs immediately and then reposts itself every 100 ms.
            updateMicStatus();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-set-up recorder is freed and nulled, so stopRecord and later
            // polls see the idle state.
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (audioStatusUpdateListener != null) audioStatusUpdateListener.onError();
        }
    }

    public void stopRecord() {
        if (mMediaRecorder == null) return;
        // Measured before release, so the reported length excludes the time stop itself takes.
        long time = System.currentTimeMillis() - startTime;
        release();
        if (audioStatusUpdateListener != null) audioStatusUpdateListener.onStop(time, filePath);
    }

    //取消录音并删除文件，停止后也可调用
    public void cancelRecord() {
        release();
        // Deletes the file whether or not recording finished; once filePath is null, a second call
        // does nothing.
        if (filePath != null) new File(filePath).delete();
        filePath = null;
    }

    private void release() {
        // Removed first so no queued poll runs after the recorder is gone.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder == null) return;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            //录音太短时 stop 会抛异常
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    private void updateMicStatus() {
        // Ends the loop once release has nulled the recorder.
        if (mMediaRecorder == null) return;
        // getMaxAmplitude returns the peak since the previous call, so each reading covers roughly
        // the last 100 ms.
        int amplitude = mMediaRecorder.getMaxAmplitude();
        // 20·log10 of the raw peak: amplitude 1000 gives 60 dB, the maximum 32767 about 90.3 dB; 0
        // or 1 gives 0, avoiding the log of zero.
        double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
        if (audioStatusUpdateListener != null)
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        mHandler.postDelayed(mUpdateMicStatusTimer, 100);
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(long time, String filePath);

        void onError();
    }
}

package com.torretec.timetasklibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * One-shot timers keyed by task id, fired on the main thread. Starting an id that is running
 * replaces it; stopping an unknown id does nothing.
 */
public class CountDownTimerHY {
    private static final SparseArray<Handler> timers = new SparseArray<>();

    public static void startCount(final int taskId, long millis, final TimeListener.CountDownListener listener) {
        stopCount(taskId);
        final Handler handler = new Handler(Looper.getMainLooper());
        timers.put(taskId, handler);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timers.get(taskId) == handler) timers.remove(taskId);
                listener.countTimeEnd(taskId);
            }
        }, millis);
    }

    public static void stopCount(int taskId) {
        Handler handler = timers.get(taskId);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            timers.remove(taskId);
        }
    }
}

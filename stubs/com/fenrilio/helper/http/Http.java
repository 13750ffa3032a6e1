package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.app.AppApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Small working replacement for the unserved helper library, written from the app's calls:
 * runs requests on a background thread, posts to the main thread and keeps one request dialog
 * open while any shown request runs.
 */
public class Http {

    public interface OnStartEndCreateDialog {
        Dialog create(Context context);

        void show(Dialog dialog);

        void dismiss(Dialog dialog);
    }

    private static final Http INSTANCE = new Http();
    final Handler handler = new Handler(Looper.getMainLooper());
    /** One request at a time, in the order made: a stop then a start (e.g. a watch report) reach the server so. */
    final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    private OnStartEndCreateDialog onStartEndCreateDialog;
    private Dialog dialog;
    private int shown;

    public static Http getInstance() {
        return INSTANCE;
    }

    public void setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
        dialog = null;
        shown = 0;
    }

    /** Closes the request dialog, if any, and forgets the running count. */
    public void dismiss() {
        main(() -> {
            shown = 0;
            close();
        });
    }

    void start() {
        main(() -> {
            if (shown++ > 0 || onStartEndCreateDialog == null) return;
            Activity a = AppApplication.currentActivity();
            if (a == null) return;
            try {
                dialog = onStartEndCreateDialog.create(a);
                onStartEndCreateDialog.show(dialog);
            } catch (Exception e) {
                dialog = null;
            }
        });
    }

    void end() {
        if (shown > 0 && --shown == 0) close();
    }

    private void close() {
        Dialog d = dialog;
        dialog = null;
        if (d == null) return;
        try {
            onStartEndCreateDialog.dismiss(d);
        } catch (Exception ignored) {
        }
    }

    private void main(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}

package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

/** Small working replacement for the unserved helper library, written from the app's calls: a short toast from any thread. */
public class UtilToast {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        handler.post(() -> Toast.makeText(AppApplication.INSTANCE, msg, Toast.LENGTH_SHORT).show());
    }
}

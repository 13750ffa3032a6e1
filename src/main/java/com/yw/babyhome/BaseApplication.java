/*
 * Sets up process-wide state when the app starts: a preferences wrapper named "BabyHome", a
 * main-thread Handler, an empty option list and a static instance reference. It then registers the
 * loading dialog that the Http helper shows around requests. Push and instant messaging start only
 * if the stored "haveAgree" flag is already true; otherwise initPush is left for later. The static
 * members are filled in onCreate, so runOnUI and SpUtils must not be used before it runs.
 */
package com.yw.babyhome;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.yw.babyhome.dialog.ShowDialog;
import com.yw.babyhome.util.SPUtils;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.http.Http;

import java.util.ArrayList;
import java.util.List;

@AppInit(log = BuildConfig.LOG_DEBUG, name = "BabyHome", scale = 1, width = 750,initialize = false)
public class BaseApplication extends AppApplication {

    public Context mContext = null;

    public static Handler sHandler;

    public static SPUtils SpUtils;

    public static List<String> selectOptions = null;

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that getInstance returns this object even to code the
        // superclass runs during its own onCreate.
        instance = this;
        super.onCreate();

        mContext = getApplicationContext();

        selectOptions = new ArrayList<>();

        SpUtils = new SPUtils(mContext, "BabyHome");

        sHandler = new Handler(Looper.getMainLooper());

        // Reads the flag through SpUtils, so the preferences wrapper has to be created above
        // first; it defaults to false on a fresh install.
        if (SpUtils.getBoolean("haveAgree", false)) {
            initPush();
        }
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog() {
            @Override
            public Dialog create(Context context) {
                return new ShowDialog(context);
            }

            @Override
            public void show(Dialog dialog) {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void dismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Starts IM and push; called only once "haveAgree" is true (here, or when the agreement is confirmed).
     */
    public void initPush() {
        JMessageClient.init(getApplicationContext(), BuildConfig.LOG_DEBUG);
        JMessageClient.setDebugMode(BuildConfig.LOG_DEBUG);
        JPushInterface.setDebugMode(BuildConfig.LOG_DEBUG);
        JPushInterface.init(this);
    }

    /**
     * 会调用一次
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }

    public static void runOnUI(Runnable r) {
        sHandler.post(r);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

}

package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement for the unserved helper library, written from the app's calls:
 * keeps the application, its open activities and the callbacks screens register by class.
 */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;
    public static boolean LOG;
    private static final List<Activity> activities = new ArrayList<>();
    private static final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        activities.clear();
        callBacks.clear();
        AppInit init = getClass().getAnnotation(AppInit.class);
        LOG = init != null && init.log();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.remove(a); activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { activities.remove(a); activities.add(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities))
            if (a.getClass() == cls) a.finish();
    }

    /** The top open activity that is not finishing, or null. */
    public static Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--)
            if (!activities.get(i).isFinishing()) return activities.get(i);
        return null;
    }

    /** Registers the callback of a screen class; the last one wins. */
    public static void setAppCallBack(Class<?> cls, AppCallBack callBack) {
        callBacks.put(cls, callBack);
    }

    public static AppCallBack getAppCallBack(Class<?> cls) {
        return callBacks.get(cls);
    }

    /** Drops the registration of this class only if it is still this callback. */
    public static void removeAppCallBack(Class<?> cls, AppCallBack callBack) {
        if (callBacks.get(cls) == callBack) callBacks.remove(cls);
    }
}

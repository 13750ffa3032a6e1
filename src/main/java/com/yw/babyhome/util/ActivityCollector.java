/*
 * Keeps a static list of activities so the app can finish all of them, or all instances of one
 * class including its subclasses.
 */
package com.yw.babyhome.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live activities; BaseActivity adds each in onCreate and removes it in onDestroy.
 */
public class ActivityCollector {
    /**
     * Public so Validator.isForeground can scan it; a plain list, so adding the same activity
     * twice stores it twice.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy because finishing can lead to removeActivity changing the list
        // during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        // Cleared at once, so the list is empty even before the finished activities reach
        // onDestroy.
        activities.clear();
    }

    //className 为完整类名，其子类的页面一并关闭
    public static void finishOneActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Walks up the class chain: with class B extends A, passing A's full name finishes
            // both A and B instances.
            for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass())
                if (c.getName().equals(className)) activity.finish();
        }
    }
}

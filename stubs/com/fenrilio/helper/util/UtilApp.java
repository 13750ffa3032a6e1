package com.fenrilio.helper.util;

import com.fenrilio.helper.app.AppApplication;

/** Small working replacement for the unserved helper library, written from the app's calls: the app's version. */
public class UtilApp {

    public static String versionName() {
        try {
            String name = AppApplication.INSTANCE.getPackageManager().getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

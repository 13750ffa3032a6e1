package com.fenrilio.helper.app;

/** Small working replacement for the unserved helper library, written from the app's calls: a screen's callback. */
public interface AppCallBack {
    default void setOnRefresh() {
    }
}

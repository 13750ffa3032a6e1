package com.fenrilio.helper.http;

/**
 * Small working replacement for the unserved helper library, written from the app's calls:
 * the answers of a request, run on the main thread; onEnd always comes last.
 */
public abstract class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}

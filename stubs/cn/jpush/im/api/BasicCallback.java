package cn.jpush.im.api;

/**
 * Plain stand-in for the IM service's result callback: responseCode 0 means success.
 */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}

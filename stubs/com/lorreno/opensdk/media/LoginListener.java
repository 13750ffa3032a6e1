package com.lorreno.opensdk.media;

/**
 * Plain stand-in for the camera SDK's P2P device-login events; no camera logs in here, so no
 * observer is ever told anything.
 */
public class LoginListener {
    private static final LoginListener INSTANCE = new LoginListener();

    public interface ILoginObserver {
    }

    public static LoginListener getInstance() {
        return INSTANCE;
    }

    public void addLoginObserver(ILoginObserver observer, String deviceId) {
    }
}

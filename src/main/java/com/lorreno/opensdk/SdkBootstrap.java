package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.ClientEnvironment;

public class SdkBootstrap {

    static {
        // A load failure reaches the first user of the class, and initialize() and setVersions()
        // below do not run.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("LorrenoSDK");
            System.loadLibrary("GMCrypto");
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        ClientEnvironment.initialize();
        ClientEnvironment.setVersions("1.5", "V3.11.5", "1.5");
        Log.i("LCOpenSDKInfo", "=============================================");
        Log.i("LCOpenSDKInfo", "SDKVersion : V3.11.5 || SVNVersion : Version");
        Log.i("LCOpenSDKInfo", "=============================================");
    }

    /**
     * Loading happens in the static initializer; calling this only forces the class to load.
     */
    public static void init() {

    }
}

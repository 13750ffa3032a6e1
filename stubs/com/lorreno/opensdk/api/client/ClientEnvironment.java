package com.lorreno.opensdk.api.client;

/**
 * Plain stand-in for the camera SDK's native environment set-up; there is no native library here.
 */
public class ClientEnvironment {
    public static void initialize() {
    }

    public static void setVersions(String a, String sdk, String b) {
    }
}

package com.hpplay.sdk.source.api;

/**
 * Plain stand-in for the casting SDK's bind callback.
 */
public interface IBindSdkListener {
    void onBindCallback(boolean success);
}

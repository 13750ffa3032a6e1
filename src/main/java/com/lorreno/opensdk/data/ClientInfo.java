/*
 * Holds one process-wide set of client settings: app key, id, secret, token, platform and SDK
 * version. Other code reads them through the shared instance. Each setter returns that same
 * instance, so calls can be chained, e.g. getInstance().setAppId(a).setAppSecret(b).setToken(t).
 */
package com.lorreno.opensdk.data;

/**
 * 设置业务平台应用模块信息
 */
public class ClientInfo {

    /**
     * Declared volatile so that a thread seeing a non-null value in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile ClientInfo instance = null;

    /**
     * 用户的key
     */
    private String appKey;
    /**
     * 用户调用业务平台的身份
     */
    private String appId;
    /**
     * 用户调用业务平台的密钥
     */
    private String appSecret;
    /**
     * 用户调用业务平台的token
     */
    private String token;
    /**
     * 操作系统类型
     */
    private String platform = "Android";
    /**
     * sdkVersion 版本
     */
    private String sdkVersion = "3.11.5";

    /**
     * Singleton
     */
    private ClientInfo() {

    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists.
     * The inner check, made under the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static ClientInfo getInstance() {
        if (instance == null) {
            synchronized (ClientInfo.class) {
                if (instance == null) {
                    instance = new ClientInfo();
                }
            }
        }
        return instance;
    }

    public ClientInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public ClientInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public ClientInfo setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public ClientInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public ClientInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}

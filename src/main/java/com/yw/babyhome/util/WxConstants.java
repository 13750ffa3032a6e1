package com.yw.babyhome.util;

/**
 * @func 微信静态常量 APP_ID APP_SECRET
 */

public class WxConstants {
    public static final String APP_ID = "YOUR_WX_APP_ID";// 微信开放平台应用id
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";// 微信开放平台应用秘钥
}

/*
 * Assembles the public parameters of an app payment order, with a JSON biz_content, then turns
 * them into a URL-encoded query string and an RSA or RSA2 signature over the same sorted keys.
 * getSign returns a ready "sign=" pair meant to follow buildOrderParam's output. Pass the same map
 * and the same rsa2 flag to both: sign_type in the map is set from rsa2, and getSign picks its
 * hash from rsa2, so different flags would disagree.
 */
package com.fenrilio.ltour.alpay;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs an alipay.trade.app.pay order on the client (used by Alipay.pay).
 */
public class OrderInfoUtil2_0 {

    /**
     * If building the JSON throws, biz_content is left out and the rest of the map is still
     * returned.
     */
    public static Map<String, String> buildOrderParamMap(String notify_url, String subject, String body, String out_trade_no, String total_amount, String appId, boolean rsa2) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", total_amount);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", out_trade_no);
            map.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_id", appId);
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("notify_url", notify_url);
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Uses the device clock in the device's default time zone; Locale.CHINA affects only the
        // symbols, not the zone.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    //按键排序，值做 URL 编码
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    //返回 "sign=<URL 编码的签名>"
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        // rsaKey is a Base64 PKCS#8 private key. SHA256WithRSA is used for RSA2 and SHA1WithRSA
        // otherwise. Any failure, such as a bad key, yields a bare "sign=" with no value.
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // Signs the unencoded values; the encoded string from buildOrderParam is a different
            // byte sequence and would not match.
            signature.update(join(map, false).getBytes("UTF-8"));
            // The signature is Base64 without line breaks and then URL-encoded, so it can be
            // appended to the query string.
            return "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "sign=";
        }
    }

    /**
     * Keys are sorted in natural String order so both outputs list the pairs identically; for
     * example {method=a, app_id=b} gives "app_id=b&method=a". If an exception occurs partway, for
     * instance when encoding a null value, the loop stops and the pairs joined so far are
     * returned.
     */
    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                if (sb.length() > 0) sb.append('&');
                String value = map.get(key);
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

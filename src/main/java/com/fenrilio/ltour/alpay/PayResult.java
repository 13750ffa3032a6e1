/*
 * Wraps the map returned by payV2 and exposes only its resultStatus entry. That entry stays null
 * when the map is null or has no such key.
 */
package com.fenrilio.ltour.alpay;

import java.util.Map;

//支付宝 payV2 的返回结果
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

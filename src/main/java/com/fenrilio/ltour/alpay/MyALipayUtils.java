/*
 * Runs one payment for a prepared order string and reports the outcome through a subclass of
 * ALiPayBuilder. A caller overrides onSuccess and onFail on the builder, calls
 * build(showPayLoading) to get an instance, then calls toALiPay. The builder holds both the
 * loading flag and the callbacks, and each instance built from it keeps a reference to it.
 */
package com.fenrilio.ltour.alpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string the server has already signed. PayTask runs on a worker thread; the
 * builder's onSuccess/onFail run on the main thread.
 */
public class MyALipayUtils {
    /**
     * Shared with every toALiPay call, and showPayLoading is read at pay time, so a later build()
     * on the same builder changes the flag for instances built earlier too.
     */
    private final ALiPayBuilder builder;

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result map arrives on this worker thread, so it is handed to the main looper
                // before any callback runs.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, builder.showPayLoading);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // PayResult accepts a null map; the status is then null, which fails the
                        // equals test and reaches onFail(null).
                        String resultStatus = new PayResult(result).getResultStatus();
                        // 9000 为支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            builder.onSuccess();
                        } else {
                            builder.onFail(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        private boolean showPayLoading;

        //showPayLoading：支付宝是否显示加载框
        public MyALipayUtils build(boolean showPayLoading) {
            this.showPayLoading = showPayLoading;
            return new MyALipayUtils(this);
        }

        /**
         * Does nothing by default; override it to react to a successful status.
         */
        protected void onSuccess() {
        }

        /**
         * code is the raw resultStatus string, which can be null.
         */
        protected void onFail(String code) {
        }
    }
}

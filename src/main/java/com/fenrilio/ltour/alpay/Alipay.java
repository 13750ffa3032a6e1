/*
 * Builds a signed Alipay order from the order fields and from credentials that subclasses supply
 * by overriding rsaPrivate, rsa2Private and appId. pay runs the blocking PayTask.payV2 call on a
 * new worker thread and posts the result map to a Handler. The Handler then calls the onSuccess or
 * onFail hook on the thread that constructed this object. That thread must have a Looper, because
 * the Handler field is created during construction.
 */
package com.fenrilio.ltour.alpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class Alipay {
	private Activity activity;
	private static final int SDK_PAY_FLAG = 1;
	
	
	public Alipay(Activity activity) {
		super();
		this.activity = activity;
	}

	
	//商户的私钥，pkcs8格式；商户公钥，会存放在商户支付宝账户中
	public String rsaPrivate(){
		return "";
	}
	
	//商户的私钥，pkcs8格式;商户公钥，会存放在商户支付宝账户中
	public String rsa2Private(){
		return "";
	}
	
	//商家在支付宝合作申请到的id
	public String appId(){
		return "";
	}
	
	protected void onFail(String code){
	}

	protected void onSuccess(){
	}
	
	
	/**
	 * notify_url:异步通知的地址。服务器地址开放、给支付宝访问、自己的服务器处理完成后要告诉支付宝我处理完了，这样支付宝收到消息后、会跳到那个界面，
	 * subject:商品的标题、e:用例购物车的名称
	 * body:商品的描述、e:描述里面其实可填购物清单，购物车 :瓜子30元 + 花生50元 + 豆腐10元。
	 * out_trade_no:商户订单号。英文字母和数字组成、e:电影票、 ABC1234567
	 * total_amount:付款金额必须大于0.01元、最大12位整数和两位小数点
	 */
	public void pay(final String notify_url, final String subject, final String body, final String out_trade_no, final String total_amount) {
		// RSA2 is used whenever rsa2Private returns a non-empty string; otherwise the RSA key is
		// used. The same flag goes to both parameter building and signing, so the two agree on the
		// algorithm.
		final boolean rsa2 = rsa2Private().length() > 0;
		final Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(notify_url, subject, body, out_trade_no, total_amount, appId(), rsa2);
		String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

		String sign = OrderInfoUtil2_0.getSign(params, rsa2?rsa2Private():rsaPrivate(), rsa2);
		// The final order string is the encoded parameters, then '&', then the signature.
		final String orderInfo = orderParam + "&" + sign;
		
		
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				// payV2 blocks until the payment flow ends, so the result is posted rather than
				// handled here, and the hooks run on the Handler's thread instead of this worker.
				Map<String, String> result = payTask.payV2(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * A Handler built without a Looper binds to the current thread's Looper, so Alipay must be
	 * constructed on such a thread, typically the main thread.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Any status other than 9000, including a missing one, goes to onFail as the raw
				// status string.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				
				//支付宝交易状态吗。
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。可以根据签名知道是不是支付宝返回给我们的。
					onSuccess();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					onFail(resultStatus);
				}
	
				break;
			}
			}
		};
	};
	
	
}

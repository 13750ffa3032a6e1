/*
 * Receives WeChat Pay results. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls back into onResp. A cancelled or failed payment shows a toast. On success, the
 * stored isProduct flag picks one of two flows. The product flow refreshes the StudyOnlineActivity
 * callback and closes the order and product detail screens. The other flow refreshes the
 * SelfPayActivity callback and reports the payment to the server. The activity then always
 * finishes and dismisses the Http dialog.
 */
package com.yw.babyhome.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.activity.BaseActivity;
import com.yw.babyhome.activity.OrderDetailActivity;
import com.yw.babyhome.activity.ProductDetailActivity;
import com.yw.babyhome.activity.SelfPayActivity;
import com.yw.babyhome.activity.StudyOnlineActivity;
import com.yw.babyhome.conn.PostPaySuccess;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery before it is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses that are not payments skip the switch but still reach the finish below; error
		// codes other than the three listed are ignored silently.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UtilToast.show("取消支付");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The isProduct flag stored in SpUtils decides which flow runs after a
                    // successful payment.
                    if(BaseApplication.SpUtils.getBoolean("isProduct")){
                        try {
                            // The cast and call sit in a try block, so a missing or mismatched
                            // registered callback only prints a stack trace and the remaining
                            // steps still run.
                            StudyOnlineActivity.CallBack call = (StudyOnlineActivity.CallBack)getAppCallBack(StudyOnlineActivity.class);
                            call.setOnRefresh();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        BaseApplication.INSTANCE.finishActivity(OrderDetailActivity.class);
                        BaseApplication.INSTANCE.finishActivity(ProductDetailActivity.class);
                    }else {
                        try {
                            SelfPayActivity.CallBack call = (SelfPayActivity.CallBack)getAppCallBack(SelfPayActivity.class);
                            call.setOnRefresh();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Only the non-product flow reports the payment to the server.
                        payCallBack();
                    }
                    break;
            }
		}
		
		// Runs for every response, so the screen closes whatever the outcome, and the payCallBack
		// request completes after finishing has begun.
		this.finish();
		Http.getInstance().dismiss();
	}

	
	
	private void payCallBack(){
		PostPaySuccess call = new PostPaySuccess(new AsyCallBack<PostPaySuccess.PaySuccessInfo>() {
			@Override
			public void onSuccess(String toast, int type, PostPaySuccess.PaySuccessInfo info) throws Exception {
				// Only code 1 finishes here; any other code ends silently, while onFail shows the
				// server's toast.
				if(info.code == 1){
					WXPayEntryActivity.this.finish();
				}
			}
			@Override
			public void onFail(String toast, int type) throws Exception {
				UtilToast.show(toast);
			}
		});
		
		// The order number comes from the stored orderNum entry, or an empty string if none was
		// saved.
		call.out_trade_no = BaseApplication.SpUtils.getString("orderNum","");
		call.execute();
	}
}

/*
 * Receives WeChat payment results and sends the user to the matching payment screen. Both onCreate
 * and onNewIntent hand the current intent to the WeChat API, which calls back onResp on this
 * activity. onResp acts only on pay responses: it opens the success or failure screen by error
 * code, then finishes itself.
 */
package com.healthcare.jiankangguanli.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.healthcare.activity.ZFGotoPayActivity2;
import com.healthcare.activity.ZFPayMoneyLackActivity;
import com.healthcare.activity.ZFPayResultActivity;
import com.healthcare.views.CB_Toast;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The app ID passed here must match the one registered with the SDK, or handleIntent
		// cannot dispatch the response.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest payment result
		// instead of the one that first created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {

		System.out.println("微信支付返回状态吗---" +resp.errStr);
		System.out.println("微信支付返回状态吗---"+resp.transaction);
		System.out.println("微信支付所有的返回状态---" +resp.errCode);
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Responses of any other type are ignored, and unknown pay codes fall to default, which
		// leaves this activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
			// Success. The order details come from static fields of ZFGotoPayActivity2, which
			// started the WeChat payment.
			case 0:
				Intent ii = new Intent(WXPayEntryActivity.this,ZFPayResultActivity.class);
				ii.putExtra("OrderId", ZFGotoPayActivity2.OrderId);
				ii.putExtra("buyWay",ZFGotoPayActivity2.buyWay);
				// Payee and amount are added only for buyWay 2; for any other way the result
				// screen receives just OrderId and buyWay.
				if (ZFGotoPayActivity2.buyWay == 2) {
					ii.putExtra("shouKuanFang",ZFGotoPayActivity2.shouKuanFang);
					ii.putExtra("money", ZFGotoPayActivity2.money);
				}

				startActivity(ii);
				WXPayEntryActivity.this.finish();
				break;
			// Codes -1 and -2 both open ZFPayMoneyLackActivity; -2 passes a fixed cancel message, and
			// -1 a fixed failure message when the SDK sends no error string.
			case -1:
				Intent i = new Intent(WXPayEntryActivity.this,ZFPayMoneyLackActivity.class);
				i.putExtra("PayMessage", resp.errStr != null ? resp.errStr : "微信支付失败!");
				startActivity(i);
				finish();
				break;
			case -2:
				CB_Toast.showText(WXPayEntryActivity.this, "用户取消支付!");
				Intent ii2 = new Intent(WXPayEntryActivity.this,ZFPayMoneyLackActivity.class);
				ii2.putExtra("PayMessage", "用户取消支付!");
				startActivity(ii2);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requests sent from WeChat to the app are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

}

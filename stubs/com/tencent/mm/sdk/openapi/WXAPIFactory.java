package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * STAND-IN for the old WeChat SDK (billing service; no registry serves the SDK, and there is no
 * WeChat app). No payment is made: sendReq(PayReq) opens the app's own
 * &lt;package&gt;.wxapi.WXPayEntryActivity at once, as WeChat would after paying, with the extras
 * "wx_resp_type" (int, ConstantsAPI.COMMAND_PAY_BY_WX), "wx_resp_errcode" (int) and
 * "wx_resp_errstr"; the answer is -2 "user cancelled" unless a test has called setNextResult for
 * the next request. handleIntent turns those extras into the BaseResp given to onResp.
 */
public class WXAPIFactory {

	private static volatile Integer nextErrCode;
	private static volatile String nextErrStr;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here; the SDK's registerApp can return false, for example when
				// WeChat is absent.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Other request types, such as login, are refused here; the SDK would pass them to
				// WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				int errCode = nextErrCode != null ? nextErrCode : -2;
				String errStr = nextErrCode != null ? nextErrStr : "用户取消";
				nextErrCode = null;
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("wx_resp_type", ConstantsAPI.COMMAND_PAY_BY_WX);
				intent.putExtra("wx_resp_errcode", errCode);
				intent.putExtra("wx_resp_errstr", errStr);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Reads only this stub's own extras, not the format of WeChat's real reply.
				if (intent == null || !intent.hasExtra("wx_resp_type")) {
					return false;
				}
				final int type = intent.getIntExtra("wx_resp_type", 0);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra("wx_resp_errcode", -1);
				resp.errStr = intent.getStringExtra("wx_resp_errstr");
				handler.onResp(resp);
				return true;
			}
		};
	}

	/** TEST HOOK, for tests only: the errCode (0 = paid) and errStr of the next pay answer. */
	public static void setNextResult(int errCode, String errStr) {
		nextErrStr = errStr;
		nextErrCode = errCode;
	}
}

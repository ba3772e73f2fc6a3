/*
 * Holds one process-wide LocalBroadcastManager and exposes send, register and unregister on it,
 * with the action names as constants. Broadcasts stay inside the app process, and a receiver
 * registered here must be unregistered through this same instance.
 */
package com.healthcare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtils {
	
	public static final String ACTION_REFRESH_MY_CIRCLE = "com.healthcare";
	
	public static final String ACTION_REGISTER_AUTO_LOGIN = "com.healthcare.register.auto.login";  //注册自动登录
	
	public static final String ACTION_PDF_DOWNLOAD_SUCCESS = "com.healthcare.pdf.download_success";  //下载成功的action
	
	public static final String ACTION_PAY_SUCCESS = "com.healthcare.pay.success";  //支付成功的广播
	
	public static final String ACTION_PAY_FAIL = "com.healthcare.pay.fail";  
	
	public static final String ACTION_CANCLE_SUCCESS = "com.healthcare.cancle.success";  //退票成功
	
	public static final String ACTION_WECHATPAY_CANCLE = "com.healthcare.mm.pay.cancle";  //微信支付取消
		
	private static LocalBroadcastUtils instance;
	
	
	private LocalBroadcastManager lbm;
	
	/**
	 * Double-checked lazy creation. The application context is kept rather than the caller's, so
	 * the singleton retains no Activity.
	 */
	public static LocalBroadcastUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (LocalBroadcastUtils.class) {
				if (instance == null) {
					instance = new LocalBroadcastUtils(
							context.getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	private LocalBroadcastUtils(Context context) {
		lbm = LocalBroadcastManager.getInstance(context);
	}
	
	public void senBroadcast(String action) {
		// The Intent carries only the action, so receivers get no extras.
		lbm.sendBroadcast(new Intent(action));
	}
	
	public void registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		lbm.registerReceiver(receiver, filter);
	}
	
	public void unregisterReceiver(BroadcastReceiver receiver) {
		lbm.unregisterReceiver(receiver);
	}
}

package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * STAND-IN for the Aliyun push SDK's entry point (no registry serves the SDK, and there is no push
 * server). Messages arrive only as the broadcasts that MessageReceiver describes.
 */
public class PushServiceFactory {

	private static Context appContext;

	private static final CloudPushService SERVICE = new CloudPushService() {
		@Override
		public void onAppStart() {
			System.out.println("push stand-in: onAppStart");
		}

		@Override
		public void bindAccount(String account, CommonCallback callback) {
			// Answers at once with no server call; the SDK binds the account remotely.
			if (appContext != null) {
				callback.onSuccess(account);
			} else {
				callback.onFailed("-1", "PushServiceFactory.init(Context) was not called");
			}
		}
	};

	public static void init(Context context) {
		appContext = context;
	}

	public static CloudPushService getCloudPushService() {
		return SERVICE;
	}
}

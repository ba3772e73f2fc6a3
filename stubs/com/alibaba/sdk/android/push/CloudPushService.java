package com.alibaba.sdk.android.push;

/**
 * STAND-IN for the Aliyun push SDK's service (no registry serves the SDK, and there is no push
 * server): got from PushServiceFactory.getCloudPushService().
 */
public interface CloudPushService {

	/**
	 * Lacks the SDK's register and unbindAccount.
	 */
	void onAppStart();

	/** Answers onSuccess(account) once PushServiceFactory.init(Context) has run, else onFailed. */
	void bindAccount(String account, CommonCallback callback);
}

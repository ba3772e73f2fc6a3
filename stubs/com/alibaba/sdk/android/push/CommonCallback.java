package com.alibaba.sdk.android.push;

/**
 * STAND-IN for the Aliyun push SDK's callback (no registry serves the SDK).
 */
public interface CommonCallback {

	void onSuccess(String response);

	void onFailed(String errorCode, String errorMessage);
}

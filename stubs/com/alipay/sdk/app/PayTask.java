package com.alipay.sdk.app;

import android.app.Activity;

/**
 * STAND-IN for the Alipay SDK's PayTask (billing service; no registry serves the SDK). No payment
 * is made: pay() answers "user cancelled" (resultStatus 6001) unless a test has called
 * setNextResult for the next call.
 */
public class PayTask {

	private static volatile String nextStatus;

	public PayTask(Activity activity) {
	}

	/** Returns Alipay's result form "resultStatus={code};memo={text};result={}". */
	public String pay(String orderInfo, boolean showLoading) {
		// Shows no Alipay checkout and waits on nothing, unlike the SDK's blocking pay call.
		String status = nextStatus;
		nextStatus = null;
		if (status == null) {
			return "resultStatus={6001};memo={用户取消};result={}";
		}
		return "resultStatus={" + status + "};memo={};result={}";
	}

	/** TEST HOOK, for tests only: the resultStatus (e.g. "9000") that the next pay() answers. */
	public static void setNextResult(String resultStatus) {
		nextStatus = resultStatus;
	}
}

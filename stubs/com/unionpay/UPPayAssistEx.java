package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * STAND-IN for the UnionPay payment plugin (billing service; no registry serves it). No payment is
 * made: once the main thread is free, the calling activity's onActivityResult gets the extra
 * "pay_result" = "cancel", unless a test has called setNextResult for the next call.
 */
public class UPPayAssistEx {

	private static volatile String nextResult;

	public static int startPay(Context context, String spId, String sysProvider, String tn,
			String mode) {
		// The UnionPay plugin pays the order tn in the environment that mode selects; here spId,
		// sysProvider, tn and mode are all ignored.
		final String result = nextResult != null ? nextResult : "cancel";
		nextResult = null;
		if (!(context instanceof Activity)) {
			return -1;
		}
		final Activity activity = (Activity) context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("pay_result", result);
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
							int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}

	/** TEST HOOK, for tests only: the "pay_result" ("success", "fail") of the next startPay. */
	public static void setNextResult(String payResult) {
		nextResult = payResult;
	}
}

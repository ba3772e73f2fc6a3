/*
 * Delegates the connectivity check to NetworkUtils.isNetworkAvailable and returns its result
 * unchanged.
 */
package com.healthcare.receiver;

import android.content.Context;

import com.healthcare.util.NetworkUtils;

/**
 * 推送工具
 */
public class ExampleUtil {

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}

/*
 * Broadcast receiver whose onReceive does nothing with incoming broadcasts. It also carries
 * helpers that check whether a package is installed and whether an activity class resolves, and
 * the activity check reports its outcome with toasts.
 */
package com.healthcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.healthcare.views.CB_Toast;

public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	public boolean checkApplication(Context context, String packageName) {
		// A null or empty package name returns false without asking the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		boolean found = true;
		try {
			// GET_UNINSTALLED_PACKAGES makes an app that was uninstalled but kept its data count
			// as found as well.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

	public static final String PACKAGE_NAME = "com.healthcare.jiankangguanli";

	/**
	 * Shows a toast depending on whether the class resolves, and returns whether it does.
	 */
	public boolean checkActivityIsAlive(Context context, Class<?> clzz) {
		Intent intent = new Intent();
		intent.setClass(context, clzz);
		// resolveActivity only checks that the class maps to a declared activity, so a running
		// instance is not required.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			CB_Toast.showText(context, "ACTIVITY 未启动", false);
		} else {
			CB_Toast.showText(context, "ACTIVITY 已启动", true);
			return true;
		}
		// This line runs only when the class does not resolve, so a miss shows two toasts in a row
		// and a hit shows one.
		CB_Toast.showText(context, "程序未启动", false);
		return false;
	}

}

/*
 * Offers two static helpers: a plain short toast, and a toast built from toast_layout that shows
 * an icon and text.
 */
package com.healthcare.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.healthcare.jiankangguanli.R;

/**
 * 统一的提示框
 */
public class CB_Toast {

	public static void showText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 带图标的提示，success 为 true 显示成功图标，否则显示失败图标
	 */
	public static void showText(Context context, String text, boolean success) {
		// With a null root the layout is inflated detached, so its root's layout params are
		// dropped; setView then uses the view as it is.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		((ImageView) view.findViewById(R.id.toast_img))
				.setImageResource(success ? R.drawable.toast_y : R.drawable.toast_n);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		// A new Toast is made on every call and nothing cancels an earlier one, so rapid calls
		// pile up one after another.
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}

/*
 * A non-cancel-on-outside-touch loading dialog whose message is set just before each show. The
 * plain show() falls back to the app's loading string.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class DialogLoading extends Dialog {

	private TextView tvText;

	public DialogLoading(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		tvText = (TextView) findViewById(R.id.dialog_text);
	}

	@Override
	public void show() {
		show(getContext().getString(R.string.loading));
	}

	/**
	 * The text is set before super.show(), so the dialog never appears with the previous message.
	 */
	public void show(String text) {
		tvText.setText(text);
		super.show();
	}
}

/*
 * A two-button dialog: the ok button calls the listener with 1, the other button only closes. The
 * protected constructor lets subclasses reuse this behaviour with any layout that holds both
 * button ids.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 提示未登录：点“去登录”回调 1，点“取消”关闭
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

	private onDialogClickListener mListener;

	public LoginDialog(Context context, onDialogClickListener listener) {
		this(context, listener, R.layout.dialog_login);
	}

	/** The same two-button dialog with another text: a layout holding cancle_ok and cancle_no. */
	protected LoginDialog(Context context, onDialogClickListener listener, int layout) {
		super(context, R.style.MyDialogStyle);
		mListener = listener;
		setContentView(layout);
		findViewById(R.id.cancle_ok).setOnClickListener(this);
		findViewById(R.id.cancle_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callback, so the listener can open another dialog without
		// this one still on screen.
		dismiss();
		if (v.getId() == R.id.cancle_ok) {
			mListener.onclickIntBack(1);
		}
	}
}

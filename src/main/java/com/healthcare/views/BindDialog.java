/*
 * Shows four tappable rows; every tap dismisses the dialog first, and the three card rows then
 * report their number through the listener.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 选择要绑定的卡：社保卡回调 1，就诊卡回调 2，银行卡回调 3
 */
public class BindDialog extends Dialog implements View.OnClickListener {

	/**
	 * Must not be null, because the card rows call it without a check.
	 */
	private onDialogClickListener mListener;

	public BindDialog(Context context, onDialogClickListener listener) {
		super(context, R.style.MyDialogStyle);
		mListener = listener;
		setContentView(R.layout.dialog_bind);
		findViewById(R.id.rl_bind1).setOnClickListener(this);
		findViewById(R.id.rl_bind2).setOnClickListener(this);
		findViewById(R.id.rl_bind3).setOnClickListener(this);
		findViewById(R.id.rl_close_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for every tap, so the close row only dismisses the dialog and then reaches the
		// default branch.
		dismiss();
		switch (v.getId()) {
		case R.id.rl_bind1:
			mListener.onclickIntBack(1);
			break;
		case R.id.rl_bind2:
			mListener.onclickIntBack(2);
			break;
		case R.id.rl_bind3:
			mListener.onclickIntBack(3);
			break;
		default:
			break;
		}
	}
}

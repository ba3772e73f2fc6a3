/*
 * A dialog showing one or two phone numbers split from a single string. Tapping the first calls
 * back with code 2 and that number, the second with code 4, and cancel only closes.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.healthcare.interfaces.phoneDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 拨打电话：号码可用“或”分隔两个，点第一个回调 2，点第二个回调 4，并带上该号码
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {

	private phoneDialogClickListener mListener;
	private String[] mPhones;

	public PhoneDialog(Context context, String phone, phoneDialogClickListener listener) {
		super(context, R.style.MyDialogStyle);
		mListener = listener;
		// split with no "或" gives a one-element array holding the whole string, so mPhones[0]
		// always exists.
		mPhones = phone.split("或");
		setContentView(R.layout.dialog_phone);
		TextView tvPhone = (TextView) findViewById(R.id.tv_phone_num);
		TextView tvPhone2 = (TextView) findViewById(R.id.tv_phone_num2);
		tvPhone.setText(mPhones[0].trim());
		tvPhone.setOnClickListener(this);
		// The second number is shown and clickable only if it is non-blank after trimming;
		// otherwise it is hidden, so code 4 can only fire with a real number.
		if (mPhones.length > 1 && mPhones[1].trim().length() > 0) {
			tvPhone2.setText(mPhones[1].trim());
			tvPhone2.setOnClickListener(this);
		} else {
			tvPhone2.setVisibility(View.GONE);
		}
		findViewById(R.id.tv_call_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click closes the dialog, including cancel, which has no callback.
		dismiss();
		if (v.getId() == R.id.tv_phone_num) {
			mListener.onclickIntBack(2, mPhones[0].trim());
		} else if (v.getId() == R.id.tv_phone_num2) {
			mListener.onclickIntBack(4, mPhones[1].trim());
		}
	}
}

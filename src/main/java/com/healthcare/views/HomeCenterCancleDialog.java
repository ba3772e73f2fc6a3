package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 确认取消预约：点“确定”回调 1，点“取消”关闭
 */
public class HomeCenterCancleDialog extends Dialog implements View.OnClickListener {

	private onDialogClickListener mListener;

	public HomeCenterCancleDialog(Context context, onDialogClickListener listener) {
		super(context, R.style.MyDialogStyle);
		mListener = listener;
		setContentView(R.layout.dialog_cancle_reserve);
		findViewById(R.id.cancle_ok).setOnClickListener(this);
		findViewById(R.id.cancle_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.cancle_ok) {
			mListener.onclickIntBack(1);
		}
	}
}

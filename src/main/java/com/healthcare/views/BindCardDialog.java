package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 提示未绑定社保卡：点“去绑定”回调 1，点“取消”关闭
 */
public class BindCardDialog extends Dialog implements View.OnClickListener {

	private onDialogClickListener mListener;

	public BindCardDialog(Context context, onDialogClickListener listener) {
		super(context, R.style.MyDialogStyle);
		mListener = listener;
		setContentView(R.layout.bind_dialog);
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

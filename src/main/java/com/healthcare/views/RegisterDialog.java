/*
 * A dialog showing the help image, closed by tapping the image or touching outside.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.healthcare.jiankangguanli.R;

/**
 * 社保卡信息填写帮助：示意图，点击关闭
 */
public class RegisterDialog extends Dialog {

	public RegisterDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_register);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.iv_dialog_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

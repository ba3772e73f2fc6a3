/*
 * Reuses LoginDialog's two-button behaviour with a different layout, so confirm calls back 1 and
 * cancel just closes.
 */
package com.healthcare.views;

import android.content.Context;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 确认取消预约：点“确定”回调 1，点“取消”关闭
 */
public class HomeCenterCancleDialog extends LoginDialog {

	public HomeCenterCancleDialog(Context context, onDialogClickListener listener) {
		super(context, listener, R.layout.dialog_cancle_reserve);
	}
}

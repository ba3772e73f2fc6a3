/*
 * Passes its own bind_dialog layout and the listener to LoginDialog, which handles everything
 * else.
 */
package com.healthcare.views;

import android.content.Context;

import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

/**
 * 提示未绑定社保卡：点“去绑定”回调 1，点“取消”关闭
 */
public class BindCardDialog extends LoginDialog {

	public BindCardDialog(Context context, onDialogClickListener listener) {
		super(context, listener, R.layout.bind_dialog);
	}
}

/*
 * A two-button update dialog whose message is set by setMsg and whose buttons call abstract
 * methods. The buttons do not dismiss the dialog themselves, so each subclass decides whether to
 * close it, start a download or do both.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/**
 * 版本更新对话框：显示更新内容，按钮交给子类处理
 */
public abstract class HC_Dialog_Update extends Dialog {

	private TextView tvMsg;

	public HC_Dialog_Update(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.view_update);
		tvMsg = (TextView) findViewById(R.id.view_update_content);
		findViewById(R.id.view_update_id_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickOkButton();
			}
		});
		findViewById(R.id.view_update_id_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCancelButton();
			}
		});
	}

	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}

	public abstract void onClickOkButton();

	public abstract void onClickCancelButton();
}

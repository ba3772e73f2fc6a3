/*
 * A dialog listing pay types through PayTypeAdapter. Picking a row closes the dialog and passes
 * the row's position to the listener; the close control only dismisses. The position indexes the
 * list passed in, as long as the adapter shows one row per entry.
 */
package com.healthcare.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.healthcare.adapter.PayTypeAdapter;
import com.healthcare.entity.PayTypeEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;

import java.util.List;

/**
 * 选择支付方式：列出支付方式，点中一项回调它在列表中的下标
 */
public class PayTypeDialog2 extends Dialog {

	public PayTypeDialog2(Context context, List<PayTypeEntity> list,
			final onDialogClickListener listener) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.pay_type_dialog2);
		ListView lv = (ListView) findViewById(R.id.lv_pay_type);
		lv.setAdapter(new PayTypeAdapter(context, list));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closed before the callback so whatever the listener opens is not covered by this
				// dialog.
				dismiss();
				listener.onclickIntBack(position);
			}
		});
		findViewById(R.id.rl_close_bind_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

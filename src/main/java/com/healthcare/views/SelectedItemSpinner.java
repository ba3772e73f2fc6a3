/*
 * A focusable PopupWindow that drops a string list below an anchor. Selecting a row dismisses the
 * popup and reports the row position, and a tap outside dismisses it too. The type argument is
 * handed to SelectedSpinnerAdapter to pick how rows look.
 */
package com.healthcare.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.healthcare.adapter.SelectedSpinnerAdapter;
import com.healthcare.interfaces.onSpinnerItemSelected;
import com.healthcare.jiankangguanli.R;

import java.util.List;

/**
 * 下拉选择框：在控件下方弹出字符串列表，选中后回调下标并关闭；type 为 SelectedSpinnerAdapter 的条目样式
 */
public class SelectedItemSpinner extends PopupWindow {

	public SelectedItemSpinner(Context context, List<String> list,
			final onSpinnerItemSelected listener, int type) {
		// The final true makes the popup focusable, so it takes key and touch focus while open.
		super(LayoutInflater.from(context).inflate(R.layout.view_selected_spinner, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点外部才会关闭
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// Together with the background set above, lets a touch outside the popup dismiss it.
		setOutsideTouchable(true);
		ListView lv = (ListView) getContentView().findViewById(R.id.lv_selected_spinner);
		lv.setAdapter(new SelectedSpinnerAdapter(context, list, type));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the callback, so the listener sees the popup already closed.
				dismiss();
				listener.OnItemSelectedBack(position);
			}
		});
	}

	/**
	 * Drops the list below the anchor's bottom-left corner.
	 */
	public void showViewDowm(RelativeLayout anchor) {
		showAsDropDown(anchor);
	}
}

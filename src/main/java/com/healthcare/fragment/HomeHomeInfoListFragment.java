/*
 * Inflates the shared list layout and looks up a DragListView by R.id.iv_fragment_home_info_list.
 * No data is requested and no listeners are set, so the list stays empty.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DragListView;

public class HomeHomeInfoListFragment extends BaseFragment {
	private DragListView mListView;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_zhuanjia2, null);
		findViewById();
		initData();
		setListener();
		return view;
	}

	@Override
	protected void findViewById() {
		mListView = (DragListView) view.findViewById(R.id.iv_fragment_home_info_list);
	}

	/**
	 * Left empty, so nothing fills the list.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {

	}

}

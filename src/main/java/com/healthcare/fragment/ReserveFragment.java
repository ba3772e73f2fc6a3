/*
 * Inflates the reservation list layout and puts a title header on its drag list; it neither loads
 * data nor sets listeners, and onCreateView calls only findViewById.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DragListView;

public class ReserveFragment extends BaseFragment {
	
	private View view;
	
	private DragListView mDragListView;
	
	private View headView;//添加头部布局
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_reservation,null);
		findViewById();
		return view;
	}

	@Override
	protected void findViewById() {
		mDragListView = (DragListView) view.findViewById(R.id.lv_resvation);
		headView = View.inflate(getActivity(), R.layout.ll_title_resvation,null);
		// The header is added only when both it and the list were found, so a layout missing
		// either skips it without failing.
		if(headView != null &&  mDragListView != null){
			mDragListView.addHeaderView(headView);//添加头部  标题
		}
	}

	@Override
	protected void initData() {
		
	}


	@Override
	protected void setListener() {
		

	}
	
	
}

/*
 * Shows a pull-to-refresh list. onCreateView inflates the layout, then findViewById puts a
 * SpringView in FOLLOW mode with header, footer and this fragment as listener. initData passes
 * currPage, which starts at 0, to getData. Pull-down calls getData(0) and pull-up loads nothing;
 * both close the indicator immediately.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.healthcare.SpringView.AliFooter;
import com.healthcare.SpringView.AliHeader;
import com.healthcare.SpringView.SpringView;
import com.healthcare.jiankangguanli.R;

public class HomeCenterOrderTuihuoFragment extends BaseFragment implements SpringView.OnFreshListener{
	
	
	private View view;
	private ListView mListView;
	private Gson gson;
	private SpringView mSpringView;
	/**
	 * Set to 0 and never changed in this class, so the first request in initData is always page 0.
	 */
	private int currPage=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_zhuanjia2, null);
		findViewById();
		initData();
		setListener();
		return view;
	}
	@Override
	protected void findViewById() {
		mSpringView=(SpringView) view.findViewById(R.id.sp);
		mListView=(ListView) view.findViewById(R.id.lv_activity_an_zhuanjia);
		mSpringView.setType(SpringView.Type.FOLLOW);
		mSpringView.setFooter(new AliFooter(getActivity(), false));
		mSpringView.setHeader(new AliHeader(getActivity(), true));
		// Because the listener is attached here and not in setListener, refresh gestures are
		// handled as soon as the views are looked up.
		mSpringView.setListener(this);
		gson = new Gson();
	}
	@Override
	protected void initData() {
		getData(currPage);
		
	}

	// 暂无数据来源
	private void getData(final int divider) {
		
	}
	
	
	@Override
	protected void setListener() {
		
	}
	@Override
	public void onRefresh() {
		getData(0);
		// Called as soon as getData returns, so the header closes in the same call.
		mSpringView.onFinishFreshAndLoad();
	}
	@Override
	public void onLoadmore() {
		// No next page is fetched; pulling up just closes the footer.
		mSpringView.onFinishFreshAndLoad();
	}

}

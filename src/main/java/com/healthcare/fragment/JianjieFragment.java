/*
 * Shows a hospital's description in one text view. The text comes from the "hospitalDes" argument,
 * or, when the fragment has no arguments, from the static mEntity on YYHospitalDetailsActivity.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.healthcare.activity.YYHospitalDetailsActivity;
import com.healthcare.jiankangguanli.R;

public class JianjieFragment extends BaseFragment{
	private View view;
	private String description;
	private TextView tvjianjie;
	private Bundle bundle;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_jianjie, null);
		bundle=this.getArguments();
		if (bundle!=null) {
			description=bundle.getString("hospitalDes");
			System.out.println("医院简介---"+description);
		}else{
			// Without arguments, mEntity must already be set, or this line throws.
			description=YYHospitalDetailsActivity.mEntity.getDescription();
		}
		findViewById();
		initData();
		return view;
	}
	@Override
	protected void findViewById() {
		tvjianjie=(TextView) view.findViewById(R.id.tv_hospital_introduction2);
	}

	@Override
	protected void initData() {		
		// setText runs once, here; later changes to the description are not shown.
		tvjianjie.setText(description);
	}

	@Override
	protected void setListener() {
		
	}

}

package com.healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.healthcare.activity.WEBGuideActivity;
import com.healthcare.jiankangguanli.R;

/**
 * 购药: each disease opens its 疾病用药 page in WEBGuideActivity (From 2, HomeGouUrl).
 */
public class HomeGouFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private int[] diseaseIds = { R.id.home_gou_ganmao, R.id.home_gou_sangao,
			R.id.home_gou_tangniaobing, R.id.home_gou_xiaochuan,
			R.id.home_gou_xueya, R.id.home_gou_yiyu };
	/** Page below the APP address for the disease at the same index. */
	private String[] diseaseUrls = { "gou_ganmao.html", "gou_sangao.html",
			"gou_tangniaobing.html", "gou_xiaochuan.html", "gou_xueya.html",
			"gou_yiyu.html" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_gou, null);
		findViewById();
		initData();
		setListener();
		return view;
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		for (int id : diseaseIds) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < diseaseIds.length; i++) {
			if (diseaseIds[i] == v.getId()) {
				Intent intent = new Intent(getActivity(), WEBGuideActivity.class);
				intent.putExtra("From", 2);
				intent.putExtra("HomeGouUrl", diseaseUrls[i]);
				startActivity(intent);
			}
		}
	}
}

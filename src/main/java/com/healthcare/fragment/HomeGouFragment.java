/*
 * Opens a disease medication web page from a grid of six tiles: setListener attaches this fragment
 * to every tile, and onClick turns the tapped view's resource name into the page name.
 */
package com.healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.healthcare.activity.WEBGuideActivity;
import com.healthcare.jiankangguanli.R;

/**
 * 购药: each disease tile opens its 疾病用药 page in WEBGuideActivity (From 2); the page is named
 * after the tile's id.
 */
public class HomeGouFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	/**
	 * To add a tile, add its id here and provide a same-named html page; an id missing from the
	 * layout makes findViewById return null, and setListener then throws.
	 */
	private int[] diseaseIds = { R.id.home_gou_ganmao, R.id.home_gou_sangao,
			R.id.home_gou_tangniaobing, R.id.home_gou_xiaochuan,
			R.id.home_gou_xueya, R.id.home_gou_yiyu };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This must run before setListener, which searches this view; passing a null root means
		// the layout root's own layout params are ignored.
		view = inflater.inflate(R.layout.fragment_gou, null);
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
		Intent intent = new Intent(getActivity(), WEBGuideActivity.class);
		intent.putExtra("From", 2);
		// For example, R.id.home_gou_xueya becomes home_gou_xueya.html.
		intent.putExtra("HomeGouUrl", getResources().getResourceEntryName(v.getId()) + ".html");
		startActivity(intent);
	}
}

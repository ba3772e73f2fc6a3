/*
 * Shows the "GovernmentAffairs" category of information items in a pull-to-refresh list. It
 * follows the same flow as the notice list, but its AllInfoAdapter row type is fixed in code at 2.
 * onCreateView inflates the layout, findViewById prepares the views, dialog and Gson, and initData
 * sends the first request. Each reply fills or updates the adapter. Refresh requests page 0 again,
 * and pulling up only closes the indicator.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.SpringView.SpringView;
import com.healthcare.adapter.AllInfoAdapter;
import com.healthcare.entity.AllInfoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策
 */
public class HomeHomeZhengCeFragment extends BaseFragment implements
		SpringView.OnFreshListener {
	private SpringView mSpringView;
	private ListView mListView;
	/**
	 * Reset to 0 on refresh and never advanced, so every request is for page 0.
	 */
	private int currPage = 0;
	private AllInfoAdapter adapter;
	private View view;
	private DialogLoading dialog;
	private Gson gson;
	private List<AllInfoEntity> mList;
	public static  String INFOTYPE ="GovernmentAffairs";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: findViewById creates the dialog and Gson that getData uses, so it must
		// run before initData.
		view = inflater.inflate(R.layout.fragment_zhuanjia2, null);
		findViewById();
		initData();
		setListener();
		return view;
	}

	@Override
	protected void findViewById() {
		mSpringView = (SpringView) view.findViewById(R.id.sp);
		mListView = (ListView) view.findViewById(R.id.lv_activity_an_zhuanjia);
		mListView.setDivider(null);
		mSpringView.setType(SpringView.Type.FOLLOW);
		mSpringView.setListener(this);
		dialog = new DialogLoading(getActivity());
		gson = new Gson();
	}

	@Override
	protected void initData() {
		getData(currPage);
	}

	/**
	 * 获取列表数据
	 * 
	 * @param page
	 */
	private void getData(int page) {
		dialog.show();
		ApiUtil.getInstance(getActivity()).sendRequest(
				ApiRequest.getAllInfo(page, INFOTYPE, false,new ApiListener<String>() {
					@Override
					public void onResponse(String jsonData, String message) {
						try {
							System.out.println("数据加载---" + jsonData);
							JSONObject jsonObject = new JSONObject(jsonData);
							// getString throws JSONException when "value" is absent. That lands in
							// the catch block below, which shows the network toast.
							String mString = jsonObject.getString("value");
							if (mString != null) {
								System.out.println("加载数据---" + mString);
								mList = gson.fromJson(
										jsonObject.getString("value"),
										new TypeToken<List<AllInfoEntity>>() {
										}.getType());
								dialog.dismiss();
								// An empty or null list keeps the existing adapter contents. The
								// first non-empty reply creates the adapter with row type 2, and
								// later ones go through upDateData.
								if (mList != null && mList.size() != 0) {
									if (adapter == null) {
										adapter = new AllInfoAdapter(
												getActivity(), mList, 2);
										mListView.setAdapter(adapter);
									} else {
										adapter.upDateData(true, mList);
									}

								}
							}else{
								dialog.dismiss();
								CB_Toast.showText(getActivity(), "网络不给力，稍后再试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							CB_Toast.showText(getActivity(), "网络异常,请检查网络状态");
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError,
							String ex) {
						dialog.dismiss();
						CB_Toast.showText(getActivity(), "网络异常,请检查网络状态");
					}
				}));
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onRefresh() {
		currPage = 0;
		getData(currPage);
		// Runs right after the request is queued, so the indicator closes before the reply
		// arrives.
		mSpringView.onFinishFreshAndLoad();
	}

	@Override
	public void onLoadmore() {
		mSpringView.onFinishFreshAndLoad();
	}
}

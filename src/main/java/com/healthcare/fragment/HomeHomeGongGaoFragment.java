/*
 * Shows one category of information items (category "Notice") in a pull-to-refresh list.
 * onCreateView inflates the layout, and findViewById wires up the SpringView, the list, the
 * loading dialog and Gson. initData then sends the first request through ApiUtil. Each reply is
 * parsed into AllInfoEntity objects and either creates the AllInfoAdapter or hands the new list to
 * the existing one. infoType and adapterType can be overridden, so a subclass can reuse the whole
 * flow for another category and row layout.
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
 * 公告
 */
public class HomeHomeGongGaoFragment extends BaseFragment implements
		SpringView.OnFreshListener {
	private SpringView mSpringView;
	private ListView mListView;
	/**
	 * Page index sent with each request. Nothing here advances it, so the first load and every
	 * refresh both ask for page 0.
	 */
	private int currPage = 0;
	private AllInfoAdapter adapter;
	private View view;
	private DialogLoading dialog;
	private Gson gson;
	private List<AllInfoEntity> mList;
	/**
	 * Category key that infoType returns and that is sent as the category of each request.
	 */
	public static  String INFOTYPE ="Notice";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be assigned before findViewById runs. findViewById must also run before
		// initData, because the request uses the dialog and Gson created there.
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
				ApiRequest.getAllInfo(page, infoType(), false,new ApiListener<String>() {
					@Override
					public void onResponse(String jsonData, String message) {
						try {
							System.out.println("数据加载---" + jsonData);
							JSONObject jsonObject = new JSONObject(jsonData);
							String mString = jsonObject.getString("value");
							if (mString != null) {
								System.out.println("加载数据---" + mString);
								mList = gson.fromJson(
										jsonObject.getString("value"),
										new TypeToken<List<AllInfoEntity>>() {
										}.getType());
								dialog.dismiss();
								// A null or empty list leaves the adapter and any rows already
								// shown unchanged. Otherwise the first reply creates the adapter,
								// and later replies pass their list to upDateData.
								if (mList != null && mList.size() != 0) {
									if (adapter == null) {
										adapter = new AllInfoAdapter(
												getActivity(), mList, adapterType());
										mListView.setAdapter(adapter);
									} else {
										adapter.upDateData(true, mList);
									}

								}
							}else{
								dialog.dismiss();
								CB_Toast.showText(getActivity(), "网络异常,请检查网络状态");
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

	/** The category asked for and AllInfoAdapter's row type; the benefits list (待遇) gives its own. */
	protected String infoType() {
		return INFOTYPE;
	}

	protected int adapterType() {
		return 3;
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onRefresh() {
		currPage = 0;
		getData(currPage);
		// The refresh indicator closes as soon as the request is queued, not when the reply
		// arrives.
		mSpringView.onFinishFreshAndLoad();
	}

	@Override
	public void onLoadmore() {
		// No further page is requested; pulling up only closes the indicator.
		mSpringView.onFinishFreshAndLoad();
	}
}

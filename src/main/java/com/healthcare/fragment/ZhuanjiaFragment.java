/*
 * Loads a hospital's experts into a pull-to-load list, one page of pageNum doctors at a time.
 * onCreateView resolves the hospital ID from the arguments or from the details activity, then
 * initData requests page currPage. Each pull-up requests the next page through the same call. All
 * replies arrive in onResponse, which creates the adapter on the first page, hands later pages to
 * it, advances currPage and turns off pulling once a page comes back short or empty.
 */
package com.healthcare.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.activity.YYHospitalDetailsActivity;
import com.healthcare.adapter.NewLvAnZhuanjiaAdapter;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanjiaFragment extends BaseFragment implements ApiListener<String>, AbsListView.OnScrollListener{
	private DragListView mListView;
	private View view;
	private Gson gson;
	private DialogLoading dialog;
	private List<NewDoctorEntity> mDoctors;//存放医院专家数据
	private NewLvAnZhuanjiaAdapter mAdapter ;

	/**
	 * Next page to request; it advances only after a non-empty page, so a failed request retries
	 * the same page. For example, page 1 returns 10 doctors, currPage becomes 2, and the next pull
	 * asks for page 2.
	 */
	private int currPage = 1;
	private int pageNum = 10;
	/**
	 * Stays 0 if both lookups in onCreateView fail, and the request is still sent with 0.
	 */
	private int hospitalID = 0;//医院ID
	private NewHospitalEntity mNewHospitalEntity;
	/**
	 * Set while a load-more request is pending so repeated pulls send nothing; the reply or an
	 * error clears it.
	 */
	private boolean loadMore = false;

	GestureDetector detector;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_zhuanjia, null);
		
		
		try {
			//接收传过来的数据
			mNewHospitalEntity = getArguments() == null ? null : (NewHospitalEntity) getArguments().getSerializable("HospitalEntity");
			if (mNewHospitalEntity != null) {
				hospitalID = mNewHospitalEntity.getID();
				System.out.println("获取本医院的ID"+hospitalID);
			}else {
				//推荐医院里面详情界面
				System.out.println("从recycleview返回来，拿不到数据，只有拿静态数据");
				mNewHospitalEntity = YYHospitalDetailsActivity.mEntity;
				hospitalID = YYHospitalDetailsActivity.mEntity.getID();
			}
		} catch (Exception e) {
		}
		
		
		
		
		
		
		findViewById();
		initData();
		setListener();
		return view;
	}
	
	

	@Override
	protected void findViewById() {
		mListView = (DragListView) view.findViewById(R.id.lv_activity_an_zhuanjia);
		// Only pulling up to load more is enabled; pull-to-refresh is off and onRefresh does
		// nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setDragListViewListener(lv_shou_ye_listener);
		gson = new Gson();
		dialog = new DialogLoading(getActivity());
		
		
	}
	//加载listview监听
	DragListViewListener lv_shou_ye_listener = new DragListViewListener(){
		@Override
		public void onRefresh() {
			// 刷新加载

		}
		@Override
		public void onLoadMore() {
			// 加载更多
			if (!loadMore) {
				loadMore = true;
				// The pull indicator ends right away; the loading dialog shown by
				// getHospitalZhuanJia covers the wait instead.
				mListView.stopLoadMore();
				mListView.setPullLoadEnable(true);
				getHospitalZhuanJia(currPage, hospitalID);
			}
		}
	};

	@Override
	protected void initData() {
		getHospitalZhuanJia(currPage, hospitalID);
	}
	
	/**
	 * 获取医院专家数据
	 */
	private void getHospitalZhuanJia(int currPage,int hospitalID){
		System.out.println("新街口------------------");
		dialog.show();
		ApiUtil.getInstance(getActivity()).sendRequest(
				ApiRequest.GetHospitalZhuanJia(hospitalID, currPage, pageNum, this));
	}

	@Override
	protected void setListener() {
		mListView.setOnScrollListener(this);
	}

	@Override
	public void onResponse(String result, String tag) {

		try {
			System.out.println("医院详情下面专家数据---"+result);
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("Code");
			if(code == 0){
				dialog.dismiss();
				//解析数据
				mDoctors = gson.fromJson(jsonObject.getString("Data"),new TypeToken<List<NewDoctorEntity>>() {}.getType());

				// An empty page has three cases: nothing loaded yet, an empty load-more page, or
				// an empty reload into an existing adapter; each one turns off further pulls.
				if(mDoctors.size() == 0){
					if(mAdapter == null){
						CB_Toast.showText(getActivity(), "没有找到哦!");
						mListView.setPullLoadEnable(false);
					}else if(loadMore){
						loadMore = false;
						mListView.setPullLoadEnable(false);
						CB_Toast.showText(getActivity(), "没有更多了!");
					}else{
						CB_Toast.showText(getActivity(), "没有找到哦!");
						mAdapter.setData(true, mDoctors);
						mListView.setPullLoadEnable(false);
					}
				}else{
					if(mAdapter == null ){
						mAdapter = new NewLvAnZhuanjiaAdapter(getActivity(), mDoctors);
						mListView.setAdapter(mAdapter);
						currPage++;
						loadMore = false;
						// A page shorter than pageNum is treated as the last; for example, 7
						// doctors with pageNum 10 disables pulling.
						if(mDoctors.size() < pageNum){
							//不能加载更多了
							mListView.setPullLoadEnable(false);
						}
						System.out.println("当前下标---" + currPage);
					}
					else if(loadMore ){
						// Load-more pages go to the adapter with flag false, while the reload path
						// passes true.
						mAdapter.setData(false, mDoctors);
						currPage++;
						loadMore = false;
						if(mDoctors.size() < pageNum){
							//不能加载更多了
							mListView.setPullLoadEnable(false);
						}
						System.out.println("当前下标---" + currPage);	
					}else{
						//指加载当前条目数据  不能刷新  不能加载更多数据了
						currPage ++;
						mAdapter.setData(true, mDoctors);
						loadMore = false;
						if(mDoctors.size() < pageNum){
							//不能加载更多了
							mListView.setPullLoadEnable(false);
						}
						System.out.println("当前下标---" + currPage);
					}
				}
			}else{
				// A non-zero Code clears the flag without advancing currPage, so the next pull
				// asks for the same page.
				loadMore = false;
				dialog.dismiss();
				CB_Toast.showText(getActivity(), "网络繁忙，请稍后再试!");
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}	
	}

	@Override
	public void onErrorResponse(VolleyError volleyError, String tag) {
		dialog.dismiss();
		// Clearing the flag lets the user pull again for the same page, since currPage was not
		// advanced.
		loadMore = false;
		CB_Toast.showText(getActivity(), "网络异常,请检查网络状态");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}

/*
 * Loads a paged list of doctors, ten per page, for a disease name taken from the launching intent.
 * The user can pull down to refresh, pull up for the next page, or choose a new name through a
 * search screen. Every request goes through GetData, which shows the loading dialog and sends a
 * request whose answer arrives in this class's onResponse or onErrorResponse. The pull callbacks
 * set the refresh or loadMore flag before requesting; onResponse reads the flags to decide how the
 * adapter is updated, then clears them and advances currPage. A page with fewer than ten entries
 * turns pull-up loading off.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.NewLvAnZhuanjiaAdapter;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**按疾病查询医生
 */
public class AnDiseasActivity extends BaseActivity implements
		ApiListener<String>, View.OnClickListener {
	private DragListView mListView;
	private String DiseaseName;
	private List<NewDoctorEntity> mNewDoctorEntities;//返回数据实体
	private NewLvAnZhuanjiaAdapter mNewAdapter;//适配器
	private Gson gson;//Json解析
	private DialogLoading dialog;//加载样式
	/**
	 * Next page to request. It is incremented after each non-empty page and set back to 1 on a
	 * refresh or a new search.
	 */
	private int currPage = 1;//第一次进入默认为1
	/**
	 * True while a pull-up request is pending; it stops repeated pull-ups and sends onResponse
	 * into its load-more branch.
	 */
	private boolean loadMore = false;
	/**
	 * True while a pull-down request is pending; it stops repeated refreshes and sends onResponse
	 * into its refresh branch.
	 */
	private boolean refresh = false;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_home_xun_disease_doctor);
		// The same extra is used as both the title and the query; getStringExtra gives null if the
		// intent lacks it.
		DiseaseName = getIntent().getStringExtra("Name");
		// initView must come before GetData, because it creates the dialog and the list that
		// GetData and onResponse use.
		initView();
		GetData(DiseaseName, currPage, 10);
	}

	/*
	 * 获取网络数据
	 */
	private void GetData(String name, int pageIndex, int pageNum) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.QueryDoctorByDisease(name, pageIndex, pageNum, this));
	}

	private void initView() {
		initTitleOne(DiseaseName, true, R.drawable.search);
		findViewById(R.id.iv_normal_title_right).setOnClickListener(this);
		mListView = (DragListView) findViewById(R.id.lv_resvation_from_hospital2);
		mListView.setPullLoadEnable(true);// 允许加载更多
		mListView.setPullRefreshEnable(true);// 允许刷新
		mListView.setDragListViewListener(lv_shou_ye_listener);// 设置监听器
		gson = new Gson();// JSON解析
		dialog = new DialogLoading(this);// 加载动画
	}

	DragListViewListener lv_shou_ye_listener = new DragListViewListener() {// 下拉刷新和上拉加载监听器
		@Override
		public void onRefresh() {// 下拉刷新

			if (!refresh) {
				mListView.setRefreshTime(CommonUtils.getTime());
				// Back to page 1, so the refreshed answer starts the list over.
				currPage = 1;
				refresh = true;
				System.out.println("刷新数据");
				GetData(DiseaseName, currPage, 10);
			}

		}

		@Override
		public void onLoadMore() {// 上拉加载
			if (!loadMore) {
				System.out.println("当前界面下标----" + currPage);
				loadMore = true;
				// The pull-up footer is stopped at once rather than when the answer arrives; the
				// loading dialog is shown while the request runs.
				mListView.stopLoadMore();// 停止加载，回到原位
				GetData(DiseaseName, currPage, 10);
				mListView.setRefreshTime(null);
				mListView.stopRefresh();
			}

		}
	};
	@Override
	public void onResponse(String result, String tag) {
		dialog.dismiss();
		mListView.stopRefresh();
		System.out.println("按专家新数据---" + result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("Code");
			String data = jsonObject.getString("Data");
			// Code 0 with a non-empty Data means success; Data is then parsed as a JSON array of
			// doctor entities.
			if (code == 0&&!data.equals("")&&data!=null) {
				mNewDoctorEntities  = gson.fromJson(data,new TypeToken<List<NewDoctorEntity>>(){}.getType());
				// Gson gives null for a JSON null, so an empty list is used instead, which leads
				// to the no-result branch below.
				if (mNewDoctorEntities == null) {
					mNewDoctorEntities = new ArrayList<NewDoctorEntity>();
				}
		if (mNewDoctorEntities.size()!=0) {
			// First non-empty answer creates the adapter. For example, 7 results: the adapter is
			// built, pull-up is disabled because 7 < 10, and currPage goes from 1 to 2.
			if (mNewAdapter == null) {
				mNewAdapter = new NewLvAnZhuanjiaAdapter(this,mNewDoctorEntities);
				mListView.setAdapter(mNewAdapter);
				refresh = false;
				loadMore = false;
				if (mNewDoctorEntities.size() < 10) {
					mListView.setPullLoadEnable(false);
				}
				currPage++;
			}else{
				if (loadMore) {
					// Load-more path passes false to setData, while the refresh and search paths
					// pass true.
					mNewAdapter.setData(false, mNewDoctorEntities);
					loadMore = false;
					currPage++;
					if (mNewDoctorEntities.size() < 10) {
						mListView.setPullLoadEnable(false);
					}
				}else if(refresh){
					mNewAdapter.setData(true, mNewDoctorEntities);
					refresh = false;
					mListView.setPullLoadEnable(true);
					if (mNewDoctorEntities.size() < 10) {
						mListView.setPullLoadEnable(false);
					}
					currPage++;
					mListView.stopRefresh();
				}else {
					mNewAdapter.setData(true, mNewDoctorEntities);
					currPage++;
					loadMore = false;
					if (mNewDoctorEntities.size() < 10) {
						mListView.setPullLoadEnable(false);
					}
				}
			}
		}else{
			// No doctors and no adapter yet: nothing has been shown at all, so loading is turned
			// off.
			if (mNewAdapter == null) {
				CB_Toast.showText(this, "没有找到医生!");
				mListView.setPullLoadEnable(false);
				refresh = false;
				loadMore = false;
			}else{
				// An empty page during pull-up means the list has ended, so further pull-ups are
				// disabled.
				if (loadMore) {
					mListView.setPullLoadEnable(false);
					loadMore = false;
					CB_Toast.showText(this, "没有更多了!");
				}else if(refresh){
					refresh = false;
					mListView.setPullLoadEnable(true);
				}else{
					mNewAdapter.setData(true, mNewDoctorEntities);
					CB_Toast.showText(this, "没有找到医生!");
					mListView.setPullLoadEnable(false);
				}
			}
		}
			}else{
				// A non-zero Code shows the server's Message; both flags are cleared and pull-up
				// re-enabled so the user can try again.
				CB_Toast.showText(this, jsonObject.getString("Message"));
				refresh = false;
				loadMore= false;
				mListView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON is handled like a network failure; the null error is not read by
			// onErrorResponse.
			onErrorResponse(null, tag);
		}
	
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		dialog.dismiss();
		mListView.stopRefresh();
		// Both flags are cleared so that the next pull is not blocked by the failed request.
		refresh = false;
		loadMore= false;
		mListView.setPullLoadEnable(true);
		CB_Toast.showText(this, "网络异常,请检查网络状态");
	}

	@Override
	public void onClick(View v) {
		// Type 3 and request code 3 pair with the check in onActivityResult, which also expects
		// result code 3.
		Intent intent = new Intent(this, SSSearchActivity.class);
		intent.putExtra("Type", 3);
		this.startActivityForResult(intent, 3);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (3 == requestCode && 3 == resultCode) {
			// If data is null or lacks the extra, the exception is swallowed and the shown list
			// stays as it was.
			try {
				String result = data.getExtras().getString("result");
				System.out.println("搜索的东西" + result);
				DiseaseName = result;
				initTitleOne(DiseaseName, true, R.drawable.search);
				// Neither flag is set here, so onResponse takes its plain-replace branch for this
				// search.
				currPage = 1;
				mListView.setPullLoadEnable(true);
				GetData(DiseaseName, currPage, 10);
			} catch (Exception e) {
			}
		}
	}
}

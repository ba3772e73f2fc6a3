/*
 * Lists the current user's appointments page by page in a pull-to-refresh DragListView, fetching
 * each page through ApiUtil with this activity as the ApiListener. Two flags, Refresh and
 * loadMore, record which kind of request is pending. The drag listener and the cancel broadcast
 * set them and reset pageIndex, and onResponse or onErrorResponse uses them to decide whether to
 * replace or append rows, then clears them. pageIndex holds the page the next request asks for and
 * moves on by one after a non-empty page is shown. A payment-success broadcast closes the screen,
 * and a cancel-success broadcast reloads from the first page.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.HomeCenterMyReserveItemAdapter;
import com.healthcare.entity.HomeCenterReserveEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DDHomeCenterMyReaerveActivity extends BaseActivity implements
		ApiListener<String> {
	private Gson gson;
	private DragListView mListView;
	private HomeCenterMyReserveItemAdapter adapter;
	private List<HomeCenterReserveEntity> mList;
	private DialogLoading dialog;
	/**
	 * pageSize is also the full-page threshold: a page with fewer than 10 rows turns pulling up
	 * off.
	 */
	private int pageSize = 10, pageIndex = 1;
	private boolean loadMore = false;
	/**
	 * Status value sent unchanged with every request; nothing here changes it.
	 */
	private String orderStatus = "0";
	private boolean Refresh = false;

	// 广播操作
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (TextUtils.equals(action, "com.healthcare.pay.success")) {
					finish();
				} else if (TextUtils.equals(action,
						"com.healthcare.cancle.success")) {
					mListView.stopRefresh();// 取消刷新按钮
					mListView.setRefreshTime("刚刚");

					// Restarts at page 1 with Refresh set, so onResponse treats the reply like a
					// pull-down refresh and replaces the list.
					pageIndex = 1;
					Refresh = true;
					System.out.println("刷新数据");
					//刷新局部数据
					getOrderData(GloableEntity.userId, orderStatus, pageIndex,
							pageSize);
				}
			}
		}
	};

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_homecenter_myresver);
		// 注册广播接收
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		LocalBroadcastUtils.getInstance(this)
				.registerReceiver(receiver, filter);

		// The same receiver is registered for both actions and unregistered once in onDestroy.
		IntentFilter filter2 = new IntentFilter("com.healthcare.cancle.success");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter2);

		// initView must run before the first getOrderData, because that call shows the dialog
		// initView creates.
		initView();
		getOrderData(GloableEntity.userId, orderStatus, pageIndex, pageSize);
		setListener();
	}

	private void setListener() {

	}

	/**
	 * 获取订单信息
	 * 
	 * @param userId
	 * @param orderType
	 *            状态值
	 */
	private void getOrderData(String userId, String orderType, int PageIndex,
			int PageSize) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getHomeCenterReserve(userId, orderType, PageIndex,
						PageSize, this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initView() {
		initTitleOne("我的预约", true, 0);
		dialog = new DialogLoading(this);
		mListView = (DragListView) findViewById(R.id.lv_activity_an_zhuanjia);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setDragListViewListener(lv_shou_ye_listener);
		gson = new Gson();
	}

	DragListViewListener lv_shou_ye_listener = new DragListViewListener() {

		@Override
		public void onRefresh() {
			// Ignored while a refresh is pending, so repeated pulls send one request until the
			// reply clears Refresh.
			if(!Refresh){
				mListView.setRefreshTime("刚刚");
				pageIndex = 1;
				Refresh = true;
				System.out.println("刷新数据");
				//刷新局部数据
				getOrderData(GloableEntity.userId, orderStatus, pageIndex,
						pageSize);
			}
		}

		@Override
		public void onLoadMore() {
			// Requests pageIndex as it stands, which onResponse advanced after the previous page;
			// after a full first page of 10 rows it asks for page 2.
			if(!loadMore){
				loadMore = true;
				mListView.setPullLoadEnable(true);
				System.out.println("加载更多");
				getOrderData(GloableEntity.userId, orderStatus, pageIndex,
						pageSize);
				mListView.setRefreshTime("刚刚");
				mListView.stopRefresh();// 取消刷新按钮
			}
		}
	};

	@Override
	public void onResponse(String response, String Tag) {
		System.out.println("我的预约信息---" + response);
		// Stops the pull indicator that matches the pending request before parsing.
		if(Refresh){
			mListView.stopRefresh();// 取消刷新按钮
		}
		if(loadMore){
			mListView.stopLoadMore();//取消加载更多按钮
		}
		try {
			JSONObject json = new JSONObject(response);
			int Code = json.getInt("Code");
			if (Code == 0) {
				String Data = json.getString("Data");
				// JSONObject.getString turns a JSON null into the text "null", which this check
				// catches.
				if (Data == null || "null".equals(Data) || "".equals(Data)
						|| "[]" == Data) {
					Refresh = false;
					loadMore = false;
					mListView.setPullLoadEnable(true);
					dialog.dismiss();
					
					CB_Toast.showText(DDHomeCenterMyReaerveActivity.this, "解析挂号参数失败");
				} else {
					mList = gson.fromJson(Data,
							new TypeToken<List<HomeCenterReserveEntity>>() {
							}.getType());
					// An empty list means no appointments on the first load, no more pages on
					// load-more (which then disables pulling up), and no appointments on refresh
					// (which empties the shown list).
					if (mList.size() == 0) {
						dialog.dismiss();
						if (adapter == null) {
							Refresh = false;
							loadMore = false;
							CB_Toast.showText(
									DDHomeCenterMyReaerveActivity.this,
									"您还没有预约信息");
						} else {
							if (loadMore) {
								mListView.setPullLoadEnable(false);
								CB_Toast.showText(
										DDHomeCenterMyReaerveActivity.this,
										"没有更多了");
								loadMore = false; // 改变加载更多 状态
							}
							if (Refresh) {
								adapter.upDateAdapter(true, mList);
								CB_Toast.showText(
										DDHomeCenterMyReaerveActivity.this,
										"您还没有预约信息");
								Refresh = false; // 改变刷新状态
							}
						}
					} else {
						dialog.dismiss();
						// First page shown: creates the adapter and advances pageIndex from 1 to
						// 2. A first page of, say, 7 rows is below pageSize 10, so pulling up is
						// switched off at once.
						if (adapter == null) {
							adapter = new HomeCenterMyReserveItemAdapter(mList,
									DDHomeCenterMyReaerveActivity.this);
							mListView.setAdapter(adapter);

							pageIndex++; // 下标加1
							Refresh = false;
							loadMore = false;
							if(mList.size()<pageSize)
								mListView.setPullLoadEnable(false);
							System.out.println("当前下标--" + pageIndex);
						} else {
							// Load-more appends (false) and advances the page; page 2 returning 4
							// rows appends them, disables pulling up and leaves pageIndex at 3.
							if (loadMore) {// 加载更多	
								if(mList.size()<pageSize)
									mListView.setPullLoadEnable(false);
								adapter.upDateAdapter(false, mList);
								loadMore = false; // 改变加载更多 状态
								pageIndex++; // 下标加1
								System.out.println("当前下标--" + pageIndex);
							}else if(Refresh) {// 刷新
								mListView.setPullLoadEnable(true);
								if(mList.size()<pageSize)
									mListView.setPullLoadEnable(false);
								adapter.upDateAdapter(true, mList);
								Refresh = false; // 改变刷新状态
								pageIndex++; // 下标加1
								System.out.println("当前下标222--" + pageIndex);
							}
						}
					}
				}
			} else {
				dialog.dismiss();
				loadMore = false;
				Refresh = false;
				mListView.setPullLoadEnable(true);
				CB_Toast.showText(DDHomeCenterMyReaerveActivity.this,
						json.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String Tag) {
		if(Refresh){
			mListView.stopRefresh();// 取消刷新按钮
		}
		if(loadMore){
			mListView.stopLoadMore();//取消加载更多按钮
		}
		dialog.dismiss();
		// Clears both flags and re-enables pulling up so either gesture can retry; pageIndex is
		// left as it was.
		loadMore = false;
		Refresh = false;
		mListView.setPullLoadEnable(true);
		CB_Toast.showText(DDHomeCenterMyReaerveActivity.this, "网络异常,请检查网络状态");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}
}

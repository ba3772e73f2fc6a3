/*
 * Shows the user's bills in an ExpandableListView, one group per month (dateSpan) with that
 * month's payment records as children, fetched page by page from QueryZhangdanInfo. GetData sends
 * a request, and onResponse then either builds the first list, replaces it on refresh, or appends
 * a further page. When the new page continues the month already shown last, onResponse merges the
 * records into that month. currPage, currMonth, isUpdate and LocalEntities carry the paging state
 * between calls, and every change rebuilds the adapter over LocalEntities.
 */
package com.healthcare.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.ZhangDanAdapter;
import com.healthcare.entity.HomeHomeZhangdanEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GRHomeHomeZhangdanNewActivity extends BaseActivity implements View.OnClickListener,ApiListener<String>{
	
	private TextView tvMore;
	private TextView tvUpdate;
	private DialogLoading dialog;
	private ZhangDanAdapter adapter;
	private List<HomeHomeZhangdanEntity> mZhangdanEntities;
	//从服务器获取的首页的页码，即第几页
	private int currPage = 1;
	//从服务器获取的数据条数
	private int pageSize = 10;
	private Gson gson;
	private ExpandableListView listview;
	/**
	 * Holds every month group loaded so far, in server order, and every adapter wraps this list.
	 * mZhangdanEntities holds only the latest parsed page.
	 */
	private List<HomeHomeZhangdanEntity> LocalEntities;
	/**
	 * 判断是否点击的更新数据
	 */
	private boolean isUpdate = false;
	/**
	 * 记录外层组的大小
	 */
	private int groupCount =0;
	/**
	 * 保存当前月份
	 */
	private String currMonth;
	@Override
	protected void initActivity() {
		
		setContentView(R.layout.activity_homehome_zhangdan_new);
		initView();
		setListener();
		dialog.show();
		GetData(currPage, pageSize);
		
	}
	
	/**
	 * The parameters shadow the fields, so the refresh path can ask for page 1 without touching
	 * currPage. The reply comes back to this activity's onResponse or onErrorResponse.
	 */
	private void GetData(int currPage, int pageSize) {
		dialog.show("正在获取账单信息...");
		ApiUtil.getInstance(GRHomeHomeZhangdanNewActivity.this).sendRequest(ApiRequest.QueryZhangdanInfo(GloableEntity.userId, currPage, pageSize, GRHomeHomeZhangdanNewActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setListener() {
		
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvUpdate.setOnClickListener(this);
	}
	
	private void initView() {
		gson = new Gson();
		initTitleOne("账单", false, 0);
		listview = (ExpandableListView) findViewById(R.id.ep2);
		listview.setGroupIndicator(null);
		listview.setChildIndicator(null);
		dialog = new DialogLoading(this);
		// tvMore is bound to R.id.update and tvUpdate to R.id.More. onClick dispatches on the view
		// id, not on the field.
		tvMore = (TextView) findViewById(R.id.update);
		tvUpdate = (TextView) findViewById(R.id.More);
		LocalEntities = new ArrayList<HomeHomeZhangdanEntity>();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.More:
			// R.id.More asks for page 1 and sets isUpdate, so the response replaces the list
			// instead of appending to it. currPage is set only when that page arrives, so a failed
			// refresh leaves R.id.update loading the next page.
			isUpdate = true;
			GetData(1, pageSize);
			break;
		case R.id.update:
			GetData(currPage, pageSize);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResponse(String arg0, String arg1) {
		dialog.dismiss();
		System.out.println("账单信息----"+arg0);
		try {
			JSONObject object = new JSONObject(arg0);
			int code = object.getInt("Code");
			if(code==0){
				String data = object.getString("Data");
				// An empty Data string and an empty parsed list both end in a toast of the server
				// Message, leaving the list and the paging state unchanged.
				if("".equals(data) ||data == null){
					CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, object.getString("Message"));
				}else{
					//数据获取成功
					mZhangdanEntities = gson.fromJson(data, new TypeToken<List<HomeHomeZhangdanEntity>>(){}.getType());
					if(mZhangdanEntities.size()==0){
						CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, object.getString("Message"));
					}else{
						System.out.println("大小----"+mZhangdanEntities.get(0).getOrderPayRecord().size());
						// adapter is null only until the first non-empty page arrives. That reply
						// always builds the list from scratch, even when a refresh was requested.
						if(adapter==null){
							
							//解析数据显示即可--第一次
							if(mZhangdanEntities.size()!=0){
								LocalEntities.addAll(mZhangdanEntities);
								currPage=currPage+1;
								//记录当前月份
								currMonth = mZhangdanEntities.get(mZhangdanEntities.size()-1).getDateSpan();
							}else{
								CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, "没有数据!");
							}
							adapter = new ZhangDanAdapter(LocalEntities, GRHomeHomeZhangdanNewActivity.this,listview);
							listview.setAdapter(adapter);
							listview.expandGroup(0);
							groupCount = 0;
							// a refresh that brings the first page ends refresh mode too
							isUpdate = false;
							System.out.println("第一次进入");
						}else{
							//非第一次进入判断更新数据还是加载更多
							//更新数据  集合清空，数据重新获取--首页
							if(mZhangdanEntities.size()>=1){
								if(isUpdate){
									//更多点击---加载
									LocalEntities.clear();
									LocalEntities.addAll(mZhangdanEntities);
									// After a refresh the list holds page 1, so the next load-more
									// request asks for page 2.
									currPage=2;
									currMonth = mZhangdanEntities.get(mZhangdanEntities.size()-1).getDateSpan();
									adapter = new ZhangDanAdapter(LocalEntities, GRHomeHomeZhangdanNewActivity.this,listview);
									listview.setAdapter(adapter);
									listview.expandGroup(0);
									groupCount = 0;
									isUpdate = false;
									System.out.println("刷新----当前界面下标--"+currPage);
									System.out.println("刷新----当前月份--"+currMonth);
								}else{
									// ------------------更多--数据添加到集合中--------------------
									//获取服务器集合大小--当月
									int size = mZhangdanEntities.size();
									System.out.println("外层月份的大小---"+size);
									//获取服务器端月份
									String month = mZhangdanEntities.get(0).getDateSpan();
									System.out.println("刷新----当前月份--"+currMonth);
									//比较
									if(currMonth.equals(month)){
										//同一月--分数据---
										if(size>=2){
											System.out.println("数据分月");
											for (int i = 0; i < size; i++) {
												if(i==0){
													int size2 = LocalEntities.size();
													//当月的数据添加到本地集合的当月集合中
													LocalEntities.get(size2-1).getOrderPayRecord().addAll(mZhangdanEntities.get(0).getOrderPayRecord());
													System.out.println("添加当月数据");
												}else{
													System.out.println("处理下月数据");
													//添加到外层集合中
													LocalEntities.add(mZhangdanEntities.get(i));
													System.out.println("添加下月数据");
												}
												// Reassigned on every pass, but it always ends as
												// the page's last month.
												currMonth = mZhangdanEntities.get(size-1).getDateSpan();
												System.out.println("当前月份--"+currMonth);
												System.out.println("外层大小---"+LocalEntities.size());
											}
										}else{
											//当月的数据添加到本地集合的当月集合中
											int size2 = LocalEntities.size();
											LocalEntities.get(size2-1).getOrderPayRecord().addAll(mZhangdanEntities.get(0).getOrderPayRecord());
											currMonth = mZhangdanEntities.get(0).getDateSpan();
											System.out.println("当前月份--"+currMonth);
											System.out.println("外层大小---"+LocalEntities.size());
										}
										currPage=currPage+1;
									}else{
										// A page that starts on a new month is appended as whole
										// groups, and currMonth moves to its last month.
										currMonth = mZhangdanEntities.get(size-1).getDateSpan();
										//将服务器的数据添加到本地集合中---直接添加本地集合
										LocalEntities.addAll(mZhangdanEntities);
										currPage=currPage+1;
										System.out.println("当前月份--"+currMonth);
										System.out.println("外层大小---"+LocalEntities.size());
									}
									//刷新数据
									groupCount = LocalEntities.size()-1;
									adapter = new ZhangDanAdapter(LocalEntities, GRHomeHomeZhangdanNewActivity.this,listview);
									listview.setAdapter(adapter);
									if(groupCount>=1){
										for (int i = 0; i < groupCount; i++) {
											listview.collapseGroup(i);
										}
										listview.expandGroup(groupCount);
									}else{
										listview.expandGroup(groupCount);
									}
									listview.setSelectedChild(groupCount, LocalEntities.get(groupCount).getOrderPayRecord().size()-1, true);
								}
							}else{
								isUpdate =false;
								CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, object.getString("Message"));
							}
						}
					}
				}
			}else{
				CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, object.getString("Message"));
				isUpdate =false;
			}
		} catch (JSONException e) {
			// Only logged; the dialog was already dismissed at the top of onResponse.
			e.printStackTrace();
		}
	}
	@Override
	public void onErrorResponse(VolleyError arg0, String arg1) {
		dialog.dismiss();
		// Clearing isUpdate here keeps a later load-more reply from being handled as a refresh
		// after a failed refresh request.
		isUpdate = false;
		CB_Toast.showText(GRHomeHomeZhangdanNewActivity.this, "网络异常,请检查网络状态");
	}
	
}

/*
 * Drug lookup screen with three tabs: Western drugs, Chinese patent drugs and special outpatient
 * drugs. The first two page through server search results; the third shows a fixed grid of disease
 * topics that open web pages. initActivity builds the views, highlights the first tab and requests
 * page 0 of type 1 with a default query. getData shows the loading dialog and sends
 * ApiRequest.SearchDrugs with this activity as listener; onResponse or onErrorResponse then closes
 * the dialog, parses the reply for whichever tab is current and updates that tab's adapter and
 * page counter. New queries come back from SSSearchActivity through startActivityForResult and
 * restart at page 0, while the pull-up gesture asks for the next page; the shared loadMore flag
 * tells onResponse whether to replace or extend the list.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.SpringView.AliFooter;
import com.healthcare.SpringView.SpringView;
import com.healthcare.adapter.GvSpecialDisesAdapter;
import com.healthcare.adapter.LvSearchMedicineAdapter;
import com.healthcare.adapter.LvSearchMedicineAdapter2;
import com.healthcare.entity.MedicineChineseEntity;
import com.healthcare.entity.MedicineWesternEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.MyGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SSSearchMedicineActivity2 extends BaseActivity implements
		SpringView.OnFreshListener, View.OnClickListener,
		ApiListener<String>, AdapterView.OnItemClickListener{
	private ListView mListView;
	private LvSearchMedicineAdapter mAdapter;
	private LvSearchMedicineAdapter2 mAdapter2;
	private List<MedicineWesternEntity> mWesternEntities;
	private List<MedicineChineseEntity> mChineseEntities;
	private TextView tv1, tv2, tv3;
	/**
	 * Also chooses which list onResponse fills, so a reply is routed by the tab that is selected
	 * when it arrives, not when it was requested.
	 */
	private int type = 1; // 1 为西药 2为中成药 3为门特药品
	/**
	 * Set just before a next-page request and cleared on the response paths that finish it; while
	 * set, onLoadmore sends nothing more.
	 */
	private boolean loadMore = false;
	private RelativeLayout rlDrugs, rlMenTe;
	private Gson gson;
	/**
	 * URL holds the page picked by JudgeUrl; Url is the base every picked page name is appended
	 * to.
	 */
	private String URL,Url = "http://webapi.company.example/Assets/Static/mztsyp/";// 门特疾病的网址
	private RelativeLayout rlFanLi;
	private MyGridView myGridView;
private DialogLoading dialog;
	/**
	 * currPage and currPage2 are the index of the next page to request for tabs 1 and 2; each
	 * request asks for pageSize rows.
	 */
	private int 	currPage = 0,currPage2 = 0,pageSize = 10;//当前页码
	 /**
	  * Each drug tab keeps its own last query, so switching tabs and paging reuse the right name.
	  */
	 private String medicineMane;//药品的名称
	 private String medicineMane2;//药品的名称
	private SpringView mSpringView;
@Override
protected void initActivity() {
	setContentView(R.layout.activity_search_medicine2);
	initView();
	setListener();
	initData(); //设置门特疾病的数据
	System.out.println(type+medicineMane+currPage);
	// First load is tab 1, its default query and page 0.
	getData(type,medicineMane,currPage);//开始获取药品
}

	private void initData() {
	tv1.setTextColor(getResources().getColor(R.color.title_bg));
	tv2.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
	tv3.setTextColor(getResources().getColor(R.color.color_text_shaixuan));
	// The grid's positions are the ones JudgeUrl maps to pages.
	myGridView.setAdapter(new GvSpecialDisesAdapter(this));
	}

	private void setListener() {
		mSpringView.setListener(this);
		rlFanLi.setOnClickListener(this);
		findViewById(R.id.iv_normal_title_right).setOnClickListener(this);
		myGridView.setOnItemClickListener(this); //设置BGV 的监听
	}

	private void initView() {
	initTitleOne("药品查询", true, R.drawable.search);
		findViewById(R.id.iv1_include_shaixuan3).setVisibility(View.GONE);
		findViewById(R.id.iv2_include_shaixuan3).setVisibility(View.GONE);
		findViewById(R.id.iv3_include_shaixuan3).setVisibility(View.GONE);

		tv1 = (TextView) findViewById(R.id.tv1_include_shaixuan3);
		tv2 = (TextView) findViewById(R.id.tv2_include_shaixuan3);
		tv3 = (TextView) findViewById(R.id.tv3_include_shaixuan3);

		tv1.setText("西药");
		tv2.setText("中成药");
		tv3.setText("门特药品");
		myGridView = (MyGridView) findViewById(R.id.gv_act_speci_diseases);
	rlDrugs = (RelativeLayout) findViewById(R.id.rl_activity_search_medicine);
		rlMenTe = (RelativeLayout) findViewById(R.id.rl_activity_search_medicine_menzhen);

		mSpringView = (SpringView) findViewById(R.id.sp_act_search_medi);
		// Only a footer is set and onRefresh is empty, so pull-up loading is the only gesture that
		// does anything.
		mSpringView.setFooter(new AliFooter(this, false));
		mSpringView.setType(SpringView.Type.FOLLOW);

		mListView = (ListView) findViewById(R.id.lv_act_search_medi);
		mListView.setDivider(null);
		rlFanLi = (RelativeLayout) findViewById(R.id.rl_fanli);
		gson = new Gson();
	dialog=new DialogLoading(this);
		// Default queries let each drug tab show results before the user has searched.
		medicineMane = "阿";
		medicineMane2 = "感冒";

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The type parameter shadows the field, and divider is the page index sent with the fixed
	 * pageSize of 10; the dialog opens on every request and is closed by whichever response
	 * callback runs.
	 */
	private void getData(int type,String name, int divider) {
	dialog.show();
	System.out.println(type);
	System.out.println(name);
	System.out.println(divider);
	ApiUtil.getInstance(this).sendRequest(ApiRequest.SearchDrugs(
			type, name, divider,pageSize,this));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadmore() {
	// A pull while a next page is pending does nothing. On tab 3 no request is sent and loadMore
	// stays false.
	if (!loadMore) {
		if(type == 1){
			loadMore = true;
			System.out.println("记载更多");
			getData(type, medicineMane, currPage);
		}else if(type == 2){
			loadMore = true;
			System.out.println("记载更多");
			getData(type, medicineMane2, currPage2);
		}
		// The spring view is released as soon as the request is sent, not when data arrives.
		mSpringView.onFinishFreshAndLoad();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_fanli: //返利的比例
				Intent intent = new Intent(this, WEBGuideActivity.class);
				intent.putExtra("From", 4);
				startActivity(intent);
				break;
			case R.id.iv_left_title3:
				finish();
				break;
			case R.id.iv_normal_title_right: //搜索
				// Both drug tabs open the search screen with Type 4 and request code 4, so they
				// share one drug history; the chosen term arrives in onActivityResult.
				if(type == 1){
					Intent intent2 = new Intent(this,SSSearchActivity.class);
					intent2.putExtra("Type",4);//第二个页面 传递过来的值
					startActivityForResult(intent2, 4);//第一个页面 要显示的值  跳转到第二个页面  写着第二个页面 ，
				}
				else if(type == 2){
					Intent intent2 = new Intent(this,SSSearchActivity.class);
					intent2.putExtra("Type",4);//第二个页面 传递过来的值
					startActivityForResult(intent2, 4);//第一个页面 要显示的值  跳转到第二个页面  写着第二个页面 ，
				}
				break;
		}

	}

	/***
	 * 筛选数据
	 * @param v
	 */
	public void ShaiXuan(View v) {
		// All three labels are reset to the plain colour first, then only the chosen tab is
		// highlighted.
		tv1.setTextColor(getResources().getColor(
				R.color.color_text_shaixuan));
		tv2.setTextColor(getResources().getColor(
				R.color.color_text_shaixuan));
		tv3.setTextColor(getResources().getColor(
				R.color.color_text_shaixuan));
		switch (v.getId()) {
			case R.id.rl1_include_shaixuan3:
				type = 1;
				rlDrugs.setVisibility(View.VISIBLE);
				rlMenTe.setVisibility(View.GONE);
				findViewById(R.id.iv_normal_title_right).setVisibility(View.VISIBLE);
				tv1.setTextColor(getResources().getColor(R.color.title_bg));
			// An adapter that already holds data is reattached without a network call. Otherwise
			// the tab restarts from page 0 with its stored query.
			if(mAdapter != null && mWesternEntities != null){
				mListView.setAdapter(mAdapter);
			}else {
				currPage = 0;
				getData(type, medicineMane, currPage);
			}
				break;
			case R.id.rl2_include_shaixuan3:
				type = 2;
				rlDrugs.setVisibility(View.VISIBLE);
				rlMenTe.setVisibility(View.GONE);
				findViewById(R.id.iv_normal_title_right).setVisibility(View.VISIBLE);
				tv2.setTextColor(getResources().getColor(R.color.title_bg));
			if(mAdapter2 != null && mChineseEntities != null){
				mListView.setAdapter(mAdapter2);
			}else {
				currPage2 = 0;
				getData(type,medicineMane2,currPage2);
			}
				break;
			case R.id.rl3_include_shaixuan3:
				// Tab 3 swaps the drug list for the grid and hides the search icon; it sends no
				// request.
				type = 3;
				rlDrugs.setVisibility(View.GONE);
				rlMenTe.setVisibility(View.VISIBLE);
				tv3.setTextColor(getResources().getColor(R.color.title_bg));
				findViewById(R.id.iv_normal_title_right).setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onResponse(String result, String requestType) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
		// Code 0 means success; any other code shows the not-found toast and ends a pending next page.
		int code = jsonObject.getInt("Code"); //提取出参数的值 0为正确
			System.out.println(result);
		// The dialog is closed before the code check, so both success and "not found" close it.
		dialog.dismiss();
		if(code == 0){
			String data = jsonObject.getString("Data");
			switch (type){
				case 1:
					System.out.println("西药数据");
					mWesternEntities = gson.fromJson(data, new TypeToken<List<MedicineWesternEntity>>() {}.getType()); //西药的
					// On an empty page during a new search, setData(true, empty) clears the list.
					// During load more, setData(false, empty) is called instead and the shown rows
					// stay; the toast appears either way.
					if(mWesternEntities.size() == 0){ //没找到结果
						if(mAdapter == null){
							CB_Toast.showText(this,"没有找到哦");
						}else {
							mAdapter.setData(!loadMore, mWesternEntities);
							CB_Toast.showText(this,"没有找到哦");
						}
						loadMore = false;
					}else {
						if(mAdapter == null){
							// The first non-empty reply creates the adapter and shows page 0, so
							// currPage becomes 1.
							mAdapter = new LvSearchMedicineAdapter(this,mWesternEntities); //设置listView的值
							mListView.setAdapter(mAdapter);
							currPage++;
							loadMore = false;
						}else {
							// A next-page result calls setData with false and advances the page; a
							// new search calls it with true, and its page 0 shown, the next is 1.
							if(loadMore){
								mAdapter.setData(false,mWesternEntities);
								currPage++;
								loadMore = false;
							}else {
								mAdapter.setData(true,mWesternEntities);
								currPage = 1;
								loadMore = false;
							}
						}
					}
					break;
				// Same flow as case 1, but for the Chinese list, mAdapter2 and currPage2.
				case 2:
					System.out.println("中药数据");
					mChineseEntities = gson.fromJson(data, new TypeToken<List<MedicineChineseEntity>>() {}.getType());
					if(mChineseEntities.size() == 0){
						if(mAdapter2 == null){
							CB_Toast.showText(this,"没有找到哦");
						}else {
							mAdapter2.setData(!loadMore,mChineseEntities);
							CB_Toast.showText(this,"没有找到哦");
						}
						loadMore = false;
					}else {
						if(mAdapter2 == null){
							mAdapter2 = new LvSearchMedicineAdapter2(this,mChineseEntities); //设置listView的值
							mListView.setAdapter(mAdapter2);
							currPage2++;
						}else {
							if(loadMore){
								mAdapter2.setData(false,mChineseEntities);
								currPage2++;
								loadMore = false;
							}else {
								mAdapter2.setData(true,mChineseEntities);
								currPage2 = 1;
							}
						}
					}
					break;
				case 3: //门特数据
					// Parses into the same entity list and adapter as tab 2 and moves currPage,
					// with no empty-result check.
					mChineseEntities = gson.fromJson(data, new TypeToken<List<MedicineChineseEntity>>() {}.getType());
					if(mAdapter2 == null){
						mAdapter2 = new LvSearchMedicineAdapter2(this,mChineseEntities); //设置listView的值
						mListView.setAdapter(mAdapter2);
					}else {
						if(loadMore){
							mAdapter2.setData(false,mChineseEntities);
							currPage++;
							loadMore = false;
						}else {
							mAdapter2.setData(true,mChineseEntities);
							currPage = 0;
						}
					}
					break;
			}

		}else {
			loadMore = false;
			CB_Toast.showText(this, "没有找到药品!");
		}
		} catch (JSONException e) {
		e.printStackTrace();
		loadMore = false;
		dialog.dismiss();
		CB_Toast.showText(this,"网络异常,请检查网络状态");
		}
	}

	@Override
	public void onErrorResponse(VolleyError arg0, String arg1) {
	// Clearing the flag lets the next pull retry.
	loadMore = false;
	dialog.dismiss();
	CB_Toast.showText(this,"网络异常,请检查网络状态");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			// SSSearchActivity returns its type as the result code, which is 4 here; a back press
			// returns a cancelled code, so nothing happens. For example, picking a term on tab 2
			// sets medicineMane2 to it, resets currPage2 to 0 and requests page 0; any exception
			// in this block is swallowed.
			if(4 == requestCode&&4 == resultCode) {
				String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
				System.out.println("搜索的东西"+result);
				if(type==1){//西药
					medicineMane = result;//要查询的
					currPage = 0;
					getData(type,medicineMane,currPage);
				}else if(type == 2){
					medicineMane2 = result;
					currPage2 = 0;
					getData(type,medicineMane2,currPage2);
				}
			}
		}catch(Exception e){
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the web guide with From set to -2 and the URL picked for the tapped grid cell.
		Intent intent = new Intent(this, WEBGuideActivity.class);
		intent.putExtra("From",-2);
		JudgeUrl(position);
		intent.putExtra("URL",URL);
		startActivity(intent);
	}

	/**
	 * Maps grid positions 0–20 to a page file name appended to Url; the file numbers do not follow
	 * the position order. Any other position leaves URL at its previous value, which is null
	 * before any match.
	 */
	private void JudgeUrl(int position) {
	switch (position){
		case 0:
			URL= Url+"21.html";
			break;
		case 1:
			URL= Url+"16.html";
			break;
		case 2:
			URL= Url+"2.html";
			break;
		case 3:
			URL= Url+"8.html";
			break;
		case 4:
			URL= Url+"3.html";
			break;
		case 5:
			URL= Url+"20.html";
			break;
		case 6:
			URL= Url+"5.html";
			break;
		case 7:
			URL= Url+"15.html";
			break;
		case 8:
			URL= Url+"12.html";
			break;
		case 9:
			URL= Url+"4.html";
			break;
		case 10:
			URL= Url+"6.html";
			break;
		case 11:
			URL= Url+"10.html";
			break;
		case 12:
			URL= Url+"7.html";
			break;
		case 13:
			URL= Url+"14.html";
			break;
		case 14:
			URL= Url+"13.html";
			break;
		case 15:
			URL= Url+"9.html";
			break;
		case 16:
			URL= Url+"1.html";
			break;
		case 17:
			URL= Url+"11.html";
			break;
		case 18:
			URL= Url+"19.html";
			break;
		case 19:
			URL= Url+"18.html";
			break;
		case 20:
			URL= Url+"17.html";
			break;
	}
	}
}

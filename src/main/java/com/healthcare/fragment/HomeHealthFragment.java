/*
 * Builds a care-finding home screen: a list of recommended doctors under a header holding a search
 * box, an auto-scrolling banner pager, a horizontal department strip and twelve common-disease
 * labels. onCreateView registers a connectivity receiver, then getData loads departments through
 * initData and banners through getBannerPic. Each of these reads JSON cached by UserIofoUtils
 * first and falls back to an ApiRequest, caching replies that hold data. Results are posted to
 * handler: code 0 fetches doctors for currDepartment and code 1 loads diseases, so diseases follow
 * a banner load. isNeedBroad marks that loading must be repeated once the receiver sees a network,
 * and the lifecycle methods stop and restart banner scrolling.
 */
package com.healthcare.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.activity.AnDiseasActivity;
import com.healthcare.activity.AnKeshiAvtivity;
import com.healthcare.activity.AnYiYuanActivity;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.HealthCareApplication;
import com.healthcare.adapter.Fragment2HorzialAdapter;
import com.healthcare.adapter.HomeFragmentListviewAdapter;
import com.healthcare.autoviewpager.AutoScrollViewPager;
import com.healthcare.entity.Banner;
import com.healthcare.entity.BannerEntity;
import com.healthcare.entity.DepartChildrenEntity;
import com.healthcare.entity.HomeXunDiseaseEntity;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.my_view.CB_MA_ImageView;
import com.healthcare.util.NetworkUtils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.HorizontialListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, editor-action and doctor-list ApiListener; the department,
 * disease and banner loads use their own anonymous listeners.
 */
public class HomeHealthFragment extends BaseFragment implements OnClickListener, ApiListener<String> ,OnItemClickListener,OnEditorActionListener{
	private ListView mListView;
	private DisplayImageOptions imageOptions;
	/**
	 * curIndex and oldIndex are banner indicator positions: the page shown now, and the one whose
	 * dot must be reset on the next page change.
	 */
	private int curIndex;
	private int oldIndex;
	private View headviwView;
	private Gson gson;
	private MyPagerAdapter pagerAdapter;
	private DialogLoading dialog;
	private List<NewDoctorEntity> mNewDoctorEntities;
	private HomeFragmentListviewAdapter mListviewAdapter;

	// 疾病
	private List<HomeXunDiseaseEntity> mDiseaseEntities;
	/**
	 * Twelve labels filled in order from the disease list; label n opens the entry at index n-1.
	 */
	private TextView tv1 ,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12;
	/**
	 * Set by the banner and disease loads to record whether the last attempt produced data.
	 */
	private boolean getBanner = true;
	private boolean getDisease = true;

	/**
	 * Doctor paging: pages count from 1 and ask for 10 doctors each.
	 */
	private int currPage = 1;
	private int pageNum = 10;

	private List<BannerEntity> mBannerEntities;
	private View view;
	private HorizontialListView mHorizontialListView;
	private List<DepartChildrenEntity> mChildrenDepartChildrenEntities;
	private int currDepartment;// 选中科室的ID
	private Fragment2HorzialAdapter mAdapter2;
	/**
	 * One image view per banner entry; the pager adapter and the page listener both index it
	 * modulo its size.
	 */
	private	List<CB_MA_ImageView>	images;
	private AutoScrollViewPager	myPager;
	/**
	 * Horizontal padding for the centered search box, read from the px100 dimension in initView;
	 * static so the static changeEditText can use it.
	 */
	private static int pix ;
	/**
	 * Recomputed on every item click from the size of the department list.
	 */
	private boolean DepartScrollCanClick = false;
	/**
	 * Static so changeEditText can reach it without an instance; each findViewById call replaces
	 * it with the box of the newest header.
	 */
	private static ClearEditText editClear ;// 搜索框
	private	RelativeLayout rlVp;
	/**
	 * True while departments must be loaded again on the next available network. It is set when
	 * the view is created offline or the department request fails, and cleared by the receiver or
	 * by a banner load once departments exist.
	 */
	private boolean isNeedBroad = false;
	/**
	 * Listens for connectivity changes. If the fragment started offline or its department request
	 * failed (isNeedBroad true), the next time a network is available it reloads departments and
	 * banners, then clears the flag so later changes do not reload. Otherwise it only clears
	 * getBanner.
	 */
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					if(isNeedBroad){
						getData();
						System.out.println("没有网络，全部重新获取");
						isNeedBroad = false;
					}else{
						getBanner	= false;	
					}
				}
			}
		}
	};
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView and findViewById look controls up in it.
		view = inflater.inflate(R.layout.home_fragment_xunyi, null);
		// Registered before loading, so a network that appears during the first load is seen;
		// onDestroy unregisters it.
		registerNetBroadCast();
		initView(); // 初始化控件
		// Both branches load, because cached departments and banners can fill the screen offline;
		// isNeedBroad then makes the receiver load again when a network appears.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			isNeedBroad = false;
			getData();
		}else{
			isNeedBroad = true;
			getData();
			CB_Toast.showText(getActivity(), "没有网络，请打开网络");
		}
		setListener(); // 设置监听器
		GloableEntity.HealthIsShow = true;
		return view;
	}
	private void registerNetBroadCast() { // 注册网络广播
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(myNetReceiver, mFilter);
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		view.findViewById(R.id.home_health_ll_visiable).setVisibility(View.VISIBLE);
		view.findViewById(R.id.home_health_ll_gone).setVisibility(View.GONE);
		view.findViewById(R.id.home_health_ll_gone).setClickable(false);
		findViewById();
		 pix = getResources().getDimensionPixelSize(R.dimen.px100);
	}
	/**
	 * Departments first, then banners; the doctor list and the diseases follow through the handler
	 * messages 0 and 1 that these loads post.
	 */
	private void	getData(){
		initData();
		getBannerPic(false);
	}
	
	/**
	 * 设置常见疾病
	 */
	private void setCommomDisease( List<HomeXunDiseaseEntity> mDiseaseEntities ){
		System.out.println("设置数据---");
		// Needs at least twelve entries, since indexes 0 to 11 are read; both callers pass it only
		// lists of exactly twelve.
		tv1.setText(mDiseaseEntities.get(0).getName());
		tv2.setText(mDiseaseEntities.get(1).getName());
		tv3.setText(mDiseaseEntities.get(2).getName());
		tv4.setText(mDiseaseEntities.get(3).getName());
		tv5.setText(mDiseaseEntities.get(4).getName());
		tv6.setText(mDiseaseEntities.get(5).getName());
		tv7.setText(mDiseaseEntities.get(6).getName());
		tv8.setText(mDiseaseEntities.get(7).getName());
		tv9.setText(mDiseaseEntities.get(8).getName());
		tv10.setText(mDiseaseEntities.get(9).getName());
		tv11.setText(mDiseaseEntities.get(10).getName());
		tv12.setText(mDiseaseEntities.get(11).getName());
		// 点击跳转到该疾病所对应的页面
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv6.setOnClickListener(this);
		tv7.setOnClickListener(this);
		tv8.setOnClickListener(this);
		tv9.setOnClickListener(this);
		tv10.setOnClickListener(this);
		tv11.setOnClickListener(this);
		tv12.setOnClickListener(this);
	}
	/**
	 * 获取常见疾病数据
	 */
	private void getCommonDisease(){
			/**
			 * 获取本地常见疾病数据
			 */
			String DiseaseInfo = UserIofoUtils.getDiseaseInfo(getActivity());
			// A cached list is used as it is: if it does not hold exactly twelve entries the
			// labels stay empty and no network request is made.
			if(DiseaseInfo!=null&&!"".equals(DiseaseInfo)){
				System.out.println("本地获疾病信息------");
				mDiseaseEntities = gson.fromJson(DiseaseInfo, new TypeToken<List<HomeXunDiseaseEntity>>(){
				}.getType());
				if(mDiseaseEntities.size() == 12){
					setCommomDisease(mDiseaseEntities);
					getDisease = true ;
				}else{
					getDisease = false ;
				}
			}else{
				System.out.println("网络获取疾病信息------");
				/**
				 * 网络获取常见疾病数据
				 */
				getDiseaseByNetwork();
			}
	}
	/**
	 * 网络获取疾病信息
	 */
	private void getDiseaseByNetwork(){
		// Reads the JSON array from the reply's value field; only a twelve-entry list is shown and
		// cached, so the next call takes the local path. A reply without value throws
		// JSONException, which is only printed and leaves getDisease unchanged.
		ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.QueryDisease(new ApiListener<String>() {
			
			@Override
			public void onResponse(String response, String tag) {
				System.out.println("疾病信息---"+response);
			try {
				String  value = new JSONObject(response).getString("value");
				if(value!=null&&!"".equals(value)){
					mDiseaseEntities = gson.fromJson(value, new TypeToken<List<HomeXunDiseaseEntity>>(){
					}.getType());
					
					if(mDiseaseEntities.size() == 12){
						
						setCommomDisease(mDiseaseEntities);
						System.out.println("存储疾病信息");
						UserIofoUtils.setDiseaseInfo(getActivity(), value);
						getDisease = true;
						System.out.println("疾病请求成功");
					}else{
						getDisease = false;
					}
				}else{
					getDisease = false;
					CB_Toast.showText(getActivity(), "当前网络不给力");
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
			@Override
			public void onErrorResponse(VolleyError error, String tag) {
					getDisease = false;
			}
		}));
	}
	/**
	 * Returns the search box to its resting look: centered in its parent, text centered with pix
	 * padding on both sides, cursor hidden and text cleared. It reverses the layout that the box's
	 * click listener sets in setListener, and needs editClear and pix to have been set by a
	 * created view.
	 */
	public static	void changeEditText(){
			System.out.println("回复----------------");
			RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) editClear.getLayoutParams();
			labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
			labelParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			editClear.setGravity(Gravity.CENTER);
			editClear.setLayoutParams(labelParams);
			editClear.setPadding(pix, 0, pix, 0);
			editClear.setCursorVisible(false);
			editClear.getText().clear();
	}
	@Override
	protected void findViewById() {
		// Display options for the banner images, built by HealthCareApplication from the baanner
		// drawable.
		imageOptions	= HealthCareApplication.getImageOptions(R.drawable.baanner);
		// The header is inflated separately and added to the list, so the search box, banner
		// pager, department strip and disease labels scroll with the doctor rows.
		headviwView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_xun, null);
		     editClear = (ClearEditText) headviwView.findViewById(R.id.search_et_search);

			mHorizontialListView = (HorizontialListView) headviwView.findViewById(R.id.fragment3_horzial);
			myPager	= (AutoScrollViewPager)	headviwView.findViewById(R.id.myPager);
			rlVp	= (RelativeLayout) headviwView.findViewById(R.id.rl_fragment_vp);
			tv1 =	 (TextView) headviwView.findViewById(R.id.home_xun_disease1);
			tv2=	 (TextView) headviwView.findViewById(R.id.home_xun_disease2);
			tv3=	 (TextView) headviwView.findViewById(R.id.home_xun_disease3);
			tv4=	 (TextView) headviwView.findViewById(R.id.home_xun_disease4);
			tv5=	 (TextView) headviwView.findViewById(R.id.home_xun_disease5);
			tv6=	 (TextView) headviwView.findViewById(R.id.home_xun_disease6);
			tv7=	 (TextView) headviwView.findViewById(R.id.home_xun_disease7);
			tv8=	 (TextView) headviwView.findViewById(R.id.home_xun_disease8);
			tv9=	 (TextView) headviwView.findViewById(R.id.home_xun_disease9);
			tv10=	 (TextView) headviwView.findViewById(R.id.home_xun_disease10);
			tv11=	 (TextView) headviwView.findViewById(R.id.home_xun_disease11);
			tv12=	 (TextView) headviwView.findViewById(R.id.home_xun_disease12);
		mListView = (ListView) view
				.findViewById(R.id.lv_home_fragment_xunxyi);
		mListView.setAdapter(null);

		mListView.addHeaderView(headviwView);
		// A new view starts as the first one did: the adapters and the page of an earlier view
		// are dropped.
		mAdapter2 = null; mListviewAdapter = null; currPage = 1;
		// Created here, so gson and dialog exist before getData runs initData and getBannerPic.
		gson = new Gson();
		dialog = new DialogLoading(getActivity());
	}

	@Override
	protected void initData() {
		// The cached and the network path end the same way: with a non-empty list, the strip gets
		// its click listener and message 0 asks for doctors of currDepartment. Only the pass that
		// builds the first adapter picks the first department; a later pass keeps currDepartment
		// and the adapter from before.
		String HomeDepartInfo = UserIofoUtils.getHomeDepartInfo(getActivity());
		if(HomeDepartInfo!=null&&!"".equals(HomeDepartInfo)){
			System.out.println("本地获取科室信息--");
			mChildrenDepartChildrenEntities = gson.fromJson(HomeDepartInfo, new TypeToken<List<DepartChildrenEntity>>(){
			}.getType());
			// An empty list leaves the strip empty and sends no doctor request.
			if(mChildrenDepartChildrenEntities.size()!=0){
				if(mAdapter2==null){
					mAdapter2 = new Fragment2HorzialAdapter(getActivity(), mChildrenDepartChildrenEntities);
					mHorizontialListView.setAdapter(mAdapter2);
					currDepartment = mChildrenDepartChildrenEntities.get(0).getID();
					DepartScrollCanClick = true;
					setmHorizontialListViewListener(); //设置水平listview监听
					Message	msg	= handler.obtainMessage();
					msg.arg1	=0;
					msg.sendToTarget();
				}else{
					DepartScrollCanClick = true;
					setmHorizontialListViewListener(); //设置水平listview监听
					Message	msg	= handler.obtainMessage();
					msg.arg1	=0;
					msg.sendToTarget();
				}
			}
		}else{
			System.out.println("网络---获取科室信息--");
			// 获取科室信息
			ApiUtil.getInstance(getActivity()).sendRequest(
					ApiRequest.getDepartment2(new ApiListener<String>() {
						@Override
						public void onErrorResponse(VolleyError error, String tag) {
							// The receiver loads everything again once a network is available.
							isNeedBroad = true;
							CB_Toast.showText(getActivity(), "当前网络不给力");
						}

						@Override
						public void onResponse(String response, String tag) {
							try {
								
								String	value	= new JSONObject(response).getString("value");
								if(value!=null&&!"".equals(value)){
									System.out.println("科室信息--"+value);
									mChildrenDepartChildrenEntities = gson.fromJson(value, new TypeToken<List<DepartChildrenEntity>>(){
									}.getType());
									if(mChildrenDepartChildrenEntities.size()!=0){
										if(mAdapter2==null){
											mAdapter2 = new Fragment2HorzialAdapter(getActivity(), mChildrenDepartChildrenEntities);
											mHorizontialListView.setAdapter(mAdapter2);
											currDepartment = mChildrenDepartChildrenEntities.get(0).getID();
											DepartScrollCanClick = true;
											setmHorizontialListViewListener(); //设置水平listview监听
											UserIofoUtils.setHomeDepartInfo(getActivity(), value);
											Message	msg	= handler.obtainMessage();
											msg.arg1	=0;
											msg.sendToTarget();
										}else{
											DepartScrollCanClick = true;
											setmHorizontialListViewListener(); //设置水平listview监听
											Message	msg	= handler.obtainMessage();
											msg.arg1	=0;
											msg.sendToTarget();
										}
									}
								}else{
									CB_Toast.showText(getActivity(), "当前网络不给力");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}	
						}
			}));
		}
	}
	
	@Override
	protected void setListener() {
		// Header entry points; onClick routes them by view id.
		headviwView.findViewById(R.id.rlFragYiyuan).setOnClickListener(this);
		headviwView.findViewById(R.id.rlFragzhuanjia).setOnClickListener(this);
		headviwView.findViewById(R.id.rlFragKeshi).setOnClickListener(this);
		headviwView.findViewById(R.id.rlFragSelf).setOnClickListener(this);
		// While loading must repeat, the strip's listener is left to initData, which sets it once
		// departments arrive.
		if(!isNeedBroad){
			mHorizontialListView.setOnItemClickListener(this);
		}
		editClear.setOnEditorActionListener(this);
		// Tapping the box switches it to its editing layout: left-aligned with a px10 start
		// margin, no padding and a visible cursor. changeEditText reverses this on pause.
		editClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) editClear.getLayoutParams();
				labelParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.px10));
				labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
				labelParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
				editClear.setLayoutParams(labelParams);
				editClear.setPadding(0, 0, 0, 0);
				editClear.setGravity(Gravity.CENTER_VERTICAL	|Gravity.LEFT);
				editClear.setCursorVisible(true);
			}
		});
	}
	
	/**
	 * 设置Horizontiallsitview监听
	 */private void setmHorizontialListViewListener() {
		mHorizontialListView.setOnItemClickListener(this);
	}
	/**
	 * 初始化pagerview
	 */
	private void initViewPager(List<CB_MA_ImageView> list) {
		 // A new adapter each time banners load, so the pager reads the current images list.
		 pagerAdapter = new MyPagerAdapter();
		myPager.setAdapter(pagerAdapter);
		myPager.setCurrentItem(0);
		// Auto-scroll settings: an interval of 2000, direction 1, cycling, scrolling slowed by a
		// factor of 9 and stopped while touched; they are applied from a background thread.
		new Thread(new Runnable() {
			public void run() {
				myPager.setInterval(2000);
				myPager.setDirection(1);
				myPager.setCycle(true);
				myPager.setAutoScrollDurationFactor(9);
				myPager.setStopScrollWhenTouch(true);
				myPager.setBorderAnimation(true);
				myPager.startAutoScroll();
			}
		}).start();
		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (images != null) {
					// Example with three banners: position 7 gives index 1, the second dot. rlVp
					// is expected to hold one child per banner at the same index.
					curIndex = position % images.size();
					System.out.println("当前选中---"+curIndex);
					rlVp.getChildAt(oldIndex).setBackground(getActivity().getResources().getDrawable(R.drawable.vp));
					rlVp.getChildAt(curIndex).setBackground(getActivity().getResources().getDrawable(R.drawable.vpyes));
					oldIndex = curIndex;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 获取Banner PIC
	 * 
	 */
	private void getBannerPic(boolean isRefresh) {
			// A cached banner JSON is shown without a request, and the disease load (message 1) is
			// posted only when it holds entries. Without a cache, getBannerByNetwork(true) posts
			// message 1 whether the request succeeds or fails.
			dialog.show();
			String BannerInfo = UserIofoUtils.GetBannerInfo(getActivity());
			if(BannerInfo!=null&&!"".equals(BannerInfo)){
				System.out.println("本地获取banner------");
				Banner banner = gson.fromJson(BannerInfo, Banner.class);
						dialog.dismiss();
						if (banner.getData().size() == 0) {
							 System.out.println(	"banner数据大小为0");
							getBanner= false;
						}else{
							getBanner= true;
							Message	msg	= handler.obtainMessage();
							msg.arg1	=1;
							msg.sendToTarget();
							mBannerEntities = banner.getData();
							System.out.println("数据大小---"+mBannerEntities.size());
							// Each entry gets a FIT_XY image view filled by ImageLoader; the pager
							// is built once every entry has a view.
							images = new ArrayList<CB_MA_ImageView>();
							if (images != null) {
								images.clear();
							}
							try {
								for (int i = 0; i < mBannerEntities.size(); i++) {
									System.out.println(i);
									CB_MA_ImageView iv = new CB_MA_ImageView(getActivity());
									iv.setScaleType(ScaleType.FIT_XY);
									ImageLoader.getInstance().displayImage(mBannerEntities.get(i).getImageUrl(), iv, imageOptions);
									images.add(iv);
								}
								if (images.size() == mBannerEntities.size()) {
									initViewPager(images);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
			}else{
				System.out.println("网络获取banner-------");
				getBannerByNetwork(true);
			}
	}
	/**
	 * isGetDisease decides whether message 1 is posted. It is sent before the reply is parsed, so
	 * diseases load even when the banner list is empty.
	 */
	private void getBannerByNetwork(final boolean isGetDisease) {
		dialog.show();
			ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.getBaners("2",new ApiListener<String>() {
			@Override
			public void onErrorResponse(VolleyError error, String tag) {
				dialog.dismiss();
				getBanner= false;
				if(isGetDisease){
					Message	msg	= handler.obtainMessage();
					msg.arg1	=1;
					msg.sendToTarget();
				}
			}
			
			@Override
			public void onResponse(String response, String tag) {
				dialog.dismiss();
				System.out.println("寻医banner数据------"+response);
				if(isGetDisease){
					Message	msg	= handler.obtainMessage();
					msg.arg1	=1;
					msg.sendToTarget();
				}
				Banner banner = gson.fromJson(response, Banner.class);
				if (banner.getData().size() == 0) {
					System.out.println("数据为空------");
					getBanner= false;
				}else{
					System.out.println("banner请求成功");
					getBanner= true;
					// A successful banner load clears isNeedBroad once the departments are there, so
					// the connectivity receiver will not reload everything again.
					if(mAdapter2!=null)
						isNeedBroad = false;
					mBannerEntities = banner.getData();
					System.out.println("数据大小---"+mBannerEntities.size());
					images = new ArrayList<CB_MA_ImageView>();
					if (images != null) {
						images.clear();
					}
					try {
						for (int i = 0; i < mBannerEntities.size(); i++) {
							System.out.println(i);
							CB_MA_ImageView iv = new CB_MA_ImageView(getActivity());
							iv.setScaleType(ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(mBannerEntities.get(i).getImageUrl(), iv, imageOptions);
							images.add(iv);
						}
						if (images.size() == mBannerEntities.size()) {
							initViewPager(images);
								}
						// The raw reply is cached only after the pager is built, so an exception
						// while building views leaves no cache and the next getBannerPic asks
						// again.
						UserIofoUtils.SetBannerInfo(getActivity(), response);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}));
	}
	/**
	 * Serves the same banner views over and over: a page position maps to images[position % size],
	 * and destroyItem leaves views in the pager, so an attached view is never removed.
	 */
	private class MyPagerAdapter extends PagerAdapter
	{

		public Object instantiateItem(ViewGroup container, final int position) {
			Object o = 0 ;
			// addView throws when the view is still attached from an earlier position, and the
			// empty catch lets the call go on to return that same view. With a null or empty list
			// the Integer 0 is returned, which isViewFromObject never matches to a view.
			try {
				((ViewPager) container).addView(
						images.get(position % images.size()), 0);
			} catch (Exception e) {

			}
			if(images != null && images.size() !=0){
				images.get(position % images.size()).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

					}
				});
				o =  images.get(position % images.size());
			}
			
			return o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public int getCount() {
			// One or two banners give a count of 1 or 2: with two, the pages beside the current one
			// would share a view. Any other case, including a null list, reports Integer.MAX_VALUE
			// so the user can keep swiping.
			return  images != null && images.size() <= 2 ? images.size()
					: Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onStop() {
		// 停止滚动；
		if (myPager != null) {
			// Stops scrolling while the fragment is not visible; onResume restarts it.
			myPager.stopAutoScroll();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (myPager != null) {
			myPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		if (myPager != null) {
			myPager.stopAutoScroll();
		}
		// The search box is reset on every pause, so coming back shows it centered and empty.
		changeEditText();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myNetReceiver != null) {
			// Pairs with the registration in registerNetBroadCast, which uses the same activity.
			getActivity().unregisterReceiver(myNetReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		// Disease labels map to GotoDoctor by 1-based number: home_xun_disease5 opens the entry at
		// index 4.
		switch (v.getId()) {
		case R.id.rlFragYiyuan:
			Intent intent = new Intent(getActivity(),
					AnYiYuanActivity.class);
			startActivity(intent);
			break;
		case R.id.rlFragKeshi:
			Intent intent3 = new Intent(getActivity(),
					AnKeshiAvtivity.class);
			startActivity(intent3);
			break;
		case R.id.rlFragzhuanjia:
			Intent intent2 = new Intent(getActivity(),
					AnZhuanJiaActivity.class);
			startActivity(intent2);
			break;
		case R.id.rlFragSelf:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		case R.id.home_xun_disease1:// 疾病
			GotoDoctor(1);
			break;
		case R.id.home_xun_disease2:// 疾病
			GotoDoctor(2);
			break;
		case R.id.home_xun_disease3:// 疾病
			GotoDoctor(3);
			break;
		case R.id.home_xun_disease4:// 疾病
			GotoDoctor(4);
			break;
		case R.id.home_xun_disease5:// 疾病
			GotoDoctor(5);
			break;
		case R.id.home_xun_disease6:// 疾病
			GotoDoctor(6);
			break;
		case R.id.home_xun_disease7:// 疾病
			GotoDoctor(7);
			break;
		case R.id.home_xun_disease8:// 疾病
			GotoDoctor(8);
			break;
		case R.id.home_xun_disease9:// 疾病
			GotoDoctor(9);
			break;
		case R.id.home_xun_disease10:// 疾病
			GotoDoctor(10);
			break;
		case R.id.home_xun_disease11:// 疾病
			GotoDoctor(11);
			break;
		case R.id.home_xun_disease12:// 疾病
			GotoDoctor(12);
			break;
		default:
			break;
		}
	}
	private void GotoDoctor(int i) {
		Intent	intent4	= new Intent(getActivity(), AnDiseasActivity.class);
		// Passes the disease name under the Name extra, so mDiseaseEntities must hold entry i-1;
		// the labels only get listeners after a twelve-entry list has been shown.
		intent4.putExtra("Name", mDiseaseEntities.get(i-1).getName());
		startActivity(intent4);
	}
	// 获取推荐医生
	public void GetRecomondDoctors(int DepartmentId, int PageIndex, int PageSize) {
		// The fragment itself is the listener, so the reply arrives in onResponse or
		// onErrorResponse below, where the loading dialog is dismissed.
		dialog.show();
		System.out.println("网络获取医生列表");
		ApiUtil.getInstance(getActivity()).sendRequest(
				ApiRequest.RecomondDoctors(DepartmentId, PageIndex, PageSize,
						this));
	}
	@Override
	public void onResponse(String result, String tag) {
		System.out.println("寻医名医推荐---"+result);
		try {
			// Expects Code and Data fields; Code 0 with a non-empty array other than [] shows
			// doctors.
			JSONObject jsonObject = new JSONObject(result);
			int Code = jsonObject.getInt("Code");
			if (Code == 0) {
				String data = jsonObject.getString("Data");
				dialog.dismiss();
				if (data != null && !"".equals(data) && !"[]".equals(data)) {
					// 数据请求成功
					mListView.setVisibility(View.VISIBLE);
						mNewDoctorEntities = gson.fromJson(data,new TypeToken<List<NewDoctorEntity>>(){}.getType());
						if(mNewDoctorEntities.size()!=0){
								// The first non-empty reply builds the adapter and moves currPage
								// from 1 to 2; later replies go to upDateAdapter and leave
								// currPage as it is.
								if(mListviewAdapter==null){
									mListviewAdapter = new HomeFragmentListviewAdapter(
											getActivity(), mNewDoctorEntities);
									mListView.setAdapter(mListviewAdapter);
									currPage++;
									System.out.println("当前界面下标----"+currPage);
								}else{
										mListviewAdapter.upDateAdapter(true, mNewDoctorEntities);
								}
						}else{
							CB_Toast.showText(getActivity(), "没有找到哦!");
						}
				}else{
					CB_Toast.showText(getActivity(), "没有找到哦!");
				}
					
			} else {
				dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		// Until a reply builds mListviewAdapter, a blank row lets the list show its header; a
		// list that has it keeps it, so later replies still reach the shown adapter.
		if(mListviewAdapter==null)
			mListView.setAdapter(new HomeFragmentListviewAdapter(
					getActivity(), mNewDoctorEntities));
		dialog.dismiss();
		System.out.println("");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click marks the position in the strip adapter, selects that department, restarts at
		// page 1 and requests its doctors.
		DepartScrollCanClick = mChildrenDepartChildrenEntities.size() != 0 ? true
				: false;
		if (DepartScrollCanClick) {
			mHorizontialListView.setSelected(true);
			mHorizontialListView.setSelection(position);
			mAdapter2.setSelectedPosition(position);
			mAdapter2.notifyDataSetInvalidated();
			currDepartment = mChildrenDepartChildrenEntities.get(position)
					.getID();
			currPage = 1;
			GetRecomondDoctors(currDepartment, currPage, pageNum);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled: a non-empty query opens AnZhuanJiaActivity with From
		// set to 1 and the text under KEY, then clears the box. Returning false lets the editor's
		// default handling go on.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			String	keyName	=	editClear.getText().toString();
			if(keyName!=null&&!"".equals(keyName)){
				Intent intent = new Intent(getActivity(),AnZhuanJiaActivity.class);
				intent.putExtra("From", 1);
				intent.putExtra("KEY", keyName);
				startActivity(intent);
				editClear.getText().clear();
			}else{
				CB_Toast.showText(getActivity(), "请输入搜索内容");
			}
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * Runs deferred loads on the looper of the thread that built the fragment, keyed by arg1: 0
	 * doctors for currDepartment, 1 common diseases, 2 banners, 3 departments. The loads in this
	 * class post 0 and 1.
	 */
	Handler	handler	=	new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:// 科室数据
				GetRecomondDoctors(currDepartment, currPage ,pageNum);
				break;
			case 1:// 疾病数据
				getCommonDisease();
				break;
			case 2:// banner 数据
				getBannerPic(false);
				break;
			case 3:
				initData();
				break;
			default:
				break;
			}
			
		};
	};
}

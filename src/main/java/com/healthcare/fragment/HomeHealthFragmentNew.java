/*
 * Builds a home screen from an inflated layout: a rotating banner pager, twelve common-disease
 * shortcuts, a horizontal department strip with a list of recommended doctors for the selected
 * department, and a search box. Loading starts at once if the network is up; otherwise a
 * connectivity receiver starts it on the first broadcast that reports an available network.
 * findViewById must run first, because it creates the shared Gson and loading dialog and binds the
 * views. Banners and departments are read from a local cache or fetched. Handler messages then
 * chain the later steps: message 1 loads the diseases and message 0 loads the doctors.
 */
package com.healthcare.fragment;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.activity.AnDiseasActivity;
import com.healthcare.activity.AnKeshiAvtivity;
import com.healthcare.activity.AnYiYuanActivity;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.HealthCareApplication;
import com.healthcare.activity.WEBGuideActivity;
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
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.NetworkUtils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.HorizontialListView;
import com.healthcare.views.MyListview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, item-click and editor-action listener. It is also the API
 * listener, but only for the recommended-doctor request; the other requests use anonymous
 * listeners.
 */
public class HomeHealthFragmentNew extends BaseFragment implements
		View.OnClickListener, ApiListener<String>, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {

	private DisplayImageOptions imageOptions;
	private DialogLoading dialog;
	private HorizontialListView mHorizontialListView;
	private Gson gson;
	private List<DepartChildrenEntity> mChildrenDepartChildrenEntities;
	private Fragment2HorzialAdapter mAdapter2;
	private View view;
	private MyListview mListView;

	/**
	 * Holds the ID of the selected department. It is set to the first entry when departments load
	 * and to the clicked entry in onItemClick.
	 */
	private int currDepartment;
	/**
	 * Starts at 1 and goes back to 1 on a department click or a new view. It is incremented only
	 * when the doctor list adapter is first created, so the first page moves it from 1 to 2.
	 */
	private int currPage = 1;
	/**
	 * Page size passed with every recommended-doctor request.
	 */
	private int pageNum = 10;
	private HomeFragmentListviewAdapter mListviewAdapter;
	private List<NewDoctorEntity> mNewDoctorEntities;
	/**
	 * Set true once a non-empty department list is bound, and recomputed from the list size on
	 * each item click.
	 */
	private boolean DepartScrollCanClick = false;
	private List<HomeXunDiseaseEntity> mDiseaseEntities;
	/**
	 * tvN shows the name of disease entry N-1, and onClick maps tvN back to GotoDoctor(N).
	 */
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11,
			tv12;
	private ClearEditText editClear;
	/**
	 * One ImageView per banner entity, in the same order as mBannerEntities, so one position
	 * modulo the size indexes both lists.
	 */
	private List<ImageView> images;
	private List<BannerEntity> mBannerEntities;
	private AutoScrollViewPager myPager;
	private MyPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_xunyi_new, null);
		// The receiver is registered on each view creation and unregistered in onDestroy.
		registerNetBroadCast();
		// With a network, the load runs now and the receiver has nothing left to do. Without one,
		// isNeedBroad asks the receiver to run the load later.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			isNeedBroad = false;
			getData();
		} else {
			isNeedBroad = true;
			CB_Toast.showText(getActivity(), "没有网络，请打开网络");
		}
		return view;
	}

	// 注册网络状况的广播
	private void registerNetBroadCast() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(myNetReceiver, mFilter);
	}

	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	/**
	 * True only while a load is waiting for a network. The receiver clears it after loading, so
	 * later connectivity changes do not bind and fetch again.
	 */
	private boolean isNeedBroad = false;

	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Connectivity broadcasts also arrive on disconnects, so the active network is checked
			// for availability before loading.
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				mConnectivityManager = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable() && isNeedBroad) {
					getData();
					isNeedBroad = false;
				}
			}
		}
	};

	/**
	 * Data loading actually begins inside findViewById, through getBannerPic and initData.
	 * Listeners are attached afterwards.
	 */
	private void getData() {
		findViewById();
		setListener();
	}

	/**
	 * Needs at least twelve entries; both callers pass only lists of exactly twelve. The click
	 * listeners are attached only here, so the disease views stay unclickable until a valid list
	 * arrives.
	 */
	private void setCommomDisease(List<HomeXunDiseaseEntity> entities) {
		tv1.setText(entities.get(0).getName());
		tv2.setText(entities.get(1).getName());
		tv3.setText(entities.get(2).getName());
		tv4.setText(entities.get(3).getName());
		tv5.setText(entities.get(4).getName());
		tv6.setText(entities.get(5).getName());
		tv7.setText(entities.get(6).getName());
		tv8.setText(entities.get(7).getName());
		tv9.setText(entities.get(8).getName());
		tv10.setText(entities.get(9).getName());
		tv11.setText(entities.get(10).getName());
		tv12.setText(entities.get(11).getName());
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

	// 获取常见的12种疾病
	private void getCommonDisease() {

		// A non-empty cached string skips the network. A cached list whose size is not twelve is
		// parsed but leaves the views untouched.
		String DiseaseInfo = UserIofoUtils.getDiseaseInfo(getActivity());
		if (DiseaseInfo != null && !"".equals(DiseaseInfo)) {
			mDiseaseEntities = gson.fromJson(DiseaseInfo,
					new TypeToken<List<HomeXunDiseaseEntity>>() {
					}.getType());

			if (mDiseaseEntities.size() == 12) {
				setCommomDisease(mDiseaseEntities);
			}

		} else {

			// The reply is a JSON object whose "value" string holds the disease list. A missing
			// key throws JSONException, which is printed and otherwise ignored.
			ApiUtil.getInstance(getActivity()).sendRequest(
					ApiRequest.QueryDisease(new ApiListener<String>() {

						@Override
						public void onResponse(String response, String tag) {

							// The loading dialog is shared by every request, so each response
							// dismisses it no matter which request showed it.
							dialog.dismiss();
							System.out.println("疾病信息---" + response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								String value = jsonObject.getString("value");
								if (value != null && !"".equals(value)) {
									mDiseaseEntities = gson
											.fromJson(
													value,
													new TypeToken<List<HomeXunDiseaseEntity>>() {
													}.getType());

									// The list is shown and cached only when it has exactly twelve
									// entries, so a reply of another size is requested again on
									// the next load.
									if (mDiseaseEntities.size() == 12) {

										setCommomDisease(mDiseaseEntities);
										System.out.println("存储疾病信息");
										UserIofoUtils.setDiseaseInfo(
												getActivity(), value);
									}

								} else {
									CB_Toast.showText(getActivity(), "常见疾病获取失败!");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onErrorResponse(VolleyError error,
								String tag) {
							dialog.dismiss();
							CB_Toast.showText(getActivity(), "常见疾病获取失败!");
						}
					}));
		}

	}

	@Override
	protected void findViewById() {
		// These options, built from the home_gou_banner drawable, are used for every banner image
		// load.
		imageOptions = HealthCareApplication
				.getImageOptions(R.drawable.home_gou_banner);
		editClear = (ClearEditText) view.findViewById(R.id.search_et_search);
		mHorizontialListView = (HorizontialListView) view
				.findViewById(R.id.fragment3_horzial);
		myPager = (AutoScrollViewPager) view.findViewById(R.id.myPager);
		tv1 = (TextView) view.findViewById(R.id.home_xun_disease1);
		tv2 = (TextView) view.findViewById(R.id.home_xun_disease2);
		tv3 = (TextView) view.findViewById(R.id.home_xun_disease3);
		tv4 = (TextView) view.findViewById(R.id.home_xun_disease4);
		tv5 = (TextView) view.findViewById(R.id.home_xun_disease5);
		tv6 = (TextView) view.findViewById(R.id.home_xun_disease6);
		tv7 = (TextView) view.findViewById(R.id.home_xun_disease7);
		tv8 = (TextView) view.findViewById(R.id.home_xun_disease8);
		tv9 = (TextView) view.findViewById(R.id.home_xun_disease9);
		tv10 = (TextView) view.findViewById(R.id.home_xun_disease10);
		tv11 = (TextView) view.findViewById(R.id.home_xun_disease11);
		tv12 = (TextView) view.findViewById(R.id.home_xun_disease12);
		mListView = (MyListview) view
				.findViewById(R.id.lv_home_fragment_xunxyi);
		mListView.setAdapter(null);
		// A new view starts as the first one did: the adapters and the page of an earlier view
		// are dropped.
		mAdapter2 = null; mListviewAdapter = null; currPage = 1;
		// Gson and the dialog are created before getBannerPic and initData, which use them at
		// once, and before any handler message that uses them later.
		gson = new Gson();
		dialog = new DialogLoading(getActivity());
		// Banners are loaded first. The banner path posts message 1, which requests the common
		// diseases, so a network banner request that fails requests no diseases on this load.
		getBannerPic();
		initData();
	}

	@Override
	protected void initData() {

		// A cached department list is used when present. The adapter-null guard means only the
		// first call after a new view binds the strip and posts message 0; later calls parse the
		// list but change nothing on screen.
		String HomeDepartInfo = UserIofoUtils.getHomeDepartInfo(getActivity());
		if (HomeDepartInfo != null && !"".equals(HomeDepartInfo)) {
			mChildrenDepartChildrenEntities = gson.fromJson(HomeDepartInfo,
					new TypeToken<List<DepartChildrenEntity>>() {
					}.getType());
			if (mChildrenDepartChildrenEntities.size() != 0) {
				if (mAdapter2 == null) {
					mAdapter2 = new Fragment2HorzialAdapter(getActivity(),
							mChildrenDepartChildrenEntities);
					mHorizontialListView.setAdapter(mAdapter2);
					currDepartment = mChildrenDepartChildrenEntities.get(0)
							.getID();
					DepartScrollCanClick = true;
					// Posting through the handler runs the doctor request after this method
					// returns, on the handler's thread.
					Message msg = handler.obtainMessage();
					msg.arg1 = 0;
					msg.sendToTarget();
				}
			}

		} else {

			// The success path here does not dismiss the dialog. On a non-empty list, the doctor
			// request started by message 0 dismisses it when it answers.
			dialog.show();
			ApiUtil.getInstance(getActivity()).sendRequest(
					ApiRequest.getDepartment2(new ApiListener<String>() {

						@Override
						public void onResponse(String response, String tag) {

							try {
								JSONObject jsonObject = new JSONObject(response);
								String value = jsonObject.getString("value");
								if (value != null && !"".equals(value)) {
									System.out.println("科室信息--" + value);

									mChildrenDepartChildrenEntities = gson
											.fromJson(
													value,
													new TypeToken<List<DepartChildrenEntity>>() {
													}.getType());
									if (mChildrenDepartChildrenEntities.size() != 0) {
										if (mAdapter2 == null) {
											mAdapter2 = new Fragment2HorzialAdapter(
													getActivity(),
													mChildrenDepartChildrenEntities);
											mHorizontialListView
													.setAdapter(mAdapter2);
											currDepartment = mChildrenDepartChildrenEntities
													.get(0).getID();
											DepartScrollCanClick = true;
											// The department list is cached only after a non-empty
											// list has been bound, so an empty reply is fetched
											// again on the next load.
											UserIofoUtils.setHomeDepartInfo(
													getActivity(), value);

											Message msg = handler
													.obtainMessage();
											msg.arg1 = 0;
											msg.sendToTarget();
										}
									}
								} else {
									CB_Toast.showText(getActivity(), "科室信息获取失败");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onErrorResponse(VolleyError error,
								String tag) {
							dialog.dismiss();
							CB_Toast.showText(getActivity(), "科室信息获取失败");
						}
					}));

		}

	}

	@Override
	protected void setListener() {
		// Only attaches listeners. The views must already be bound by findViewById, which getData
		// calls first.
		view.findViewById(R.id.rlFragYiyuan).setOnClickListener(this);
		view.findViewById(R.id.rlFragzhuanjia).setOnClickListener(this);
		view.findViewById(R.id.rlFragKeshi).setOnClickListener(this);
		view.findViewById(R.id.rlFragSelf).setOnClickListener(this);
		mHorizontialListView.setOnItemClickListener(this);
		editClear.setOnEditorActionListener(this);

	}

	/**
	 * Serves banner pages by folding every position onto the images field with a modulo. With
	 * three images, position 7 shows images.get(1) and links to mBannerEntities.get(1).
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Positions that fold onto the same index reuse one ImageView. Adding a view that
			// already has a parent throws, and the empty catch leaves the existing view in place.
			// A null images list also throws here and is caught.
			try {
				((ViewPager) container).addView(
						images.get(position % images.size()), 0);
			} catch (Exception e) {
			}
			if (images != null && images.size() != 0) {
				images.get(position % images.size()).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(getActivity(),
											WEBGuideActivity.class);
									// The banner at the same index supplies the link URL, passed
									// with From set to 11.
									intent.putExtra("webUrl",
											mBannerEntities.get(
													position % images.size())
													.getLinkUrl());
									intent.putExtra("From", 11);

									System.out.println("跳转成功----");
									startActivity(intent);
								} catch (Exception e) {
									System.out.println("失败----");
								}
							}
						});
				return images.get(position % images.size());
			}
			// Reached only when there are no images. The boxed 0 never matches a view in
			// isViewFromObject.
			return 0;
		}

		/**
		 * Views are never removed, so each ImageView stays attached to the pager after its first
		 * instantiation.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		/**
		 * One or two banners give that many fixed pages: with two, the pages beside the current one
		 * would fold onto the same view. Any other count reports Integer.MAX_VALUE pages, so the
		 * pager can keep scrolling forward while every position is folded back onto the image list
		 * with a modulo.
		 */
		@Override
		public int getCount() {
			if (images != null && images.size() <= 2) {
				return images.size();
			}
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

	}

	/**
	 * The adapter reads the images field, not this argument. Callers fill that field before
	 * calling.
	 */
	private void initViewPager(List<ImageView> list) {
		pagerAdapter = new MyPagerAdapter();
		myPager.setAdapter(pagerAdapter);
		myPager.setCurrentItem(0);
		// The auto-scroll settings are applied and scrolling is started on a separate thread,
		// after the adapter is set above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				myPager.setInterval(2000);
				myPager.setDirection(1);
				myPager.setCycle(true);
				myPager.setAutoScrollDurationFactor(3);
				// 当用户开始滑动时取消自动滚动
				myPager.setStopScrollWhenTouch(true);
				myPager.setBorderAnimation(true);
				myPager.startAutoScroll();

			}
		}).start();
	}

	// 获取轮播图
	private void getBannerPic() {

		// The cached string is the full response body saved by the network branch, so it parses as
		// a Banner.
		String BannerInfo = UserIofoUtils.GetBannerInfo(getActivity());
		if (BannerInfo != null && !"".equals(BannerInfo)) {
			System.out.println("本地获取banner");
			Banner banner = gson.fromJson(BannerInfo, Banner.class);

			if (banner.getData().size() != 0) {
				mBannerEntities = banner.getData();
				images = new ArrayList<ImageView>();
				if (images != null) {
					images.clear();
				}
				try {
					for (int i = 0; i < mBannerEntities.size(); i++) {
						System.out.println(i);
						ImageView iv = new ImageView(getActivity());
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader
								.getInstance()
								.displayImage(
										mBannerEntities.get(i).getImageUrl(),
										iv, imageOptions);
						images.add(iv);
					}

					// The sizes match whenever the loop finishes without throwing. Then the pager
					// is built and message 1 starts the common-disease load.
					if (images.size() == mBannerEntities.size()) {
						initViewPager(images);
						Message msg = handler.obtainMessage();
						msg.arg1 = 1;
						msg.sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			System.out.println("网络获取banner");
			dialog.show();
			ApiUtil.getInstance(getActivity()).sendRequest(
					ApiRequest.getBaners("2",
							new ApiListener<String>() {

								@Override
								public void onErrorResponse(VolleyError error,
										String tag) {
									dialog.dismiss();
								}

								@Override
								public void onResponse(String response,
										String tag) {
									System.out.println("寻医banner数据------"
											+ response);
									// Message 1 is posted before the body is parsed, so any
									// successful response starts the disease load, even one with
									// no banners.
									Message msg = handler.obtainMessage();
									msg.arg1 = 1;
									msg.sendToTarget();
									Banner banner = gson.fromJson(response,
											Banner.class);

									if (banner.getData().size() == 0) {
										dialog.dismiss();
									} else {
										dialog.dismiss();
										// The whole response body is cached, and only with banners, so
										// a later load asks again after an empty reply. The cached
										// branch parses that same string as a Banner, so the stored
										// format must stay the full body.
										UserIofoUtils.SetBannerInfo(getActivity(),
												response);
										mBannerEntities = banner.getData();
										System.out.println("数据大小---"
												+ mBannerEntities.size());
										images = new ArrayList<ImageView>();
										if (images != null) {
											images.clear();
										}
										try {
											for (int i = 0; i < mBannerEntities
													.size(); i++) {
												System.out.println(i);
												ImageView iv = new ImageView(
														getActivity());
												iv.setScaleType(ImageView.ScaleType.FIT_XY);
												ImageLoader
														.getInstance()
														.displayImage(
																mBannerEntities
																		.get(i)
																		.getImageUrl(),
																iv,
																imageOptions);
												images.add(iv);
											}

											if (images.size() == mBannerEntities
													.size()) {
												initViewPager(images);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}));
		}

	}

	@Override
	public void onStop() {
		// myPager stays null until findViewById runs, which without a network waits for the
		// connectivity broadcast. Hence the null checks in these lifecycle methods.
		if (myPager != null) {
			myPager.stopAutoScroll();

		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scrolling stops in onPause and onStop and restarts here, so the pager only scrolls while
		// the fragment is resumed.
		if (myPager != null) {
			myPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		if (myPager != null) {
			myPager.stopAutoScroll();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myNetReceiver != null) {
			getActivity().unregisterReceiver(myNetReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on view ID: the three entry panels open their activities, and disease views 1
		// to 12 pass their 1-based index to GotoDoctor.
		switch (v.getId()) {
		case R.id.rlFragYiyuan:
			intent = new Intent(getActivity(), AnYiYuanActivity.class);
			startActivity(intent);
			break;
		case R.id.rlFragKeshi:
			intent = new Intent(getActivity(), AnKeshiAvtivity.class);
			startActivity(intent);
			break;
		case R.id.rlFragzhuanjia:
			intent = new Intent(getActivity(), AnZhuanJiaActivity.class);
			startActivity(intent);
			break;
		case R.id.home_xun_disease1:
			GotoDoctor(1);
			break;
		case R.id.home_xun_disease2:
			GotoDoctor(2);
			break;
		case R.id.home_xun_disease3:
			GotoDoctor(3);
			break;
		case R.id.home_xun_disease4:
			GotoDoctor(4);
			break;
		case R.id.home_xun_disease5:
			GotoDoctor(5);
			break;
		case R.id.home_xun_disease6:
			GotoDoctor(6);
			break;
		case R.id.home_xun_disease7:
			GotoDoctor(7);
			break;
		case R.id.home_xun_disease8:
			GotoDoctor(8);
			break;
		case R.id.home_xun_disease9:
			GotoDoctor(9);

			break;
		case R.id.home_xun_disease10:
			GotoDoctor(10);
			break;
		case R.id.home_xun_disease11:
			GotoDoctor(11);
			break;
		case R.id.home_xun_disease12:
			GotoDoctor(12);
			break;

		default:
			break;
		}

	}

	/**
	 * i is 1-based: tapping tv3 calls GotoDoctor(3), which reads mDiseaseEntities.get(2) and sends
	 * its name as the "Name" extra.
	 */
	private void GotoDoctor(int i) {
		Intent intent4 = new Intent(getActivity(), AnDiseasActivity.class);
		intent4.putExtra("Name", mDiseaseEntities.get(i - 1)
				.getName());
		startActivity(intent4);
	}

	// 获取科室下的推荐名医
	public void GetRecomondDoctors(int DepartmentId, int PageIndex, int PageSize) {
		dialog.show();
		ApiUtil.getInstance(getActivity()).sendRequest(
				ApiRequest.RecomondDoctors(DepartmentId, PageIndex, PageSize, this));

	}

	/**
	 * Handles recommended-doctor replies only. Code 0 marks success, and the "Data" string holds
	 * the list; null, an empty string and "[]" all count as no doctors.
	 */
	@Override
	public void onResponse(String result, String tag) {
		System.out.println("寻医名医推荐---" + result);

		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("Code");
			if (code == 0) {
				String data = jsonObject.getString("Data");
				dialog.dismiss();
				if (data != null && !"".equals(data) && !"[]".equals(data)) {
					mNewDoctorEntities = gson.fromJson(data,
							new TypeToken<List<NewDoctorEntity>>() {
							}.getType());
					// On the first non-empty page the adapter is created and currPage moves from 1
					// to 2. Later replies reuse the adapter, passing the new list to upDateAdapter
					// with the flag true.
					if (mNewDoctorEntities.size() != 0) {
						if (mListviewAdapter == null) {
							mListviewAdapter = new HomeFragmentListviewAdapter(
									getActivity(), mNewDoctorEntities);
							mListView.setAdapter(mListviewAdapter);
							++currPage;
						} else {
							mListviewAdapter.upDateAdapter(true,
									mNewDoctorEntities);
						}
					} else {
						CB_Toast.showText(getActivity(), "该科室下没有医生");
					}
				} else {
					// An empty reply clears the doctor list in place and refreshes the adapter, so
					// the previous department's doctors disappear.
					if (mNewDoctorEntities != null) {
						mNewDoctorEntities.clear();
						mListviewAdapter.upDateAdapter(true, mNewDoctorEntities);
					}
					CB_Toast.showText(getActivity(), "该科室下没有医生");
				}
			} else {
				// A non-zero Code only hides the dialog and leaves the list as it was.
				dialog.dismiss();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		dialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The flag is recomputed from the list size on every click. Clicking position 2 marks that
		// item selected, takes the ID of entry 2, and requests page 1 with ten doctors.
		DepartScrollCanClick = mChildrenDepartChildrenEntities.size() != 0;
		if (DepartScrollCanClick) {
			mHorizontialListView.setSelected(true);
			mHorizontialListView.setSelection(position);
			mAdapter2.setSelectedPosition(position);
			mAdapter2.notifyDataSetInvalidated();
			currDepartment = mChildrenDepartChildrenEntities.get(position)
					.getID();
			// currPage goes back to 1 while the adapter already exists, so later responses do not
			// increment it again.
			currPage = 1;
			GetRecomondDoctors(currDepartment, currPage, pageNum);
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled. Non-empty text opens AnZhuanJiaActivity with From set
		// to 1 and the text as KEY, then clears the box. Returning false reports the action as not
		// consumed.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH: // 搜索
			String keyName = editClear.getText().toString();
			if (keyName != null && !"".equals(keyName)) {
				Intent intent = new Intent(getActivity(),
						AnZhuanJiaActivity.class);
				intent.putExtra("From", 1);
				intent.putExtra("KEY", keyName);
				startActivity(intent);
				editClear.getText().clear();
			} else {
				CB_Toast.showText(getActivity(), "请输入搜索内容");
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
	 * arg1 picks the step: 0 loads doctors for the current department and page, 1 loads common
	 * diseases, 2 loads banners, and 3 loads departments.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				// 加载当前科室下的名医
				GetRecomondDoctors(currDepartment, currPage, pageNum);
				break;
			case 1:
				getCommonDisease();
				break;

			case 2:
				getBannerPic();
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

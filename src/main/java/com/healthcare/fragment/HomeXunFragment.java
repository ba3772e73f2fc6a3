/*
 * Builds the doctor-finding home screen: a list whose header holds a search box, an auto-scrolling
 * banner, twelve disease shortcuts and a horizontal department strip, with doctor rows below.
 * findViewById sends the banner request, and each network reply posts a message to the handler,
 * whose arg1 (1, then 3, then 0) starts the next request, so the steps run one after another.
 * currDepartment, currPage and loadMore are shared between the department click, the load-more
 * listener and the doctor reply, and tell that reply which department and page it belongs to and
 * whether to add or replace rows. Header tiles and disease labels open other activities, and
 * banner taps open a web page with the banner's link.
 */
package com.healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.DragListView;
import com.healthcare.views.DragListViewListener;
import com.healthcare.views.HorizontialListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home doctor-finding screen. Loading is a fixed chain: banner, then common diseases, then
 * departments, then the doctor list for the first department. A failed request, or no
 * departments, ends the chain.
 */
public class HomeXunFragment extends BaseFragment implements View.OnClickListener,ApiListener<String>,AdapterView.OnItemClickListener{
	private View view;
	private View headviwView;
	private HorizontialListView mHorizontialListView;//科室的HorizontialListView
	private AutoScrollViewPager myPager;
	private List<ImageView> images;
	private LinearLayout ovalLayout;
	private Gson gson;
	private MyPagerAdapter pagerAdapter;
	private DisplayImageOptions imageOptions;
	private DialogLoading dialog;
	private ClearEditText search;//搜索框

	private DragListView mListView;

	private List<DepartChildrenEntity> mChildrenDepartChildrenEntities;//科室titile数据源
	private List<NewDoctorEntity> mNewDoctorEntities;//显示的专家list
	private List<HomeXunDiseaseEntity> mDiseaseEntities;//常见疾病数据源
	private List<BannerEntity> mBannerEntities;
	private HomeFragmentListviewAdapter mListviewAdapter;
	private Fragment2HorzialAdapter mAdapter2;
	/**
	 * Set to the first department's ID by initData and to the tapped department's ID by
	 * onItemClick; the handler and onLoadMore both request doctors for it.
	 */
	private int currDepartment;//当前科室ID
	/**
	 * Next page to request, not the page on screen: each non-empty doctor reply increments it and
	 * a department tap resets it to 1. Example: the first load asks for page 1 and leaves 2, so
	 * the next load-more asks for page 2.
	 */
	private int currPage =1;//当前界面的下标
	private	int pageNum=10;//每页显示的条数
	private List<View> mList2;//查询的上下拉的控件
	/**
	 * Set just before a load-more request and read by onResponse to choose the load-more branch;
	 * while true, further load-more gestures send nothing.
	 */
	private boolean loadMore = false;//上拉加起为ture 下拉刷新为false
	/**
	 * Recomputed from the department list size on every tap, so the value set in initData is
	 * overwritten before it is read.
	 */
	private boolean DepartScrollCanClick  = false ;//科室是否可以点击
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_fragment_xunyi2, null);
		// initData is not called here: the banner reply starts the chain that runs it.
		findViewById();
		setListener();
		return view;
	}

	/**
	 * Pull-to-refresh is disabled in findViewById, so only onLoadMore does any work.
	 */
	DragListViewListener lv_shou_ye_listener= new DragListViewListener() {
		@Override
		public void onRefresh(){

		}
		@Override
		public void onLoadMore(){
			// Lets only one load-more request run at a time; onResponse clears the flag when rows
			// come back or the page is empty.
			if (!loadMore) {
				loadMore = true;
				// The footer is reset at once instead of waiting for the reply.
				mListView.stopLoadMore();
				getDoctorData(0, 0, currDepartment, currPage, 10);
			}
		}
	};
	/**
	 * Runs each chain step on the thread that created the fragment, keyed by arg1: 1 loads
	 * diseases, 3 loads departments, 0 loads doctors; other values are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				getDoctorData(0, 0, currDepartment,currPage, 10);
				break;
			case 1:
				getCommonDisease();
				break;
			case 3:
				initData();
				break;
			default:
				break;
			}
		}};
		/**
		 * Reads entries 0 to 11, so the list must hold at least twelve items; the caller passes
		 * only a list of exactly twelve. Click listeners are attached only here, so the labels
		 * respond only after such a list has arrived.
		 */
		private void setCommomDisease(List<HomeXunDiseaseEntity> mDiseaseEntities2) {
			((TextView)headviwView.findViewById(R.id.home_xun_disease1)).setText(mDiseaseEntities2.get(0).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease2)).setText(mDiseaseEntities2.get(1).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease3)).setText(mDiseaseEntities2.get(2).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease4)).setText(mDiseaseEntities2.get(3).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease5)).setText(mDiseaseEntities2.get(4).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease6)).setText(mDiseaseEntities2.get(5).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease7)).setText(mDiseaseEntities2.get(6).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease8)).setText(mDiseaseEntities2.get(7).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease9)).setText(mDiseaseEntities2.get(8).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease10)).setText(mDiseaseEntities2.get(9).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease11)).setText(mDiseaseEntities2.get(10).getName());
			((TextView)headviwView.findViewById(R.id.home_xun_disease12)).setText(mDiseaseEntities2.get(11).getName());
			// Every label routes to onClick, which maps label n to GotoDoctor(n).
			headviwView.findViewById(R.id.home_xun_disease1).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease2).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease3).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease4).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease5).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease6).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease7).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease8).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease9).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease10).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease11).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease12).setOnClickListener(this);
			headviwView.findViewById(R.id.home_xun_disease1).setClickable(true);



			headviwView.findViewById(R.id.home_xun_disease2).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease3).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease4).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease5).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease6).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease7).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease8).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease9).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease10).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease11).setClickable(true);

			headviwView.findViewById(R.id.home_xun_disease12).setClickable(true);
			
		}
		/**
		 * The reply's "value" field holds the disease list as JSON text. An empty value, a request
		 * error or a JSONException ends the chain here.
		 */
		private void getCommonDisease() {
			ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.QueryDisease(new ApiListener<String>() {
				@Override
				public void onResponse(String response, String tag) {
					try {
						JSONObject obj = new JSONObject(response);
						String value = obj.getString("value");
						if (value!=null&&!"".equals(value)) {
							mDiseaseEntities =gson.fromJson(value, new TypeToken<List<HomeXunDiseaseEntity>>() {}.getType());
							// Only a list of exactly 12 fills the twelve fixed labels. Any
							// count continues the chain to the departments and doctors.
							if (mDiseaseEntities.size()==12) {
								setCommomDisease(mDiseaseEntities);
							}
							// arg1 3 makes the handler call initData for the departments.
							Message msg = handler.obtainMessage();
							msg.arg1 = 3;
							msg.sendToTarget();
						}else{
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onErrorResponse(VolleyError error, String tag) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}));
		}
		@Override
		protected void findViewById() {
			// Options passed to every banner ImageLoader call.
			imageOptions = HealthCareApplication.getImageOptions(R.drawable.home_gou_banner);
			
			// The header is inflated on its own and added as a list header, so it scrolls with the
			// doctor rows.
			headviwView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xun, null);
			search = (ClearEditText) headviwView.findViewById(R.id.search_et_search);
			mHorizontialListView = (HorizontialListView) headviwView.findViewById(R.id.fragment3_horzial);
			myPager = (AutoScrollViewPager) headviwView.findViewById(R.id.myPager);

			mListView =(DragListView) view.findViewById(R.id.lv_home_fragment_xunxyi);
			// Both pull actions start off; onItemClick turns load-more on after a department is
			// chosen.
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			mListView.setDragListViewListener(lv_shou_ye_listener);
			mListView.setAdapter(null);
			mListView.addHeaderView(headviwView,null,true);
			// gson and dialog must exist before getBannerPic, which shows the dialog and parses
			// with gson in its callbacks.
			gson = new Gson();
			dialog = new DialogLoading(getActivity());
			getBannerPic();



		}
		@Override
		protected void initData() {
			// Requests the department list. The strip adapter is built only when mAdapter2 is
			// null, so a later reply with departments neither rebuilds the strip nor starts a
			// doctor request.
			ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.getDepartment2( new ApiListener<String>() {
				@Override
				public void onResponse(String response, String tag) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String value = jsonObject.getString("value");
						if (value != null && !"".equals(value)) {
							mChildrenDepartChildrenEntities = gson.fromJson(value,
									new TypeToken<List<DepartChildrenEntity>>() {}.getType());
							if (mChildrenDepartChildrenEntities.size() != 0) {
								if(null == mAdapter2){
								mAdapter2 = new Fragment2HorzialAdapter(getActivity(), mChildrenDepartChildrenEntities);
								mHorizontialListView.setAdapter(mAdapter2);
								// The first department becomes current and its doctors are
								// requested through the handler with arg1 0.
								currDepartment = mChildrenDepartChildrenEntities.get(0).getID();
								DepartScrollCanClick  = true ;
								Message msg = handler.obtainMessage();
								msg.arg1 = 0;
								msg.sendToTarget();}
								
							} else if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} else {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}

						}
					}  catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onErrorResponse(VolleyError error, String tag) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}));
		}
		@Override
		protected void setListener() {
			// The four header tiles share onClick with the disease labels.
			headviwView.findViewById(R.id.rlFragYiyuan).setOnClickListener(this);
			headviwView.findViewById(R.id.rlFragzhuanjia).setOnClickListener(this);
			headviwView.findViewById(R.id.rlFragKeshi).setOnClickListener(this);
			headviwView.findViewById(R.id.rlFragSelf).setOnClickListener(this);
			mHorizontialListView.setOnItemClickListener(this);
			
			
		}

		/**
		 * The adapter reads the images field directly.
		 */
		private void initViewPager(List<ImageView> list){
			pagerAdapter = new MyPagerAdapter();
			//绑定adapter
			myPager.setAdapter(pagerAdapter);
			myPager.setCurrentItem(0);
			// Configures auto-scroll: interval 2000 ms, direction 1, cycling on, scroll duration
			// factor 3.0, paused while touched, with the border animation on, then starts it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					myPager.setInterval(2000);
					myPager.setDirection(1);
					myPager.setCycle(true);

					myPager.setAutoScrollDurationFactor(3.0);

					myPager.setStopScrollWhenTouch(true);

					myPager.setBorderAnimation(true);
					myPager.startAutoScroll();

				}
			}).start();
		}

		/**
		 * Banner request. Its reply, with banners or without, starts the rest of the chain.
		 */
		private void getBannerPic() {
			// The dialog stays up until a failure, an empty result or the doctor reply dismisses
			// it.
			dialog.show();
			ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.getBaners("2", new ApiListener<String>() {
				@Override
				public void onErrorResponse(VolleyError error, String tag) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				@Override
				public void onResponse(String response, String tag) {
					System.out.println("寻医banner数据------"+response);
					// Unlike the other replies, the whole response is parsed as a Banner, not a
					// "value" field.
					Banner	banner = gson.fromJson(response, Banner.class);
					// An empty banner list shows no pager, and the chain goes on to the diseases.
					if(banner.getData().size()==0){
						System.out.println("数据为空------");
						if(dialog.isShowing()){
							dialog.dismiss();
						}
						Message msg = handler.obtainMessage();
						msg.arg1 = 1;
						msg.sendToTarget();
					}
					else{
					mBannerEntities=banner.getData();
					System.out.println("数据大小---"+mBannerEntities.size());
					images = new ArrayList<ImageView>() ;
					if (images!=null) {
						images.clear();
					}
					try {
						// One ImageView per banner; ImageLoader fills each view when its image
						// loads.
						for (int i = 0; i < mBannerEntities.size(); i++) {
							System.out.println(i);
							ImageView iv = new ImageView(getActivity());
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(mBannerEntities.get(i).getImageUrl(), iv, imageOptions);
							images.add(iv);
						}
						// Reached only if the loop finished without an exception; an exception
						// skips the pager and the disease request, ending the chain.
						if(images.size()==mBannerEntities.size()){
							initViewPager(images);
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							msg.sendToTarget();		
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					}
				}
			}));
		}


		@Override
		public void onStop() {
			// Auto-scroll is stopped while the screen is not visible and started again in
			// onResume.
			if (myPager!=null) {
				myPager.stopAutoScroll();
			}
			super.onStop();
		}
		@Override
		public void onResume() {
			super.onResume();
			if (myPager!=null) {
				myPager.startAutoScroll();
			}
		}
		@Override
		public void onPause() {
			if (myPager!=null) {
				myPager.stopAutoScroll();
			}
			super.onPause();
		}


		/**
		 * Tile taps open the hospital, department or expert search; disease labels open the
		 * disease screen for their entry.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rlFragYiyuan:
			case R.id.fragment2_iv_yiyuan:
				Intent intent = new Intent(getActivity(), AnYiYuanActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rlFragKeshi:
				Intent intent1 = new Intent(getActivity(), AnKeshiAvtivity.class);
				getActivity().startActivity(intent1);
				break;
			//专家
			case R.id.rlFragzhuanjia:
				Intent intent3 = new Intent(getActivity(), AnZhuanJiaActivity.class);
				getActivity().startActivity(intent3);
				break;
			case R.id.home_xun_disease1: GotoDoctor(1); break;
			case R.id.home_xun_disease2: GotoDoctor(2); break;
			case R.id.home_xun_disease3: GotoDoctor(3); break;
			case R.id.home_xun_disease4: GotoDoctor(4); break;
			case R.id.home_xun_disease5: GotoDoctor(5); break;
			case R.id.home_xun_disease6: GotoDoctor(6); break;
			case R.id.home_xun_disease7: GotoDoctor(7); break;
			case R.id.home_xun_disease8: GotoDoctor(8); break;
			case R.id.home_xun_disease9: GotoDoctor(9); break;
			case R.id.home_xun_disease10: GotoDoctor(10); break;
			case R.id.home_xun_disease11: GotoDoctor(11); break;
			case R.id.home_xun_disease12: GotoDoctor(12); break;


			default:
				break;
			}   
		}
		
		/**
		 * index is 1-based: label n shows entry n-1, whose name is passed as the "Name" extra.
		 * Reachable only after setCommomDisease has attached the listeners.
		 */
		private void GotoDoctor(int index){
			Intent intent = new Intent(getActivity(),
					AnDiseasActivity.class);
			intent.putExtra("Name", mDiseaseEntities.get(index - 1).getName());
			getActivity().startActivity(intent);
		}
		
		/**
		 * 根据科室ID查询出来的数据
		 */
		private void getDoctorData(
				int JobLevels,// 上医级别
				int HospitalLevel,// 医院级别
				int DepartmentId,// 科室
				int PageIndex,// 第几页
				int PageSize// 每页显示条数
				){
			// Job and hospital levels are sent as 0 and the fourth argument as an empty string;
			// this fragment is the listener, so the reply lands in onResponse below.
			ApiUtil.getInstance(getActivity())
			.sendRequest(
					ApiRequest.QueryDoctors(JobLevels,
							HospitalLevel, DepartmentId, "", PageIndex,
							PageSize,this));
		}
		/**
		 * Doctor reply: "Code" 0 with a non-empty "Data" list fills the list; any other code shows
		 * the server's "Message".
		 */
		@Override
		public void onResponse(String result, String tag) {
			System.out.println("按专家新数据---"+result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("Code");
				String data = jsonObject.getString("Data");
				if (code == 0&&!data.equals("")&&data!=null) {
					mNewDoctorEntities = gson.fromJson(data, new TypeToken<List<NewDoctorEntity>>() {}.getType());
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if(mNewDoctorEntities.size()!=0){
						// The first non-empty reply creates the adapter and moves currPage from 1
						// to 2.
						if (mListviewAdapter==null) {
							mListviewAdapter=new HomeFragmentListviewAdapter(getActivity(), mNewDoctorEntities);
							mListView.setAdapter(mListviewAdapter);
							currPage++;
							System.out.println("当前界面下标----"+currPage);
						}else if (loadMore) {
							// Load-more path: false passed with the new page, then the flag is
							// cleared and the page advanced.
							mListviewAdapter.upDateAdapter(false, mNewDoctorEntities);
							loadMore=false;
							currPage++;
							System.out.println("当前界面下标----"+currPage);
						}else{
							// Any other result replaces the rows (true) with page 1, so the next page is 2.
							// This is the path taken after choosing another department.
							mListviewAdapter.upDateAdapter(true, mNewDoctorEntities);
							currPage++;
							loadMore=false;
							System.out.println("当前界面下标----"+currPage);
						}
						
						
						
					}else{
						// An empty page during load-more turns load-more off; an empty result
						// otherwise leaves the current rows in place and shows a toast.
						if (loadMore) {
							mListView.setPullLoadEnable(false);
							loadMore=false;
							CB_Toast.showText(getActivity(), "没有更多了!");
						}else{
							CB_Toast.showText(getActivity(), "没有找到哦!");
						}
						
						
						
					}

				} else {
					CB_Toast.showText(getActivity(), jsonObject.getString("Message"));
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		@Override
		public void onErrorResponse(VolleyError error, String tag) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}
		/**
		 * The count is Integer.MAX_VALUE so the banner cycles without end. One or two images give
		 * a count of 1 or 2, since every position shares the view of its remainder and the pages
		 * beside the current one would then share a view; the auto scroll still cycles them.
		 */
		private class MyPagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				return images == null||images.size()>2?
						Integer.MAX_VALUE : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				// instantiateItem returns the ImageView itself, so identity matches a page to its
				// view.
				return view == obj;

			}

			/**
			 * Views are never removed. instantiateItem adds the same ImageView again for each
			 * position sharing its remainder; the empty catch absorbs the IllegalStateException
			 * addView throws when that view already has a parent.
			 */
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				try {
					((ViewPager) container).addView(images.get(position
							% images.size()), 0);
				} catch (Exception e) {
				}

				// With no images the get above has already failed inside the try, and 0 is
				// returned as the page object.
				if (images == null||images.size()==0) {
					return 0;
				}
				// The listener is replaced on each instantiation; the captured position maps by
				// remainder to a banner entry. Example: three banners and position 7 give 7 % 3 =
				// 1, the second banner's link, sent with "From" 11.
				images.get(position % images.size()).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(getActivity(),
									WEBGuideActivity.class);
							intent.putExtra("webUrl", mBannerEntities.get(position
									% images.size()).getLinkUrl());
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

		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Throws if a department is tapped before the department reply has set the list.
			DepartScrollCanClick  =(mChildrenDepartChildrenEntities.size() != 0) ? true:false;
			
			
			if (DepartScrollCanClick) {
				mHorizontialListView.setSelected(true);
				mHorizontialListView.setSelection(position);
				mAdapter2.setSelectedPosition(position);
				mAdapter2.notifyDataSetInvalidated();
				// A department tap turns load-more on and restarts at page 1; since loadMore is
				// false, the reply takes the replace branch.
				mListView.setPullLoadEnable(true);
				currDepartment = mChildrenDepartChildrenEntities.get(position).getID();
				currPage =1;
				getDoctorData(0, 0, currDepartment,currPage, 10);
			}
			
		}

	}

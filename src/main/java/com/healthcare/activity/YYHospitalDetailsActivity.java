/*
 * Shows one hospital's details, passed in as the serialized "Hospital" extra, together with a
 * horizontal list of its doctors loaded from the network and three switchable tabs of fragments.
 * initActivity registers a payment-success receiver and reads the entity into the static mEntity.
 * It then builds the views and the fragment Bundle in initView and initData, requests the doctor
 * list, and adds the doctor tab fragment. Responses arrive through onResponse and onErrorResponse,
 * since the class is its own ApiListener. Tab clicks go through ChangeFragment, which recolors the
 * tab titles, then hides every created fragment before showing or lazily adding the chosen one.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.RecyclerViewAdapter;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.fragment.BaseFragment;
import com.healthcare.fragment.JianjieFragment;
import com.healthcare.fragment.KeshiFragment;
import com.healthcare.fragment.ZhuanjiaFragment;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableUrl;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院详情
 * 
 *
 */
public class YYHospitalDetailsActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickLitener ,View.OnClickListener, ApiListener<String>{
	
	/**
	 * tvCurrent points at the highlighted tab title; it is first set in initFragment and must be
	 * non-null before changeTitle runs.
	 */
	private TextView tvKeshi,tvZhuanjia,tvJianjie,tvCurrent;
	private ImageView ivPicture;

	private RecyclerView mRecyclerView;
	private RelativeLayout rlUpdate,rlGohere;
	private RecyclerViewAdapter mAdapter;
	private DisplayImageOptions imageOptions;
	private List<Integer> mDatas;
	private List<NewDoctorEntity> mDoctor;
	private Bundle bundle;
	private DialogLoading dialog;
	private Gson gson;
	public FragmentManager fragmentManager;
	/**
	 * Each tab fragment is created on its first selection and kept afterwards; null means that tab
	 * has not been shown yet.
	 */
	private BaseFragment KeshiFragment;
	private BaseFragment ZhuanjiaFragment;
	private BaseFragment JianjieFragment;
	private static LinearLayout llFragment;
	private static LinearLayout rlTitle;
	/**
	 * Static and public, so one value is shared across instances; initData and the Bundle read it
	 * after initActivity sets it.
	 */
	public static NewHospitalEntity mEntity;
	private int HospitalID=-1;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_hospital_details2);
		/*
		 * 接收支付成功的广播
		 */
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		// Registered through the local broadcast helper and unregistered in onDestroy with the
		// same receiver object.
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter);
		mEntity=(NewHospitalEntity) getIntent().getSerializableExtra("Hospital");
		// The "Hospital" extra must be present; without it mEntity is null and this call throws.
		HospitalID=mEntity.getID();
		System.out.println("医院详情ID"+HospitalID);
		// initView must run before the request and before initFragment. It creates dialog, which
		// getHospitalZhuanJia shows, and through initData it builds the bundle the fragment
		// receives.
		initView();
		setListener();
		// HospitalID is -1 here only when the entity's own ID is -1, and then no doctor list is
		// requested.
		if(HospitalID!=-1)
			getHospitalZhuanJia(1, HospitalID);
		initFragment();
	}

	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent==null)
				return;
			// Any payment-success broadcast that arrives while this screen is registered closes
			// it.
			if(TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")){
				System.out.println("接收到支付成功返回的通知");
				finish();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}
	

	/**
	 * 网络请求 获取专家排行
	 */
	private void getHospitalZhuanJia(int pageIndex,int hospitalID){
		// The loading dialog is dismissed by the response handlers below.
		dialog.show();
		// The request takes the hospital ID first and pageIndex second, the reverse of this method's
		// own parameters.
		ApiUtil.getInstance(this).sendRequest(ApiRequest.GetHospitalZhuanJia(hospitalID, pageIndex, 4, this));
	}
	/**
	 * 创建时默认是专家Fragment
	 */
	private void initFragment() {
		fragmentManager=getSupportFragmentManager();
		ZhuanjiaFragment=new ZhuanjiaFragment();
		ZhuanjiaFragment.setArguments(bundle);
		// The doctor tab is the default: it is added directly and its title highlighted, without
		// going through changeBottom.
		fragmentManager.beginTransaction().add(R.id.ll_fragment2, ZhuanjiaFragment).commit();
		tvCurrent=tvZhuanjia;
		tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		//右侧按钮
		findViewById(R.id.rl_you).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YYHospitalDetailsActivity.this,AnZhuanJiaActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		initTitleOne("医院详情", true, 0);

		rlTitle=(LinearLayout) findViewById(R.id.rl_title);
		llFragment=(LinearLayout) findViewById(R.id.ll_fragment2);
		gson=new Gson();
		dialog=new DialogLoading(this);
		
		tvKeshi=(TextView) findViewById(R.id.tv_keshi);
		tvZhuanjia=(TextView) findViewById(R.id.tv_zhuanjia);
		tvJianjie=(TextView) findViewById(R.id.tv_jianjie);
		
		rlUpdate=(RelativeLayout) findViewById(R.id.rl_activity_detail_update);
		ivPicture=(ImageView) findViewById(R.id.iv_activity_hospital_details);
		
		mRecyclerView=(RecyclerView) findViewById(R.id.recycleview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// Horizontal, so the doctor list scrolls sideways.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); 
		mRecyclerView.setLayoutManager(linearLayoutManager);
		initData();
	}

	/**
	 * 填充数据
	 */
	private void initData() {
		bundle=new Bundle();
		// These three keys are the arguments every tab fragment receives.
		bundle.putInt("hospitalID", mEntity.getID());
		bundle.putString("hospitalDes", mEntity.getDescription());
		bundle.putSerializable("HospitalEntity", mEntity);
		((TextView) findViewById(R.id.tv_name_activity_hospital_details)).setText(mEntity.getName());
		// Maps the level to a label. Values 1 to 4 give their grade, with level 3 shown as the
		// fuller grade for one specific hospital name and as the plain third grade otherwise. Any
		// other value, for example 0, shows the unknown label.
		int level=mEntity.getHospitalLevel();
		if(level==1)
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("一级");
		else if(level==2)
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("二级");
		else if(level==3){
			if(mEntity.getName().equals("中国石油天然气集团公司中心医院"))
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("三级甲等");
		else
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("三级");
		}
		else if(level==4)
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("四级");
		else
			((TextView)findViewById(R.id.tv_level_activity_hospital_details)).setText("未知");
		((TextView)findViewById(R.id.tv_zone_activity_hospital_details)).setText(mEntity.getViewCount()+"");
		((TextView)findViewById(R.id.tv_distance_activity_hospital_details)).setText("2.3km");
		// The picture address is the shared picture base URL followed by the entity's relative
		// picUrl, shown with options built on the yiyuan drawable; the distance label above is
		// fixed text.
		imageOptions=HealthCareApplication.getImageOptions(R.drawable.yiyuan);

		ImageLoader.getInstance().displayImage(
				GloableUrl.PictureUrl + mEntity.getPicUrl(), ivPicture,
				imageOptions);
	}

	@Override
	public void onItemClick(View view, int position) {
		// Starts the doctor detail screen without any doctor extras; the adapter created in
		// onResponse is given its own listener.
		startActivity(YYZhuanjiaDetailsActivity.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 根据点击的控件，来切换Fragment 和 title
	 * @param v view
	 */
	public void ChangeFragment(View v) {
		// Title first, then fragment. Both switch on the clicked view's ID, so v must be one of
		// the three tab title views for the fragment to change.
		System.out.println("切换fragment");
		changeTitle(v);
		changeBottom(v);
	}
	
	/**
	 * 根据点击的控件，来切换Fragment
	 * 
	 * @param v
	 */
	private void changeBottom(View v) {
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		// Hiding every created fragment first leaves only the chosen one visible after the commit.
		hideFragments(transaction);
		switch (v.getId()) {
		case R.id.tv_keshi:
			// The first selection adds a new fragment with the shared bundle; later selections
			// only show the kept instance.
			if(KeshiFragment==null){
				KeshiFragment=new KeshiFragment();
				KeshiFragment.setArguments(bundle);
				transaction.add(R.id.ll_fragment2, KeshiFragment);
			}else{
				transaction.show(KeshiFragment);
			}
			
			break;
           case R.id.tv_zhuanjia:
        	   if(ZhuanjiaFragment==null){
        		   ZhuanjiaFragment=new ZhuanjiaFragment();
        		   ZhuanjiaFragment.setArguments(bundle);
   				transaction.add(R.id.ll_fragment2, ZhuanjiaFragment);
   			}else{
   				transaction.show(ZhuanjiaFragment);
   			}
        	   break;
           case R.id.tv_jianjie:
        	   if(JianjieFragment==null){
        		   JianjieFragment=new JianjieFragment();
        		   JianjieFragment.setArguments(bundle);
   				transaction.add(R.id.ll_fragment2, JianjieFragment);
   			}else{
   				transaction.show(JianjieFragment);
   			}
        	   break;
		default:
			break;
		}
		transaction.commit();
	}
	
	/**
	 * 隐藏全部Fragment
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
			if(KeshiFragment!=null)
			transaction.hide(KeshiFragment);
			if(ZhuanjiaFragment!=null)
			transaction.hide(ZhuanjiaFragment);
			if(JianjieFragment!=null)
			transaction.hide(JianjieFragment);
			}
	
	/**
	 * 根据点击的控件，来切换title头
	 * 
	 * @param v 控件
	 */
	private void changeTitle(View v) {
		// The if guards only the switch, and the recoloring below always runs; for example,
		// clicking the current tab resets all three colors and highlights it again.
		if(!(tvCurrent.getId()==v.getId()))
			switch (v.getId()) {
			case R.id.tv_keshi:
				tvCurrent=tvKeshi;
				break;
			case R.id.tv_zhuanjia:
	     	    tvCurrent=tvZhuanjia;
				break;
			case R.id.tv_jianjie:
				tvCurrent=tvJianjie;
				break;
			default:
               break;
			}
					tvKeshi.setTextColor(getResources().getColor(R.color.text_title_normal));
					tvZhuanjia.setTextColor(getResources().getColor(R.color.text_title_normal));
					tvJianjie.setTextColor(getResources().getColor(R.color.text_title_normal));
					tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));
	}
	@Override
	public void onResponse(String result, String tag) {
		try {
			System.out.println("数据加载---"+result);
			JSONObject jsonObject=new JSONObject(result);
			int code=jsonObject.getInt("Code");
			if(code==0){
				// Data holds a JSON array of doctors that is parsed into mDoctor; only the first
				// successful response creates and attaches an adapter.
				mDoctor=gson.fromJson(jsonObject.getString("Data"), new TypeToken< List<NewDoctorEntity>>(){}.getType());
				
				if(mAdapter==null){
					dialog.dismiss();
					mAdapter=new RecyclerViewAdapter(this, mDoctor);
					mRecyclerView.setAdapter(mAdapter);
					mAdapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {
						
						@Override
						public void onItemClick(View view, int position) {
							Intent intent=new Intent(YYHospitalDetailsActivity.this,YYZhuanjiaDetailsActivity.class);
							Bundle bundle=new Bundle();
							// mDoctor is read at click time, so position indexes whatever list the
							// latest response stored.
							bundle.putSerializable("DoctorEntity", mDoctor.get(position));
							intent.putExtra("from", 1);
							intent.putExtras(bundle);
							// A doctor with a null hospital doctor code shows a not-bookable toast
							// instead of opening the detail screen.
							if(mDoctor.get(position).getHospitalDoctorCode()!=null)
							startActivity(intent);
							else
								CB_Toast.showText(YYHospitalDetailsActivity.this, "此医生不可预约");
						}
					});
				}
			}else{
				// Any nonzero Code, for example 1, is reported as a busy network.
				dialog.dismiss();
				CB_Toast.showText(this, "网络繁忙,请稍后再试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		// Network failures dismiss the dialog and show a connectivity toast.
		dialog.dismiss();
		CB_Toast.showText(this,"网络异常,请检查网络状态");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// A result for request 1 with result code 0 (Activity.RESULT_CANCELED) runs initFragment
		// again, which adds a new doctor fragment and highlights its tab once more.
		if(requestCode==1&&resultCode==0){
			this.initFragment();
		}
	}

	public static void SetViewShow() {
	}

	public static void SetViewGone() {
	}

}

/*
 * Shows one doctor's profile, a month grid of bookable days and up to three session rows for a
 * chosen day, and starts booking when a session row is tapped. On start it reads the doctor from
 * the intent, fills the profile, builds blank-padded day lists for the grid, then asks the server
 * which days can be booked. That reply fills the grid and, if the first returned day is bookable,
 * posts a handler message that fetches that day's sessions into the rows. The day lists, grid
 * positions and request codes are fields shared between these callbacks, so they must be set up
 * before the first reply arrives. A local payment-success broadcast closes the screen.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.CalendarZhunajiaAdapter;
import com.healthcare.entity.DepartInfoEntity;
import com.healthcare.entity.NewDoctorEntity;
import com.healthcare.entity.PaiBanEntity;
import com.healthcare.entity.PaiBanEntity1;
import com.healthcare.entity.PaiBanInfoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.ListItemClickHelp;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.HC_Animation;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.BindCardDialog;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.CircleImageView;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.LoginDialog;
import com.healthcare.views.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the availability request and for grid cell taps; the session request
 * uses its own anonymous listener.
 */
public class YYZhuanjiaDetailsActivity extends BaseActivity implements
		View.OnClickListener, ApiListener<String>, ListItemClickHelp {

	/**
	 * 是否当前月份
	 */
	public static boolean currMonth = true;

	/**
	 * Stores the tapped grid position when a cell is tapped while currMonth is false; only the
	 * grid is refreshed in that case.
	 */
	public static int mNextPosition = -1;
	
	private TextView tvName;
	private TextView tvTitle;
	private TextView tvNum;
	private TextView tvNum2;//浏览数
	private TextView tvShanChang;
	private TextView tvZuoZhen;
	private TextView tvsahngwu;//上午排版
	private TextView tvxiawu;//下午排班
	private TextView tvwanshang;//晚上排班
	private TextView tv1zhuanjia;
	private TextView tv2zhuanjia;
	private TextView tv3zhuanjia;
	private TextView tv1fee;
	private TextView tv2fee;
	private TextView tv3fee;
	private CircleImageView ivPhoto;
	private RelativeLayout rlZhuanJIa;
	private ImageView ivXia;
	private LinearLayout llShanChang;
	private Context mContext;
	/**
	 * Filled by CommonUtils.GetData(). Index 0 and 1 size the day loops for this and the next
	 * month, 2 and 3 give the blank cells before each month's first day (value minus one), and 4
	 * and 5 prefix the first day's label.
	 */
	private int[] num;
	private LinearLayout ll;
	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	/**
	 * Starts true, so the first tap on the expertise header runs the close animation.
	 */
	private boolean isOpen = true;
	private NewDoctorEntity mNewDoctorEntity;
	private DialogLoading dialog;
	private DisplayImageOptions imageOptions;

	private List<DepartInfoEntity> mDepartInfoEntities;
	private List<PaiBanInfoEntity> mPaiBanInfoEntities;

	private CalendarZhunajiaAdapter mCalendarAdapter;
	private MyGridView mGridView;
	private Gson gson;
	private List<String> mlList; // 所有日期集合
	private List<String> mList2; // 下个月所有日子集合
	/**
	 * Marker list parallel to the grid cells: "-1" for a blank cell, "0" for a day that cannot be
	 * booked, otherwise that day's CanSelectTime string.
	 */
	private List<String> mPai;
	/**
	 * Holds only the leading "-1" blanks for the next month.
	 */
	private List<String> mPai2;
	private int HospitalId;
	private String HospitalName;
	private String HospitalDepartCode;
	private String HospitalDoctorCode;
	/**
	 * 当天时间
	 */
	public static String currTime;
	public static String TimeName;
	public static String currDay;//当前天号
	public static int mPositionEnd;//结束值Position
	public static int mPosition;//当前Position
	/**
	 * Fallback markers used when availability cannot be loaded: "" for blanks and the first day,
	 * "-2" for every other day.
	 */
	private List<String> mPaiCurr;
	private List<String> mListCurr;
	PaiBanEntity1 mPaiBanEntity1;
	
	/**
	 * The order matters: initView creates the loading dialog and views, initCalendarData builds
	 * num and the blank-padded lists the availability reply appends to, and only then is the
	 * request sent.
	 */
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_zhuanjia_details);
		/**
		 * 注册支付成功广播
		 */
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		// Unregistered in onDestroy, so the receiver lives exactly as long as this activity.
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
		
		System.out.println("111111111111111111111111111111111111");
		// The intent must carry a NewDoctorEntity under "DoctorEntity"; the hospital, department
		// and doctor codes copied from it are reused by every later request.
		mNewDoctorEntity = (NewDoctorEntity) getIntent().getSerializableExtra("DoctorEntity");
		HospitalId = mNewDoctorEntity.getHospitalId();
		HospitalName = mNewDoctorEntity.getHospitalName();
		HospitalDepartCode = mNewDoctorEntity.getHospitalDepartmentCode();
		HospitalDoctorCode = mNewDoctorEntity.getHospitalDoctorCode();
		System.out.println(HospitalDepartCode+""+HospitalDoctorCode+""+HospitalName+""+HospitalId+"");
		System.out.println("医生code---" + mNewDoctorEntity.getHospitalDoctorCode());
		System.out.println("医生所在医院---" + mNewDoctorEntity.getHospitalId());
		System.out.println("医生所在科室code---" + mNewDoctorEntity.getHospitalDepartmentCode());
		System.out.println("医生所在医院---" + mNewDoctorEntity.getHospitalName());
		initView();
		initCalendarData();
		setListener();
		
		getDoctorIsViable(mNewDoctorEntity.getHospitalDoctorCode(), 
				mNewDoctorEntity.getHospitalDepartmentCode() ,""+HospitalId);		
	}
	/**
	 * Shows the loading dialog; onResponse or onErrorResponse of this activity dismisses it.
	 */
	private void getDoctorIsViable(String doctorCode,String DepDepartmentCode,String HospitalId) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getDoctorIsAviable(doctorCode, DepDepartmentCode, HospitalId,this));
	}

	/**
	 * Fetches the sessions for one date. A Data value that is null, empty or "[]", a null parsed
	 * list or an empty list all fall back to the "no schedule" notice; a non-zero Code shows the
	 * server's Message instead.
	 */
	private void getDoctorPaiban(String doctorCode,String HospitalId,String DepDepartmentCode,String date) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.getDoctorInfo(doctorCode, HospitalId, DepDepartmentCode, date, new ApiListener<String>() {
			
			@Override
			public void onResponse(String response, String flag) {
				System.out.println("排班表下面的医生信息---"+response);
				try {
					JSONObject object = new JSONObject(response);
					int code = object.getInt("Code");
					if(code == 0){
						dialog.dismiss();
						String data = object.getString("Data");
						if (data == null || "".equals(data) || "[]".equals(data)) {
							setDontorPaibanData(null, -1);
						}else {
							// The whole response, not just Data, is parsed into PaiBanEntity,
							// whose getData() returns the session list.
							mPaiBanEntity = JsonUtil.getObject(response,PaiBanEntity.class);
							if (mPaiBanEntity.getData() == null) {
								System.out.println("数据为空");
								setDontorPaibanData(null, -1);
							}
							else {
								mPaiBanInfoEntities = mPaiBanEntity.getData();
								if (mPaiBanInfoEntities.size() == 0) {
									System.out.println("数据为空");
									setDontorPaibanData(null, -1);
								}else {
									System.out.println("医生排版信息大小---"+mPaiBanInfoEntities.size());
									setDontorPaibanData(mPaiBanInfoEntities,1);
								}
							}
						}
					}else {
						dialog.dismiss();
						CB_Toast.showText(YYZhuanjiaDetailsActivity.this, object.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error, String flag) {
				dialog.dismiss();
				CB_Toast.showText(YYZhuanjiaDetailsActivity.this, "网络异常,请检查网络状态");
			}
		}));
	}
	PaiBanEntity mPaiBanEntity;
	/**
	 * type -1 means no sessions, and the list may then be null. Otherwise up to three sessions
	 * fill the three rows in order: first, second, third.
	 */
	private void setDontorPaibanData(List<PaiBanInfoEntity> mPaiBanInfoEntities,int type) {
		if (type != -1) {
			llnotice.setVisibility(View.GONE);
			System.out.println("排版信息不为空----");
			// Each row gets the session name, a line with remaining slots and fee, and the session
			// type; entries past the third are not shown.
			int size = mPaiBanInfoEntities.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					tvsahngwu.setText(mPaiBanInfoEntities.get(i).getSessionName());
					tv1fee.setText("剩余 "+mPaiBanInfoEntities.get(i).getAvailableNum()+"  挂号费 "+ mPaiBanInfoEntities.get(i).getFeeSum());
					tv1zhuanjia.setText(mPaiBanInfoEntities.get(i).getDoctorSessType());
				}else if (i == 1) {
					tvxiawu.setText(mPaiBanInfoEntities.get(i).getSessionName());
					tv2fee.setText("剩余 "+mPaiBanInfoEntities.get(i).getAvailableNum()+"  挂号费 "+ mPaiBanInfoEntities.get(i).getFeeSum());
					tv2zhuanjia.setText(mPaiBanInfoEntities.get(i).getDoctorSessType());
				}else if (i == 2) {
					tvwanshang.setText(mPaiBanInfoEntities.get(i).getSessionName());
					tv3fee.setText("剩余 "+mPaiBanInfoEntities.get(i).getAvailableNum()+"  挂号费 "+ mPaiBanInfoEntities.get(i).getFeeSum());
					tv3zhuanjia.setText(mPaiBanInfoEntities.get(i).getDoctorSessType());
				}
			}
			// Row visibility follows the list size, e.g. two sessions show rows 1 and 2 and hide
			// row 3; an empty list hides all rows and shows the notice.
			if (size == 1) {
				ll1.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.GONE);
				ll3.setVisibility(View.GONE);
			}else if (size == 2) {
				ll1.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.VISIBLE);
				ll3.setVisibility(View.GONE);
			}else if (size == 3) {
				ll1.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.VISIBLE);
				ll3.setVisibility(View.VISIBLE);
			}else if (size == 0) {
				ll1.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
				ll3.setVisibility(View.GONE);
				llnotice.setVisibility(View.VISIBLE);
			}
		}else {
			// No sessions: hide every row and show the notice, regardless of what an earlier date
			// displayed.
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			llnotice.setVisibility(View.VISIBLE);
			System.out.println("排版信息为空----");
		}
		// Dismissed here as well because the availability path calls this method directly without
		// going through the session request.
		dialog.dismiss();
	}
	
	/**
	 * 日期数据初始化
	 */
	private void initCalendarData() {
		mlList = new ArrayList<String>(); // 所有日期集合
		mList2 = new ArrayList<String>(); // 下个月所有日子集合
		mPai = new ArrayList<String>(); 
		mPai2 = new ArrayList<String>(); 
		mListCurr = new ArrayList<String>(); 
		mPaiCurr = new ArrayList<String>(); 
		mListCurr = new ArrayList<String>(); 
		mPaiCurr = new ArrayList<String>(); 

		/**
		 * 获取当前月和下个月天数
		 */
		num = CommonUtils.GetData();
		System.out.println("当前月份和下个月天数---" + num[0] + "-------" + num[1]);
		System.out.println("当前月份1号和下个月1号是星期几---" + num[2] + "-------"+ num[3]);
		System.out.println("当月1号之前需要空出来的天数-----"+ (num[2] -1));
		System.out.println("下月1号之前需要空出来的天数-----"+ (num[3] -1));
		System.out.println("当月未几月---"+num[4]);
		// Today's label gets the month prefix only when it falls on the first of the month,
		// matching how the first cell of the grid is labelled.
		if (num[6]==1) {
			//第一天就显示到if里面
			currDay = num[4]+"/"+num[6];
		}else {
			//不是第一天就显示else里面
			currDay = num[6]+"";
		}
	      // Grid index of today and of the month's last day: with num[2]=3, num[6]=10 and
	      // num[0]=31, mPosition is 2+9=11 and mPositionEnd is 2+30=32.
	      mPosition = num[2] -1 +num[6] -1;
	      mPositionEnd = num[2] -1 +num[0] -1;
		// Pads the grid so day 1 lands under its weekday; num[2]=3 adds two blank cells to each
		// list.
		for (int i = 1; i <= num[2] -1; i++) {
			mlList.add("-1");
			mPai.add("-1");
			mListCurr.add("");
			mPaiCurr.add("");
		}
		// 获取当前月所有日子号集合
		for (int i = 1; i <= num[0]; i++) {
			// Day 1 is labelled "month/1" so the grid shows where a month starts; later days use
			// the bare number.
			if (i==1) {
				mlList.add(num[4]+"/"+i);
				mListCurr.add(num[4]+"/"+i);
				mPaiCurr.add("");
			}else {
				mlList.add(i+"");
				mListCurr.add(i+"");
				mPaiCurr.add("-2");
			}
		}
		// 下个月1号之前的空格
		for (int i = 1; i <= num[3] -1; i++) {
			mList2.add("-1");
			mPai2.add("-1");
		}
		// 获取下个月所有日子号集合
		for (int i = 1; i <= num[1]; i++) {
			// The next month's lists are built here, but the availability reply appends next-month
			// cells to mlList instead.
			if (i==1) {
				mList2.add(num[5]+"/"+i);
			}else {
				mList2.add(i+"");
			}
		}
		System.out.println("当月集合大小---"+mlList.size());
		System.out.println("下月集合大小---"+mList2.size());
	}
	
	
	/**
	 * 支付成功的广播接收者
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			// Only the payment-success action closes the screen, so the user returns past this
			// page once booking is paid.
			if(intent!=null && TextUtils.equals(intent.getAction(), "com.healthcare.pay.success")){				
				System.out.println("接收到支付成功返回的通知");
				finish();
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initActivity.
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}
	private LinearLayout llnotice;
	private void setListener() {
		// Rows are clickable even while hidden; onClick checks the list size before opening a
		// booking.
		rlZhuanJIa.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
	}

	private void initView() {
		mContext = this;
		// Created before any request because both request paths call dialog.show() and dismiss().
		dialog = new DialogLoading(this);
		
		initTitleOne("专家详情", true, 0);
		imageOptions = HealthCareApplication.getImageOptions(R.drawable.zhuanjia);

		tvName = (TextView) findViewById(R.id.tv_name_zhuanjia_details);
		tvTitle = (TextView) findViewById(R.id.tv_title_zhuanjia_details);
		tvNum = (TextView) findViewById(R.id.tv_num_act_zhuanjia_details);
		tvNum2 = (TextView) findViewById(R.id.tv_num_zhuanjia_details);
		tvShanChang = (TextView) findViewById(R.id.tv_shanchang_act_zhuanjia_detail2);
		tvZuoZhen= (TextView) findViewById(R.id.tv_zuozhen_act_zhuanjia_details);
		ivPhoto = (CircleImageView) findViewById(R.id.iv_zhuanjia_details);
		ivXia = (ImageView) findViewById(R.id.iv_shanhang_act_zhuanjia_detail);
		tvsahngwu = (TextView) findViewById(R.id.tv_sahngwu);
		tvxiawu = (TextView) findViewById(R.id.tv_xiawu);
		tvwanshang = (TextView) findViewById(R.id.tv_wanshang);
		tv1zhuanjia = (TextView) findViewById(R.id.tv1_zhuanjia_menzhan);
		tv2zhuanjia = (TextView) findViewById(R.id.tv2_zhuanjia_menzhan);
		tv3zhuanjia = (TextView) findViewById(R.id.tv3_zhuanjia_menzhan);
		tv1fee = (TextView) findViewById(R.id.tv1_fee_menzhan);
		tv2fee = (TextView) findViewById(R.id.tv2_fee_menzhan);
		tv3fee = (TextView) findViewById(R.id.tv3_fee_menzhan);
		llShanChang = (LinearLayout) findViewById(R.id.ll_shachang_act_zhuanjia_details);
		rlZhuanJIa = (RelativeLayout) findViewById(R.id.rl_shanchang_act_zhuanjia_detail);
		ll = (LinearLayout) findViewById(R.id.ll_zhuanjia_xiangqing);
		// The calendar section stays hidden until the availability reply has data; the session
		// rows stay hidden until a session reply.
		ll.setVisibility(View.GONE);
		ll1 = (LinearLayout) findViewById(R.id.ll1_zhuanjia_details);
		ll2 = (LinearLayout) findViewById(R.id.ll2_zhuanjia_details);
		ll3 = (LinearLayout) findViewById(R.id.ll3_zhuanjia_details);
		llnotice = (LinearLayout) findViewById(R.id.ll_notice);
		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.GONE);
		ll3.setVisibility(View.GONE);
		mGridView = (MyGridView) findViewById(R.id.gv_view_calendar_choosed);
		gson = new Gson();
		initData();
	}

	/**
	 * Built on the main thread, so the session request is sent after the current availability
	 * reply finishes.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
	        switch (msg.arg1) {
	        case 0://医生排版
				// Uses currTime, which the availability reply sets before posting this message.
				getDoctorPaiban(HospitalDoctorCode, HospitalId+"", HospitalDepartCode, currTime);
				break;
	        }
		};
	};
	
	/**
	 * Called at the end of initView because it writes into the views found there.
	 */
	private void initData() {
		tvName.setText(mNewDoctorEntity.getName());
		tvTitle.setText(mNewDoctorEntity.getDepartmentName()+"|"+mNewDoctorEntity.getJobLevelName());
		tvShanChang.setText(mNewDoctorEntity.getGoodAt());
		// A missing view count is shown as zero.
		if (mNewDoctorEntity.getViewCount() != null) {
			tvNum2.setText(mNewDoctorEntity.getViewCount()+"例");
		}else {
			tvNum2.setText("0例");
		}
		tvZuoZhen.setText("坐诊："+mNewDoctorEntity.getFromHospitalName());
		System.out.println("专家详情医生图片---"+mNewDoctorEntity.getPicUrl() );
		// The photo path from the entity is appended to the server base path; imageOptions
		// supplies the placeholder drawable.
		ImageLoader.getInstance().displayImage("http://webapi.example/" + mNewDoctorEntity.getPicUrl(), ivPhoto, imageOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_shanchang_act_zhuanjia_detail://擅长
			// Toggles the expertise panel and arrow with an animation, flipping isOpen each time.
			if (isOpen) {
				HC_Animation.CloseAnimation(llShanChang, ivXia);
				isOpen = false;
			}else {
				HC_Animation.OpenAnimation(llShanChang,ivXia);
				isOpen = true;
			}
			break;
		case R.id.ll1_zhuanjia_details:
			// Row 1 to 3 maps to session index 0 to 2, guarded by the list size so a hidden row
			// cannot pick a missing session.
			if (mPaiBanInfoEntities.size() >= 1) {
				GoReserveConfired(mPaiBanInfoEntities.get(0));
				System.out.println(mPaiBanInfoEntities.get(0).getEndTime());
			}
			break;
		case R.id.ll2_zhuanjia_details:
			if (mPaiBanInfoEntities.size() >= 2) {
				GoReserveConfired(mPaiBanInfoEntities.get(1));
			}
			break;
		case R.id.ll3_zhuanjia_details:
			if (mPaiBanInfoEntities.size() >= 3) {
				GoReserveConfired(mPaiBanInfoEntities.get(2));
			}
			break;
		default:
			break;
		}
	}

	private void GoReserveConfired(PaiBanInfoEntity paiBanInfoEntity) {
		// Booking needs both login and a bound card; otherwise the matching dialog is shown
		// instead.
		if (GloableEntity.IsLosin) {// 已经登录
			if (GloableEntity.isBindCard) {// 已经绑定,				
				Intent intent = new Intent(YYZhuanjiaDetailsActivity.this,YYueReserveConfiredActivity.class);
				Bundle bundle = new Bundle();

				// isToday is 1 when TimeName contains currTime, else -1; both cases pass the
				// session name as TodayName.
				if (TimeName.contains(currTime)) {
					System.out.println("当天");
					intent.putExtra("isToday", 1);
					intent.putExtra("TodayName", paiBanInfoEntity.getSessionName());
				} else {
					System.out.println("非当天");
					intent.putExtra("isToday", -1);
					intent.putExtra("TodayName", paiBanInfoEntity.getSessionName());
				}
				// The confirm screen receives the session plus hospital and department data;
				// "from" is 2 for this entry path.
				bundle.putSerializable("PaiBanInfoEntity", paiBanInfoEntity);
				intent.putExtras(bundle);
				intent.putExtra("from",2);
				intent.putExtra("hospitalId",HospitalId);
				intent.putExtra("HospitalName",HospitalName);
				intent.putExtra("DepartmentCode",HospitalDepartCode);
				startActivity(intent);
			} else if (!GloableEntity.isBindCard) {
				// The dialog's callback ignores the clicked id and always opens the card-binding
				// screen with Bind=1.
				new BindCardDialog(mContext, new onDialogClickListener() {
					@Override
					public void onclickIntBack(int id) {
						Intent intent = new Intent(mContext,BKHomeCenterBindShebaoActivity.class);
						intent.putExtra("Bind", 1);
						mContext.startActivity(intent);
					}
				}).show();
			}
		
		} else {//未登录
			ShowLoginDialog();
		}
	}
	
	/**
	 * 显示未登录弹框
	 */
	private void ShowLoginDialog() {
		// Only button 1 opens the login screen, with from=2; any other choice just closes the
		// dialog.
		new LoginDialog(this, new onDialogClickListener() {
			public void onclickIntBack(int pos) {
				if (pos == 1) {
					Intent intent = new Intent(YYZhuanjiaDetailsActivity.this,DLLoginActivity.class);
					intent.putExtra("from", 2);				
					startActivity(intent);
				}
				
			}
		}).show();
	
	}

	@Override
	public void onResponse(String response, String flag) {
		System.out.println("医生排版排盘信息--"+response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("Code");
			if (code == 0) {
				dialog.dismiss();
				// Data is parsed as a list of day entries in grid order; the first entry is
				// treated as the first bookable day.
				mDepartInfoEntities = gson.fromJson(jsonObject.getString("Data"),
						new TypeToken<List<DepartInfoEntity>>() {
						}.getType());
				// 有排班数据
				if (mDepartInfoEntities.size() != 0) {
					// Entries whose month equals the first entry's month count as this month, all
					// others as next month.
					String month = mDepartInfoEntities.get(0).getMonth(); // 月

					int day = mDepartInfoEntities.get(0).getDay();// 天
					int Current_Month = 0;// 当月天数
					int Next_Month = 0;// 下月天数
					
					// The first entry's date becomes both currTime and TimeName and is the date
					// the first session request uses.
					currTime = mDepartInfoEntities.get(0).getCanSelectTime();
					TimeName  = currTime;
					System.out.println("日期时间----"+mDepartInfoEntities.get(0).getCanSelectTime());
					
					// 当月
					System.out.println("当月未第几天-----"+day);
	
					// Adds day-1 more blanks after the weekday blanks from initCalendarData, so
					// the first returned day sits in its own cell; day=10 adds nine.
					for (int i = 1; i < day; i++) {// 空格
						mPai.add("-1");
					}
					
					// Both month branches add the same markers; only the counters differ.
					for (DepartInfoEntity entity : mDepartInfoEntities) {
							if (entity.getMonth().equals(month)) {
								Current_Month ++;
								if (entity.getIsCanAppoint().equals("true")) {
									mPai.add(entity.getCanSelectTime()+"");
								}else {
									mPai.add("0");
								}
							}else {
								Next_Month++;
								if (entity.getIsCanAppoint().equals("true")) {
									mPai.add(entity.getCanSelectTime());
								}else {
									mPai.add("0");
								}
							}
					}
					// 下月无数据
					if (Next_Month==0) {
						// Pads mPai to the grid size. With two weekday blanks, day=10 and 21
						// entries, mAllSize is 2+9+21=32; a 31-day month gives mlList 33 cells, so
						// one "-1" is added.
						int mAllSize = (num[2] -1 + day -1) + Current_Month ;
						for (int i = 0; i < mlList.size() - mAllSize; i++) {
							mPai.add("-1");
						}
						System.out.println("日历时间大小--下月无数据"+mlList.size());
						System.out.println("集合总大小--下月无数据"+mPai.size());
					}else {
						// 下月有数据
						for (int i = 1; i <= Next_Month; i++) {
							if (i==1) {
								// Next month's number wraps after twelve: "5" gives 6 and "12"
								// gives 1. A month string that is not numeric throws
								// NumberFormatException, which the catch below does not cover.
								mlList.add((Integer.parseInt(month) % 12 + 1)+"/"+i);
							}else {
								mlList.add(i + "");
							}
						}
						System.out.println("日历时间大小--下月"+mlList.size());
						System.out.println("日历排版集合大小--下月"+mPai.size());
					}
					
					// The adapter is created on the first reply and refreshed with the same lists
					// afterwards.
					if (mCalendarAdapter == null) {
						mCalendarAdapter = new CalendarZhunajiaAdapter(mContext,mlList,mPai,this);
						mGridView.setAdapter(mCalendarAdapter);
						System.out.println("当月数据----"+mlList.size());
					} else {
						mCalendarAdapter.setData(mlList, mPai, true);
					}
					ll.setVisibility(View.VISIBLE);
					
					// The sessions of the first returned day load automatically only if that day
					// is bookable; otherwise the notice is shown at once.
					if (currTime != null) {
						if ("true".equals(mDepartInfoEntities.get(0).getIsCanAppoint())) {
							Message msg = handler.obtainMessage();
							msg.arg1 = 0;
							msg.sendToTarget();
							System.out.println("当天可约");
						}else {
							System.out.println("当天约满");
							setDontorPaibanData(null,-1);
						}
					}
				}
			}else{				
				dialog.dismiss();
				CB_Toast.showText(YYZhuanjiaDetailsActivity.this, jsonObject.getString("Message"));

    			// Limits the end position to at most seven cells after today: mPosition 11 and
    			// mPositionEnd 32 become 11 and 18.
    			if (mPositionEnd >= (mPosition+7)) {
    				mPositionEnd= mPosition + 7;
				}
    			System.out.println("当前position--"+mPosition+"结束position"+mPositionEnd);
    			// On failure the grid falls back to the plain current-month lists from
    			// initCalendarData, without server markers.
    			mCalendarAdapter = new CalendarZhunajiaAdapter(YYZhuanjiaDetailsActivity.this, mListCurr,mPaiCurr, this);//显示当前月
				mGridView.setAdapter(mCalendarAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ListItemClick(String date) {

	}

	@Override
	public void ListItemClick(int goType, int positon) {

	}

	@Override
	public void ListItemClick(String date, int position) {
		// currMonth is static and true by default; while it is true a tap moves the selection and
		// reloads sessions.
		if (currMonth) {
				mPosition = position;
				mCalendarAdapter.notifyDataSetInvalidated();
				// The session request uses currTime, not the tapped date or position.
				getDoctorPaiban(HospitalDoctorCode, HospitalId+"", HospitalDepartCode, currTime);//传当天时间
				System.out.println("医生--"+HospitalDoctorCode);
				System.out.println("医院--"+HospitalId);
				System.out.println("科室--"+HospitalDepartCode);
				System.out.println("时间--"+currTime);
		}else {
				// Outside the current month a tap only updates the selection.
				mNextPosition = position;
				mCalendarAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String flag) {
		// Handles failures of the availability request only; the session request reports its own
		// errors.
		dialog.dismiss();
		CB_Toast.showText(this, "网络异常,请检查网络状态");

		// Same seven-cell limit and fallback grid as a non-zero Code in onResponse.
		if (mPositionEnd >= (mPosition+7)) {
			mPositionEnd= mPosition + 7;
		}
		System.out.println("当前position--"+mPosition+"结束position"+mPositionEnd);
		mCalendarAdapter = new CalendarZhunajiaAdapter(YYZhuanjiaDetailsActivity.this, mListCurr,mPaiCurr, this);//显示当前月
		mGridView.setAdapter(mCalendarAdapter);
	}
	
}

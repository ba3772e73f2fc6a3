/*
 * Shows the details of one appointment order fetched from the server, and offers paying or
 * cancelling it depending on its status. initActivity reads the order id from the launching
 * intent, builds the views in initView and requests the details. onResponse parses them into
 * mdetaildEntity, then initData fills the text fields and initOrderAbout picks the status icon and
 * which of the cancel and pay buttons appear. onClick routes paying through AddOrderToPay to
 * ZFGotoPayActivity2, and cancelling either straight to CancleReserve or, for a "待就诊" order,
 * through GetKey and the handler. StatusDescription, ordertype and Sign are written by these steps
 * and read by later clicks.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.HomeCenterReserveDetailsEntity;
import com.healthcare.entity.HomeCenterReserveEntity;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.CircleImageView;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.HomeCenterCancleDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *     预约挂号详情
 */
public class DDHomeCenterReserveDetatilsActivity extends BaseActivity implements
		View.OnClickListener, ApiListener<String> {

	/**
	 * Set only when the screen is not opened with From 1; it then supplies the order id.
	 */
	private HomeCenterReserveEntity entity;
	private TextView tvTitleRight,tvCenterStatus,tvZhiFu;
	private CircleImageView iv;
	/**
	 * initView binds each option set to a different drawable. initOrderAbout and CancleReserve
	 * pass an empty URI with one of them, so the chosen options alone decide which status icon
	 * appears.
	 */
	private DisplayImageOptions imageOptions,imageOptions1,imageOptions2,
	imageOptions3,imageOptions4, imageOptions5,imageOptions6, imageOptions7,imageOptions8,imageOptions9;
	private CircleImageView ivCenterStatus;//订单状态的图标
	private String orderId = "",GoToHospitalData;
	/**
	 * From stays -1 unless the intent sets it; 1 means opened right after payment, and
	 * CancleReserve compares it with 2. day holds the GetDays result, -1 until computed. ordertype
	 * is the numeric status, sent as text when cancelling.
	 */
	private int From = -1,day = -1,ordertype;
	private LinearLayout ll;
	/**
	 * Sign stays empty until GetKey signs successfully; TuikuanKey keeps the key that GetKey
	 * received.
	 */
	private String Sign = "",TuikuanKey = "",StatusDescription;
	private DialogLoading dialog;
	/**
	 * Null until a detail response parses. initData, initOrderAbout, GetKey and the cancel flow
	 * all dereference it, so they must only run after onResponse.
	 */
	private HomeCenterReserveDetailsEntity mdetaildEntity;
	/**
	 * Copied from the details in onResponse and forwarded to the payment screen as "feedetail".
	 */
	private String PayFeeDetail = "";
	@Override
	protected void initActivity() {
		From = getIntent().getIntExtra("From", -1);
	
		// With From 1 the id comes from the "OrderId" string extra. Any other value requires a
		// serializable "Entity" extra, otherwise getOrderId is called on null and throws.
		if(From==1){//刚刚支付完成跳过来
			orderId=getIntent().getStringExtra("OrderId");
			System.out.println("支付完成跳过来");
			System.out.println("订单号==="+orderId);
		}else{
			System.out.println("预约列表过来");
			entity=(HomeCenterReserveEntity) getIntent().getSerializableExtra("Entity");
			orderId=entity.getOrderId();
			System.out.println("订单号==="+orderId);
		}
		// The layout must be set before initView, because findViewById needs it. initView creates
		// the loading dialog that GetOrderInfo shows, so this order of calls is required.
		setContentView(R.layout.activity_homecenter_reserve_details);
		initView();
		GetOrderInfo(orderId);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fires only for the after-payment entry, so listeners learn of the payment once this
		// screen closes.
		if(From==1){//刚刚支付完成跳过来
			LocalBroadcastUtils.getInstance(this).senBroadcast(
					"com.healthcare.pay.success");
		}
	}
	/**
	 * Fills the static fields from mdetaildEntity and reveals the doctor panel only for expert
	 * orders.
	 */
	private void initData(){
		String jiuzhen=mdetaildEntity.getTreatmentNo();
		// A null or empty treatment number hides its whole row instead of showing a blank value.
		if(jiuzhen==null||"".equals(jiuzhen)){//没有就诊号则隐藏
			findViewById(R.id.rl_reserve_details1).setVisibility(View.GONE);
		}else{
			TextView tvjiuzhen=(TextView) findViewById(R.id.tv_jiuzhenhaoright_center_reserve_details);
			tvjiuzhen.setText(jiuzhen);//就诊号
		}
		TextView tvdanhao=(TextView) findViewById(R.id.tv_danhaoright_center_reserve_details);
		tvdanhao.setText(mdetaildEntity.getOrderId());//订单号
		TextView tvyiyuan=(TextView) findViewById(R.id.tv_yiyuanright_center_reserve_details);
		tvyiyuan.setText(mdetaildEntity.getHospitalName());//医院名字
		TextView tv=(TextView) findViewById(R.id.tv_leixingright_center_reserve_details);//类型,显示的价钱
				// Type and fee share one view, e.g. a merchant type X with fee 25 gives "X  ￥25".
				tv.setText(mdetaildEntity.getMerchantType()+"  ￥"+mdetaildEntity.getTotalFee());
		
		
		String dizhi=mdetaildEntity.getHospitalAddress();
		// A missing address shows placeholder text, so the row never stays empty.
		if(dizhi==null||"".equals(dizhi)){//没有就诊地址，显示暂无医院地址
			TextView tv1=(TextView) findViewById(R.id.tv_dizhiright_center_reserve_details);
			tv1.setText("暂无医院地址");
		}else{
			TextView tvdizhi=(TextView) findViewById(R.id.tv_dizhiright_center_reserve_details);
			tvdizhi.setText(dizhi);//就诊地址
		}
		TextView tvTime=(TextView) findViewById(R.id.tv_timeright_center_reserve_details);
		tvTime.setText(mdetaildEntity.getGoHospitalDate()+" "+mdetaildEntity.getGoHospitalWeek()+" "+mdetaildEntity.getGoHospitalTime());//就诊时间
		TextView tvyishi=(TextView) findViewById(R.id.tv_yishiright_center_reserve_details);//就诊医生
		tvyishi.setText(mdetaildEntity.getName()+" "+mdetaildEntity.getDepartmentName());//就诊医生
		
		TextView tvhuanzhe=(TextView) findViewById(R.id.tv_huanzhe2_center_reserve_details);//患者名字
		// The patient name comes from the global GloableEntity.allInfoEntity, not from the order
		// details.
		tvhuanzhe.setText(GloableEntity.allInfoEntity.getName());//患者名字
		
		TextView tvshenfenzheng=(TextView) findViewById(R.id.tv_shenfenzheng2_center_reserve_details);//身份证号
		tvshenfenzheng.setText(mdetaildEntity.getIdentityCard());//身份证号
		
		TextView tvpaytype=(TextView) findViewById(R.id.tv_paytype2_center_reserve_details);//支付方式
		tvpaytype.setText(mdetaildEntity.getPayChannelName());//支付方式
		
		TextView tvinfozhifu=(TextView) findViewById(R.id.tv_infozhifu2_center_reserve_details);//支付信息
		tvinfozhifu.setText(mdetaildEntity.getPayCardNo());//支付信息
		
		TextView tvguahaoTime=(TextView) findViewById(R.id.tv_guahaotime2_center_reserve_details);//挂号时间
		tvguahaoTime.setText(mdetaildEntity.getRegisterTime());//挂号时间
		// A DoctorID of 0 marks an ordinary appointment. The panel ll then keeps the GONE state
		// set in initView.
		if(mdetaildEntity.getDoctorID()!=0){//等于0就是预约普通号，大于0就是专家号
			//专家号的信息
			TextView tvabout=(TextView) findViewById(R.id.tv_level_act_zhuanjia_details);//专家的级别
			tvabout.setText(mdetaildEntity.getJobLevelName());
			// A null count is shown as "0例" rather than concatenated.
			if(mdetaildEntity.getViewCount()!= null){
			TextView tvabout1=(TextView) findViewById(R.id.tv_num_zhuanjia_details);//就诊人数
			tvabout1.setText(mdetaildEntity.getViewCount()+"例");//就诊人数
			}else{
				TextView tvabout1=(TextView) findViewById(R.id.tv_num_zhuanjia_details);//就诊人数
				tvabout1.setText("0例");//就诊人数
			}
			TextView tvabout2=(TextView) findViewById(R.id.tv_shanchang_act_zhuanjia_detail);//专家的擅长
			tvabout2.setText(mdetaildEntity.getGoodAt());//专家的擅长
			String pic=mdetaildEntity.getPicUrl();
			// A null path loads an empty URI, so only the options' drawable appears. Otherwise the
			// relative path is appended to a fixed host.
			if(pic==null){
				ImageLoader.getInstance().displayImage("", iv,imageOptions);
			}else{
				ImageLoader.getInstance().displayImage("http://webapi.service.example"+pic, iv,imageOptions);
			}
			
			TextView tvname=(TextView) findViewById(R.id.tv_name_zhuanjia_details);//专家的名字
			tvname.setText(mdetaildEntity.getName());
			TextView tvbelongto=(TextView) findViewById(R.id.tv_title_zhuanjia_details);//专家所属科室
			tvbelongto.setText(mdetaildEntity.getDepartmentName());
			ll.setVisibility(View.VISIBLE);
		}
		
	}
	
	// 查看订单详情
		private void GetOrderInfo(String orderNo) {
			// Passing this makes the activity's own onResponse and onErrorResponse handle the
			// reply; both dismiss the dialog shown here.
			dialog.show();
			ApiUtil.getInstance(DDHomeCenterReserveDetatilsActivity.this).sendRequest(
					ApiRequest.getHomeCenterReserveDetails(orderId, this));
}

	/**
	 * Binds views and image options and sets the state shown before any details arrive.
	 */
	private void initView() {
		tvZhiFu=(TextView) findViewById(R.id.tv_zhifu_home_center_reserve_details);//支付
		iv=(CircleImageView) findViewById(R.id.iv_zhuanjia_details_reserve_details);
		ll=(LinearLayout) findViewById(R.id.ll_doctor_home_center_reserve_details);
		imageOptions=HealthCareApplication.getImageOptions(R.drawable.zhuanjia);
		imageOptions2=HealthCareApplication.getImageOptions(R.drawable.daizhifu);
		imageOptions1=HealthCareApplication.getImageOptions(R.drawable.guoqi);
		imageOptions3=HealthCareApplication.getImageOptions(R.drawable.yiquxiao);
		imageOptions4=HealthCareApplication.getImageOptions(R.drawable.guahaofaile);
		imageOptions6=HealthCareApplication.getImageOptions(R.drawable.daijiuzhen);
		imageOptions5=HealthCareApplication.getImageOptions(R.drawable.yijiuzhen);
		imageOptions7=HealthCareApplication.getImageOptions(R.drawable.yituikuan);
		imageOptions8=HealthCareApplication.getImageOptions(R.drawable.tuikuaning);
		imageOptions9=HealthCareApplication.getImageOptions(R.drawable.yizhifu);
		tvTitleRight=(TextView) findViewById(R.id.iv_title_right);
		tvTitleRight.setOnClickListener(this);
		tvZhiFu.setOnClickListener(this);
		// Both action buttons start hidden and the title button unclickable; only initOrderAbout
		// can reveal them once the status is known.
		tvZhiFu.setVisibility(View.GONE);
		
		
		tvTitleRight.setClickable(false);
		tvTitleRight.setVisibility(View.GONE);
		tvTitleRight.setTextColor(getResources().getColor(R.color.title_bg));
		initTitleOne("预约详情", false, 0);
		tvCenterStatus=(TextView) findViewById(R.id.tv_ordertype_center_reserve_details);
		ivCenterStatus=(CircleImageView) findViewById(R.id.iv_center_reserve_details);
		tvTitleRight.setOnClickListener(this);
		dialog = new DialogLoading(this);
		ll.setVisibility(View.GONE);
	}

	/**
	 * Reads the status and visit date from the details, computes the days until the visit, then
	 * chooses the icon and visible actions by the status text.
	 */
	private void initOrderAbout(int type) {//获取挂号的各个状态
	
		if(From==1){//支付完成跳过来
			ordertype=mdetaildEntity.getStatus();
			GoToHospitalData=mdetaildEntity.getGoHospitalDate();
			tvCenterStatus.setText(mdetaildEntity.getStatusDescription());//订单的状态
			StatusDescription=mdetaildEntity.getStatusDescription();
		}else{
			ordertype=mdetaildEntity.getStatus();
			GoToHospitalData=mdetaildEntity.getGoHospitalDate();
			tvCenterStatus.setText(mdetaildEntity.getStatusDescription());//订单的状态
			StatusDescription=mdetaildEntity.getStatusDescription();
		}
		 // day >= 1 means the visit is on a later day. 0 is today, and negatives are past dates or
		 // a parse failure.
		 day=GetDays(GoToHospitalData);
		
		System.out.println("相差的天数----"+day);
		// For "待支付" on a visit day still ahead, cancel is offered. On the visit day or later, it
		// is offered only if the first ten characters of RegisterTime equal GoHospitalDate, i.e.
		// booked on that same day.
		if("待支付".equals(StatusDescription)){//待支付，显示去支付，取消
			if(day>=1){
				System.out.println("预约的不是当天的");
				tvTitleRight.setText("取消");
				tvTitleRight.setClickable(true);
				tvTitleRight.setVisibility(View.VISIBLE);
			}else{
				//当天就诊的，只有挂号日期也是当天时才显示取消
				String orderTime=mdetaildEntity.getRegisterTime();
				// The length check guards substring; a shorter or null registration time never
				// offers cancel in this branch.
				if(orderTime!=null&&orderTime.length()>=10){
					orderTime=orderTime.substring(0,10);
					if(orderTime.equals(GoToHospitalData)){
						System.out.println("预约的当天的,未支付，取消");
						tvTitleRight.setText("取消");
						tvTitleRight.setClickable(true);
						tvTitleRight.setVisibility(View.VISIBLE);
					}
				}
			}
			// The pay button is shown for every "待支付" order, whatever day holds.
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions2);
			tvZhiFu.setText("去支付");
			tvZhiFu.setClickable(true);
			tvZhiFu.setVisibility(View.VISIBLE);
			
		}else if("待就诊".equals(StatusDescription)){//显示取消
			// Same date rule as the unpaid case, but cancelling here later goes through GetKey
			// because a refund needs a signature.
			if(day>=1){
				tvTitleRight.setText("取消");
				tvTitleRight.setClickable(true);
				tvTitleRight.setVisibility(View.VISIBLE);
			}else{
				//当天就诊的，只有挂号日期也是当天时才显示取消
				String orderTime=mdetaildEntity.getRegisterTime();
				if(orderTime!=null&&orderTime.length()>=10){
					orderTime=orderTime.substring(0,10);
					if(orderTime.equals(GoToHospitalData)){
						System.out.println("预约的当天的，24点可以退号.");
						System.out.println("当天预约");
						tvTitleRight.setText("取消");
						tvTitleRight.setClickable(true);
						tvTitleRight.setVisibility(View.VISIBLE);
					}
				}
			}
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions6);
		}else if("已取消".equals(StatusDescription)){//已取消 挂号失败 、以就诊都不显示
			// Terminal statuses only set an icon, so both action buttons stay hidden.
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions3);
		}else if("挂号失败".equals(StatusDescription)){
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions4);
		}else if("已就诊".equals(StatusDescription)){//以就诊都不显示
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions5);
		}else if("已退费".equals(StatusDescription)){
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions7);
		}else if("退费中".equals(StatusDescription)){
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions8);
		}else if("已过期".equals(StatusDescription)){
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions1);
		}else if("已支付".equals(StatusDescription)){
			ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions9);
		}
	}


	/**
	  * 计算指定日期与当天相差的天数
	  * @param goToHospitalDate	日期字符串
	  * @return int 天数值，解析失败返回-1
	  * */
	 private int GetDays(String goToHospitalDate) {
	  // Result is date minus today in days. Example: today is day 365 of a 365-day year and the
	  // date is day 2 of the next year: 2-365 = -363, and the loop adds 365, giving 2. Today day
	  // 1, date day 364 of the previous 365-day year: 363, then minus 365 gives -2.
	  int days = -1;
	 
	  SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	  try {
	  Date date2 = sDateFormat.parse(goToHospitalDate);
	  // Formatting and reparsing today drops the time of day, so both dates sit at midnight and
	  // only calendar days count.
	  Date date1 = sDateFormat.parse(sDateFormat.format(new Date()));
	  //得到Calender 类
	  Calendar d1 = new GregorianCalendar();
	  d1.setTime(date1);
	  Calendar d2 = new GregorianCalendar();
	  d2.setTime(date2);
	  //先求出两个日期在各自年份中的天数之差
	  days=d2.get(Calendar.DAY_OF_YEAR)-d1.get(Calendar.DAY_OF_YEAR);
	  System.out.println("days="+days);
	  int y2=d2.get(Calendar.YEAR);//获取参数date2日期的年
	  // The loop walks d1 one year at a time, adding or removing that year's real length until it
	  // reaches the target year, so leap years are counted.
	  if(d1.get(Calendar.YEAR) < y2){
	  do
	  {
	  //加上d1所在年份的总天数
	  days+=d1.getActualMaximum(Calendar.DAY_OF_YEAR);//获得年末最大天数
	  //再加一年和目标日期比较
	  d1.add(Calendar.YEAR,1);
	  }while( d1.get(Calendar.YEAR) !=y2);
	  }else if(d1.get(Calendar.YEAR) > y2){
	  do
	  {
	  //目标日期在以前的年份，减去前一年的总天数
	  d1.add(Calendar.YEAR,-1);
	  days-=d1.getActualMaximum(Calendar.DAY_OF_YEAR);
	  }while( d1.get(Calendar.YEAR) !=y2);
	  }
	  }
	  catch (ParseException e)
	  {
	  e.printStackTrace();
	  // -1 on failure equals the value for yesterday, so both fall into the day < 1 branch of
	  // initOrderAbout.
	  days=-1;
	  }
	 return days;
	 }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zhifu_home_center_reserve_details://支付
			// Paying is only acted on while the status is still "待支付".
			if("待支付".equals(StatusDescription)){
				AddOrderToPay(orderId);
			}
			
			
			break;
		case R.id.iv_title_right:
			// Only the value 1 from the dialog callback acts; any other value closes it without a
			// request.
			new HomeCenterCancleDialog(DDHomeCenterReserveDetatilsActivity.this, new onDialogClickListener() {
				
				@Override
				public void onclickIntBack(int i) {
					switch (i) {
					case 1:
						// An unpaid order is cancelled at once with the current Sign. A "待就诊"
						// order first needs a key so the refund can be signed.
						if("待支付".equals(StatusDescription)){
							CancleReserve(orderId,Sign,ordertype+"");
						}else if("待就诊".equals(StatusDescription)){//显示取消
							//退款需要先获取密钥，然后签名
							GetKey();
						}
						break;
					default:
						break;
					}
					
				}
			}).show();
			break;
		default:
			break;
		}
	}


	
	/**
	 * Requests a key for the order's merchant with a second argument of 2. On Code 0 it signs the
	 * merchant id and pay serial with that key, and hands the cancel to the handler only when the
	 * signature is non-empty.
	 */
	private void GetKey() {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.GetKey(mdetaildEntity.getMerchantId(), 2,
						new ApiListener<String>() {

							@Override
							public void onResponse(String response,
									String requestTag) {
								try {
									JSONObject object = new JSONObject(response);
									if (object.getInt("Code") == 0) {
										TuikuanKey = object.getString("Data");
										Sign = CommonUtils.GetPaySinTui(mdetaildEntity.getMerchantId(), mdetaildEntity.getPaySN(), TuikuanKey);
										System.out.println("签名信息--"+Sign);
										if(Sign!=null&&!"".equals(Sign)){
											// arg1 = 1 is the only value the handler acts on; it
											// then calls CancleReserve with the new Sign.
											Message msg = handler.obtainMessage();
											msg.arg1 = 1;
											msg.sendToTarget();
										}
										
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												DDHomeCenterReserveDetatilsActivity.this,
												"网络异常");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onErrorResponse(VolleyError error,
									String requestTag) {
								dialog.dismiss();
								CB_Toast.showText(
										DDHomeCenterReserveDetatilsActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}
	
	/**
	 * Created with the activity, so messages run on that thread and CancleReserve starts from
	 * there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				CancleReserve(orderId,Sign,ordertype+"");
				break;

			default:
				break;
			}

		};
	};
	private PayAtOnceEntity atOnceEntity;
	
	
	/**
	 * Turns the pending order into a payment object. On Code 0 with non-empty Data it opens
	 * ZFGotoPayActivity2 with From 1 and the fee detail. An empty Data or a non-zero Code shows
	 * the server's Message instead.
	 */
	private void AddOrderToPay(String orderNo) {
		// 待支付转化支付对象
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.AddOrderToPay(orderNo,
						new ApiListener<String>() {

							@Override
							public void onResponse(String response,
									String requestTag) {
								JSONObject object;
								try {
									object = new JSONObject(response);
									if (object.getInt("Code") == 0) {
										String data = object.getString("Data");
										if (data == null || "".equals(data)) {
											dialog.dismiss();
											CB_Toast.showText(
													DDHomeCenterReserveDetatilsActivity.this,
													object.getString("Message"));
										} else {
											dialog.dismiss();
											atOnceEntity = JsonUtil.getObject(
													data, PayAtOnceEntity.class);
											// 立即支付
											Intent intent = new Intent(
													DDHomeCenterReserveDetatilsActivity.this,
													ZFGotoPayActivity2.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("Pay",
													atOnceEntity);
											intent.putExtras(bundle);
											intent.putExtra("From", 1);
											intent.putExtra("feedetail", PayFeeDetail);//支付金额类型
											startActivity(intent);
											// Removes this screen, so returning from payment does
											// not land on these stale details.
											finish();
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												DDHomeCenterReserveDetatilsActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onErrorResponse(VolleyError error,
									String requestTag) {
								dialog.dismiss();
								CB_Toast.showText(
										DDHomeCenterReserveDetatilsActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}
	
	/**
	 * On success both actions are hidden and the server's Message becomes the status text. Its
	 * value picks the icon, and any unlisted message falls back to the cancelled icon.
	 */
	private void CancleReserve(String orderID,String Sign,String OrderStatus) {
		System.out.println(orderID);
		System.out.println(Sign);
		System.out.println(OrderStatus);
		dialog.show("正在取消...");
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.CancleReserveOrder(orderID, Sign,
						OrderStatus,new ApiListener<String>() {

							@Override
							public void onResponse(String response,
									String requestTag) {
								System.out.println("取消预约挂号--"+response);
								JSONObject object;
								try {
									object = new JSONObject(response);
									int code=object.getInt("Code");
									if (code == 0) {
										dialog.dismiss();
										CB_Toast.showText(DDHomeCenterReserveDetatilsActivity.this, "取消成功!");
										tvTitleRight.setClickable(false);
										tvTitleRight.setVisibility(View.GONE);
										tvZhiFu.setClickable(false);
										tvZhiFu.setVisibility(View.GONE);
										String message=object.getString("Message");
										tvCenterStatus.setText(message);
										if("已取消".equals(message)){
											ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions3);
										}else if("退费中".equals(message)){
											ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions8);
										}else if("已退费".equals(message)){
											ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions7);
										}else{
											ImageLoader.getInstance().displayImage("", ivCenterStatus,imageOptions3);
										}
										// The cancel broadcast goes out only for the From value 2;
										// the after-payment entry relies on the broadcast in
										// onDestroy.
										if(From==2){
											LocalBroadcastUtils.getInstance(
													DDHomeCenterReserveDetatilsActivity.this).senBroadcast(
													"com.healthcare.cancle.success");
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												DDHomeCenterReserveDetatilsActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onErrorResponse(VolleyError error,
									String requestTag) {
								dialog.dismiss();
								CB_Toast.showText(
										DDHomeCenterReserveDetatilsActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}

	/**
	 * Handles the detail request from GetOrderInfo. A Code other than 0 shows the server's
	 * Message, and a null parse result leaves the screen in its initial state.
	 */
	@Override
	public void onResponse(String response, String requestTag) {
		System.out.println("于月详情"+response);
		JSONObject jo;
		try {
			jo=new JSONObject(response);
			String data=jo.getString("Data");
			int code=jo.getInt("Code");
			if(code==0){
				dialog.dismiss();
				mdetaildEntity=JsonUtil.getObject(data, HomeCenterReserveDetailsEntity.class);
				if(mdetaildEntity!=null){
					PayFeeDetail = mdetaildEntity.getPayFeeDetail();
					// initData runs before initOrderAbout. Both read mdetaildEntity, which must
					// already be set here.
					initData();
					initOrderAbout(From);
				}
			}else{
				dialog.dismiss();
				CB_Toast.showText(DDHomeCenterReserveDetatilsActivity.this, jo.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String requestTag) {
		// Any network failure of the detail request only dismisses the dialog and shows a toast;
		// the fields keep their layout defaults.
		dialog.dismiss();
		CB_Toast.showText(DDHomeCenterReserveDetatilsActivity.this, "网络异常,请检查网络状态");
	}
}

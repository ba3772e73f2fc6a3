/*
 * Shows the confirmation screen for one doctor schedule slot and drives booking and payment.
 * initActivity reads the hospital and schedule from the launching intent and fills the views. For
 * a same-day visit (isToday 1) or a later visit (-1) it then asks the server for the fee detail,
 * and for later visits also the selectable time ranges. The title button books an order plus
 * appointment. The confirm button either pays at once or, after a booking succeeded, requests
 * payment for the returned order ID; both paths hand off to ZFGotoPayActivity2. The activity
 * itself receives booking and pay-at-once replies, and the OrderSuccess flag tells onResponse
 * which of the two answered.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.PaiBanInfoEntity;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.entity.ReserveData1Entity;
import com.healthcare.entity.ReserveDataEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onSpinnerItemSelected;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.SelectedItemSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YYueReserveConfiredActivity extends BaseActivity implements View.OnClickListener, ApiListener<String> {

	/**
	 * time and timeKey are set together from one spinner pick, so they name the same entry of TIME
	 * and TimeKey. feedetail comes from the visit card reply and is sent with every booking or
	 * payment request.
	 */
	private String orderID, time, timeKey, feedetail;// 请求预约/订单/支付需要的字段
	private String ToDayName;// 当天的上下午名称
	private String TodayNote;// 截取 "S" 或者 "X" (上下午)
	private String DepartmentCode, HospitalName;// 科室编码和医院名称
	private int HospitalId;// 医院ID
	private TextView tvTime, tvPay, tvTishi, tvTishiPay, tv_right;// 就诊时间,确认支付
	private RelativeLayout rlTimeLayout;// 就诊时间布局
	/**
	 * Any other value, including the 0 default when the extra is absent, leaves the time row
	 * unclickable and loads nothing from the server.
	 */
	private int isToday = 0;// 1:当天预约;-1:不是当天
	/**
	 * Changes only in replies to the booking request. onClick reads it to choose between paying at
	 * once and paying for the booked order.
	 */
	private int OrderIsSuccess = -1;// 0 :失败,1:成功, -1直接预约
	// 就诊时间
	private List<String> TIME;
	/**
	 * Holds the keys for the labels in TIME, index for index; the requests send the key and the
	 * screen shows the label.
	 */
	private List<String> TimeKey;
	private String OrderStatus = "2", PayChannle = "0";// 预约状态,支付方式
	private DialogLoading dialog;
	private PaiBanInfoEntity mPaiBanInfoEntity;// 排班信息
	private List<ReserveData1Entity> mData1Entities;// 就诊时间值
	/**
	 * Stays true once set. onResponse and onErrorResponse read it to tell a booking reply from a
	 * pay-at-once reply, because both requests share this activity as listener.
	 */
	private boolean OrderSuccess = false;// 标记访问的http是不是下单 true:下单 false:直接预约
	private PayAtOnceEntity atOnceEntity;// 数据模型 (直接预约,或者生成订单的实体)
	// 上下午,时间范围
	private String TimePeriod, startTime, endTime;
	private ScrollView scrollView;
	private LinearLayout llStatus;// 预约状态布局

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_resvation_foramation_confired);
		// 接收通知
		IntentFilter filter2 = new IntentFilter(
				"com.healthcare.pay.success");
		// Registered here and removed in onDestroy, so the payment-success receiver is active for
		// as long as this screen exists.
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter2);
		// 获取意图值,判断跳转界面以及选择是的当天还是下次就诊时间
		int From = getIntent().getIntExtra("from", -1);// 来源界面
		System.out.println("从哪里跳转===="+From);
		
		if (From==1) {
			System.out.println("从科室选择过来");
			isToday = getIntent().getIntExtra("isToday", 0);
			HospitalId = getIntent().getIntExtra("hospitalId", -1);
			HospitalName = getIntent().getStringExtra("HospitalName");
			DepartmentCode = getIntent().getStringExtra("DepartmentCode");
			mPaiBanInfoEntity = (PaiBanInfoEntity) getIntent()
					.getSerializableExtra("PaiBanInfoEntity");
			System.out.println(HospitalId+"");
			System.out.println(HospitalName);
			System.out.println(DepartmentCode);
		}else if(From==2){
			isToday = getIntent().getIntExtra("isToday", 0);
			HospitalId = getIntent().getIntExtra("hospitalId", -1);
			HospitalName = getIntent().getStringExtra("HospitalName");
			DepartmentCode = getIntent().getStringExtra("DepartmentCode");
			mPaiBanInfoEntity = (PaiBanInfoEntity) getIntent()
					.getSerializableExtra("PaiBanInfoEntity");
			System.out.println(HospitalId+"");
			System.out.println(HospitalName);
			System.out.println(DepartmentCode);
		}
		// The session name and time bounds are copied only when a schedule entity was passed.
		if (mPaiBanInfoEntity != null) {
			TimePeriod = mPaiBanInfoEntity.getSessionName();
			startTime = mPaiBanInfoEntity.getStartTime();
			endTime = mPaiBanInfoEntity.getEndTime();
			System.out.println(startTime + "------------" + endTime);
		}

		// initView must run before the branch below because it creates the dialog, the TIME and
		// TimeKey lists and rlTimeLayout, which initData and the layout changes use.
		initView();
		// 判断跳转过来页面并进行其他操作
		if (isToday == 1) {
			ToDayName = getIntent().getStringExtra("TodayName");
			rlTimeLayout.setClickable(false);
			rlTimeLayout.setBackgroundResource(0);
			RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) rlTimeLayout
					.getLayoutParams(); // Already defined in Xml
			labelParams.setMarginStart(getResources().getDimensionPixelSize(
					R.dimen.px2));
			rlTimeLayout.setLayoutParams(labelParams);

			initData(1);
		} else if (isToday == -1) {
			ToDayName = getIntent().getStringExtra("TodayName");
			initData(-1);
		} else {
			rlTimeLayout.setClickable(false);
		}
		setListener();
	}

	// 接收通知,支付成功的返回广播通知
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& TextUtils.equals(intent.getAction(),
							"com.healthcare.pay.success")) {
				System.out.println("接收到支付成功返回的通知");
				finish();
			}
		}
	};

	/**
	 * Unregisters the receiver that initActivity registered.
	 */
	protected void onDestroy() {
		super.onDestroy();
		// 销毁通知
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}

	private void setListener() {
		tv_right.setOnClickListener(this);
		findViewById(R.id.tv_yes_resvation_formation_confired)
				.setOnClickListener(this);
		findViewById(R.id.rl_time_resvation_formation_confired)
				.setOnClickListener(this);
	}

	// 当天的时候处理的方法
	@SuppressWarnings("unchecked")
	private void initData(int i) {
		// Only the same-day case writes the time label and hides the picker arrow. Both cases
		// fetch the visit card when a schedule exists.
		if (i == 1) {
			tvTime.setText(ToDayName);// 就诊时间设值
			findViewById(R.id.iv_time_resvation_formation_confired)
					.setVisibility(View.GONE);// 时间标志消失
		}
		if (mPaiBanInfoEntity != null) {
			CreateVisitCard();
		}
	}

	/**
	 * Sends the hospital, schedule code, department and user with its own listener, so the reply
	 * bypasses onResponse and the OrderSuccess flag.
	 */
	private void CreateVisitCard() {
		dialog.show("正在获取就诊时间...");
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.PassportCreateVisitCard(HospitalId,
						mPaiBanInfoEntity.getScheduleCode(), DepartmentCode,
						GloableEntity.userId, new ApiListener<String>() {
							@Override
							public void onResponse(String response, String tag) {
								System.out.println("获取时间段" + response);
								dialog.dismiss();
								try {
									JSONObject object = new JSONObject(response);
									// A missing Data or Code key throws JSONException. It is only
									// printed, and the dialog has already been dismissed.
									String data = object.getString("Data");
									int code = object.getInt("Code");
									if (code == 0) {
										if (data != null && !"".equals(data)) {
											if (isToday == 1) {
												dialog.dismiss();
												// A same-day reply is read as an object holding
												// feedetail; no time ranges are loaded for it.
												JSONObject object2 = object
														.getJSONObject("Data");
												feedetail = object2.getString("feedetail");
											} else if (isToday == -1) {
												dialog.dismiss();
												ReserveDataEntity entity = JsonUtil
														.getObject(
																data,
																ReserveDataEntity.class);
												feedetail = entity
														.getFeedetail();
												mData1Entities = entity
														.getTimeRangeStr();
												// Both lists are cleared before refilling so that a
												// repeated reply does not append duplicates, and
												// index i in each list describes the same range.
												if (TIME.size() != 0) {
													TIME.clear();
												}
												if (TimeKey.size() != 0) {
													TimeKey.clear();
												}
												for (int i = 0; i < mData1Entities
														.size(); i++) {
													TIME.add(mData1Entities
															.get(i).getValue());
													TimeKey.add(mData1Entities
															.get(i).getKey());
												}
												System.out.println("时间段大小---"
														+ TIME.size() + "==="
														+ TimeKey.size());
												// The row becomes clickable only when both lists are
												// non-empty and equal in length, for example 3
												// values and 3 keys. An empty reply leaves it
												// disabled, and a tap then shows the time-range
												// error toast.
												if (TIME.size() != 0
														&& TimeKey.size() != 0
														&& TIME.size() == TimeKey
																.size()) {
													rlTimeLayout
															.setClickable(true);
												}
											}
										} else {
											CB_Toast.showText(
													YYueReserveConfiredActivity.this,
													object.getString("Message"));
										}
									} else {
										CB_Toast.showText(
												YYueReserveConfiredActivity.this,
												object.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onErrorResponse(VolleyError error,
									String tag) {
								dialog.dismiss();
								CB_Toast.showText(
										YYueReserveConfiredActivity.this,
										"网络异常,请检查网络状态");
							}
						}));
	}

	/**
	 * Reads patient details from GloableEntity.allInfoEntity and schedule details from
	 * mPaiBanInfoEntity, then creates the lists and the loading dialog.
	 */
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollview_yy_confired);
		initTitleOne("预约信息确认", false, 0);
		dialog = new DialogLoading(this);

		rlTimeLayout = (RelativeLayout) findViewById(R.id.rl_time_resvation_formation_confired);
		llStatus = (LinearLayout) findViewById(R.id.ll_status);
		// This is the same view later stored in tv_right, so the finish label and the booking
		// click share one control.
		TextView tv_title = (TextView) findViewById(R.id.iv_title_right);
		tv_title.setText("完成");
		tvTime = (TextView) findViewById(R.id.tv_time_resvation_formation_confired);
		tv_right = (TextView) findViewById(R.id.iv_title_right);
		tvPay = (TextView) findViewById(R.id.tv_yes_resvation_formation_confired);
		tvTishi = (TextView) findViewById(R.id.tv_tishi);
		tvTishiPay = (TextView) findViewById(R.id.tv_tishi_pay);
		// 设置过来的值
		// 就诊卡号,姓名,性别
		((TextView) findViewById(R.id.tv_num_resvation_formation_confired))
				.setText(GloableEntity.allInfoEntity.getSinCardNo());
		((TextView) findViewById(R.id.tv_name_resvation_formation_confired))
				.setText(GloableEntity.allInfoEntity.getName());
		String sex = GloableEntity.allInfoEntity.getSex();

		// Sex code "1" and "2" map to the two labels; any other value, including null, shows the
		// unknown label.
		if ("1".equals(sex)) {
			((TextView) findViewById(R.id.tv_sex_resvation_formation_confired))
					.setText("男");
		} else if ("2".equals(sex)) {
			((TextView) findViewById(R.id.tv_sex_resvation_formation_confired))
					.setText("女");
		} else {
			((TextView) findViewById(R.id.tv_sex_resvation_formation_confired))
					.setText("未知");
		}

		// 设置排班信息
		((TextView) findViewById(R.id.tv_hospital_resvation_formation_confired))
				.setText(HospitalName);
		((TextView) findViewById(R.id.tv_department_resvation_formation_confired))
				.setText(mPaiBanInfoEntity.getDepartmentName());
		((TextView) findViewById(R.id.tv_leibie_resvation_formation_confired))
				.setText(mPaiBanInfoEntity.getDoctorSessType());
		((TextView) findViewById(R.id.tv_haobie_resvation_formation_confired))
				.setText(mPaiBanInfoEntity.getDoctorName());
		((TextView) findViewById(R.id.tv_data_resvation_formation_confired))
				.setText(mPaiBanInfoEntity.getScheduleDate() + " "
						+ mPaiBanInfoEntity.getWeekDay());
		String address = mPaiBanInfoEntity.getAdmitAddress();
		// A null or empty address falls back to the hint that sends the patient to the
		// department's guide desk.
		if (address != null && !"".equals(address)) {
			((TextView) findViewById(R.id.tv_place_resvation_formation_confired))
					.setText(address);
		} else {
			((TextView) findViewById(R.id.tv_place_resvation_formation_confired))
					.setText("请到挂号科室导诊台咨询");
		}
		((TextView) findViewById(R.id.tv_money_resvation_formation_confired))
				.setText(mPaiBanInfoEntity.getFeeSum());
		TIME = new ArrayList<String>();
		TimeKey = new ArrayList<String>();
		// The row stays disabled until CreateVisitCard fills both lists.
		rlTimeLayout.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yes_resvation_formation_confired:// 确认支付
			// -1 means no booking yet, so the tap pays at once. 1 means a booking returned an
			// order ID, which is sent for payment. 0 gives the tap no action.
			if (OrderIsSuccess == 0) {
				// 下单之后,支付请求失败

			} else if (OrderIsSuccess == 1) {
				if (orderID != null) {
					// 生成支付请求
					AddOrderToPay(orderID);
				}
			} else if (OrderIsSuccess == -1) {
				GoToPayAtOnce();// 立即支付
				System.out.println("立即支付");
			}
			break;
		case R.id.rl_time_resvation_formation_confired:// 就诊时间
			if (isToday == 1) {// 是当天
			} else if (isToday == -1) {// 不是当天
				// The popup opens only after CreateVisitCard has enabled the row and filled both
				// lists.
				if (rlTimeLayout.isClickable() && TIME.size() != 0
						&& TimeKey.size() != 0) {
					try {
						SelectedItemSpinner spinner = new SelectedItemSpinner(
								YYueReserveConfiredActivity.this,
								TIME,
								new onSpinnerItemSelected() {
									@Override
									public void OnItemSelectedBack(int flag) {
										// One index picks both the label and the key, which is why
										// TIME and TimeKey must stay aligned.
										time = TIME.get(flag);
										timeKey = TimeKey.get(flag);
										tvTime.setText(time);}
								},1);
						spinner.setWidth(rlTimeLayout.getWidth());
						spinner.showViewDowm(rlTimeLayout);
						Handler handler = new Handler();
						// The scroll is posted instead of run inline, so it happens after this
						// click has been handled and the popup has been shown.
						handler.post(new Runnable() {

							@Override
							public void run() {

								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					} catch (Exception e) {

					}
				} else {
					CB_Toast.showText(YYueReserveConfiredActivity.this,
							"获取就诊时间段异常");
				}
			}
			break;
		case R.id.iv_title_right:// 完成
			// A same-day booking needs feedetail from the visit card reply; without it the tap
			// does nothing. A later visit needs a chosen time key.
			if (isToday == 1) {
				if (feedetail != null && !"".equals(feedetail)) {
					OrderSuccess = true;
					GoResrveAndOrder();// 下单+预约
				}
			} else if (isToday == -1) {// 不是当天
				// The placeholder label, an empty string and null all count as no time chosen.
				if ("选择就诊时间".equals(timeKey) || "".equals(timeKey)
						|| timeKey == null) {
					CB_Toast.showText(this, "请选择就诊时间");
				} else {
					OrderSuccess = true;
					GoResrveAndOrder();// 下单+预约
				}
			}
			break;
		}
	}

	/**
	 * 生成支付,创建订单成功后,请求生成支付
	 * 
	 * @param orderID
	 */
	private void AddOrderToPay(String orderID) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.AddOrderToPay(orderID, new ApiListener<String>() {
					@Override
					public void onResponse(String response, String tag) {
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("Code");
							if (code == 0) {
								String da = object.getString("Data");
								if (da != null && !"".equals(da)) {
									atOnceEntity = JsonUtil.getObject(da,
											PayAtOnceEntity.class);
									dialog.dismiss();
									Intent intent = new Intent(
											YYueReserveConfiredActivity.this,
											ZFGotoPayActivity2.class);
									Bundle bdl = new Bundle();
									bdl.putSerializable("Pay", atOnceEntity);
									intent.putExtra("feedetail", feedetail);
									intent.putExtras(bdl);
									intent.putExtra("From", 1);
									startActivity(intent);
									finish();
								} else {
									dialog.dismiss();
									CB_Toast.showText(
											YYueReserveConfiredActivity.this,
											object.getString("Message"));
								}
							} else {
								dialog.dismiss();
								CB_Toast.showText(
										YYueReserveConfiredActivity.this,
										object.getString("Message"));
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error, String tag) {
						dialog.dismiss();
						CB_Toast.showText(YYueReserveConfiredActivity.this,
								"网络异常,请检查网络状态");
					}
				}));
	}

	/**
	 * 支付接口
	 */
	private void GoToPayAtOnce() {// PayAtOnce
		// Only "上午" and "下午" map to a session letter. For any other name, or none, TodayNote keeps
		// its earlier value, which is null on the first call, and then no request is sent.
		if ("上午".equals(ToDayName)) {
			TodayNote = "S";
		} else if ("下午".equals(ToDayName)) {
			TodayNote = "X";
		}
		// onResponse handles the reply in its direct-payment branch as long as OrderSuccess is
		// false.
		if (TodayNote != null) {
			if (isToday == -1) {
				if ("选择就诊时间".equals(timeKey) || "".equals(timeKey)
						|| timeKey == null) {
					CB_Toast.showText(this, "请选择就诊时间");
				} else {
					System.out.println("不是当天");
					ApiUtil.getInstance(this).sendRequest(
							ApiRequest.PayAtOnce(HospitalId, DepartmentCode,
									mPaiBanInfoEntity.getDoctorCode(),
									mPaiBanInfoEntity.getScheduleDate(),
									TodayNote, timeKey, GloableEntity.userId,
									OrderStatus,
									mPaiBanInfoEntity.getScheduleCode(),
									PayChannle, feedetail, this));
					dialog.show();
				}
			} else {
				// A same-day request sends an empty time key, so only the session letter and
				// schedule identify the time.
				timeKey = "";
				ApiUtil.getInstance(this).sendRequest(
						ApiRequest.PayAtOnce(HospitalId, DepartmentCode,
								mPaiBanInfoEntity.getDoctorCode(),
								mPaiBanInfoEntity.getScheduleDate(), TodayNote,
								timeKey, GloableEntity.userId, OrderStatus,
								mPaiBanInfoEntity.getScheduleCode(),
								PayChannle, feedetail, this));
				dialog.show();
			}
		}
	}

	/**
	 * 实例化 创建了一个订单,同时也创建了一个预约号
	 */
	private void GoResrveAndOrder() {
		if ("上午".equals(ToDayName)) {
			TodayNote = "S";
		} else if ("下午".equals(ToDayName)) {
			TodayNote = "X";
		}
		if (TodayNote != null) {
			if (isToday == -1) {
				if ("选择就诊时间".equals(timeKey) || "".equals(timeKey)
						|| timeKey == null) {
					CB_Toast.showText(this, "请选择就诊时间");
				} else {
					System.out.println("不是当天");
					ApiUtil.getInstance(this).sendRequest(
							ApiRequest.AddOrderAndAppointment(HospitalId,
									DepartmentCode,
									mPaiBanInfoEntity.getDoctorCode(),
									mPaiBanInfoEntity.getScheduleDate(),
									TodayNote, timeKey, GloableEntity.userId,
									OrderStatus,
									mPaiBanInfoEntity.getScheduleCode(),
									PayChannle, feedetail, this));
					dialog.show();
				}
			} else {
				timeKey = "";
				ApiUtil.getInstance(this).sendRequest(
						ApiRequest.AddOrderAndAppointment(HospitalId,
								DepartmentCode,
								mPaiBanInfoEntity.getDoctorCode(),
								mPaiBanInfoEntity.getScheduleDate(), TodayNote,
								timeKey, GloableEntity.userId, OrderStatus,
								mPaiBanInfoEntity.getScheduleCode(),
								PayChannle, feedetail, this));
				dialog.show();
			}
		}
	}

	@Override
	public void onResponse(String result, String tag) {
		try {
			JSONObject object = new JSONObject(result);
			// 判断是否是下单
			if (OrderSuccess) {
				System.out.println("下订单---" + result);
				int code = object.getInt("Code");
				if (code == 0) {
					// 获取返回的订单号
					String idMessage = object.getString("Message");
					// The order ID is the text before the first comma in Message. For example,
					// "A1,ok" gives "A1", and a message without a comma is used whole.
					String[] split = idMessage.split(",");
					if (split.length > 0) {
						orderID = split[0];
						System.out.println("下订单返回的订单号--");
					}
					// Marks the booking as done, so the next confirm tap requests payment for
					// orderID instead of paying at once.
					OrderIsSuccess = 1;
					if (isToday == 1) {
						tvTime.setText(ToDayName);// 就诊时间赋值
					} else if (isToday == -1) {
						tvTime.setText(time);// 就诊时间赋值
					}
					findViewById(R.id.iv_time_resvation_formation_confired)
							.setVisibility(View.GONE);// 时间标志消失
					// The time row is locked and restyled like the same-day layout, so the booked
					// time can no longer be changed.
					rlTimeLayout.setClickable(false);

					rlTimeLayout.setBackgroundResource(0);
					RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) rlTimeLayout
							.getLayoutParams(); // Already defined in Xml
					labelParams.setMarginStart(getResources()
							.getDimensionPixelSize(R.dimen.px2));
					rlTimeLayout.setLayoutParams(labelParams);

					// The confirm button is relabelled to go to payment, and the status area and
					// in-payment hint replace the side hint.
					tvPay.setText("去支付");
					tvPay.setClickable(true);
					tvTishi.setVisibility(View.GONE);// 界面右侧的提示信息去除
					tvTishiPay.setVisibility(View.VISIBLE);// 支付中提示显示
					llStatus.setVisibility(View.VISIBLE);// 增加预约状态
					initTitleOne("预约成功", true, 0);

					dialog.dismiss();
				} else {
					dialog.dismiss();
					OrderIsSuccess = 0;
					CB_Toast.showText(this, object.getString("Message"));
				}
			} else {
				System.out.println("直接预约返回数据" + result);
				int code = object.getInt("Code");
				if (code == 0) {
					// Same hand-off as AddOrderToPay: the parsed payment entity, feedetail and
					// From 1 go to ZFGotoPayActivity2, and this screen finishes.
					String da = object.getString("Data");
					if (da != null && !"".equals(da)) {
						atOnceEntity = JsonUtil.getObject(da,
								PayAtOnceEntity.class);
						dialog.dismiss();
						Intent intent = new Intent(
								YYueReserveConfiredActivity.this,
								ZFGotoPayActivity2.class);
						Bundle bdl = new Bundle();
						bdl.putSerializable("Pay", atOnceEntity);
						intent.putExtra("feedetail", feedetail);
						intent.putExtras(bdl);
						intent.putExtra("From", 1);
						startActivity(intent);
						finish();
					} else {
						dialog.dismiss();
						CB_Toast.showText(YYueReserveConfiredActivity.this,
								object.getString("Message"));
					}
				} else {
					dialog.dismiss();
					CB_Toast.showText(YYueReserveConfiredActivity.this,
							object.getString("Message"));
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		dialog.dismiss();
		if (OrderSuccess) {
			// 预约下单请求失败
			OrderIsSuccess = 0;
			CB_Toast.showText(YYueReserveConfiredActivity.this, "网络异常,请检查网络状态");
		} else {
			CB_Toast.showText(YYueReserveConfiredActivity.this, "网络异常,请检查网络状态");
		}
	}
}

/*
 * Runs a direct-payment screen for an order passed in as a PayAtOnceEntity: it loads the
 * merchant's payment channels, lets the user pick one, then runs a chain of asynchronous requests
 * that ends in a payment app. The chain starts with a signature-parameter request chosen by the
 * From extra. MakeSin then hashes the returned fields with payKey into Sin and posts to handler,
 * which sends the pay request carrying Sin. For non-quick-pay types, GotoZhiFu then fetches the
 * Alipay, WeChat or UnionPay payload. Results come back through mHandler for Alipay,
 * onActivityResult for UnionPay, and a local success broadcast that closes the screen. Fields such
 * as atOnceEntity, payType, payId, entity, mReturnEntity, Sin and the static OrderId, buyWay,
 * money and shouKuanFang carry state between these steps.
 */
package com.healthcare.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.alipay.Result;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.entity.PaySinEntity;
import com.healthcare.entity.PayTypeEntity;
import com.healthcare.entity.WePayInfo;
import com.healthcare.entity.ZhiFuReturnEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.Md5Utils;
import com.healthcare.views.BindCardDialog;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.PayTypeDialog2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面,直接支付
 * 
 */
public class ZFGotoPayActivity2 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Views are looked up in initView; tvPayType shows the name of the chosen channel.
	 */
	private TextView tvMoney, tvOrderNum, tvShouKuanFang, tvOrderInfo,
			tvPayType;
	private RelativeLayout rlType;
	private TextView tvPay;
	/**
	 * Parses the pay-type list in GetPayType; it is created in initView, which runs before any
	 * request is sent.
	 */
	private Gson gson;
	/**
	 * Shared loading dialog; a signature request shows it and, on success, leaves it showing until
	 * the response of the following pay request dismisses it.
	 */
	private DialogLoading dialog;
	/**
	 * Channel list from GetPayType; it stays null until that request succeeds, and while null or
	 * empty a tap on the type row retries the request instead of opening the picker.
	 */
	private List<PayTypeEntity> mPayTypeEntities;
	/**
	 * ActualPayWay of the chosen channel: "1" leads to ZFPayDialogActivity after the pay request,
	 * while "3", "4" and "6" pick Alipay, WeChat and UnionPay in GotoZhiFu.
	 */
	private String payType;
	/**
	 * payName stays null until a channel is chosen, and the pay button refuses to go on while it
	 * is null; payId is the chosen ChannelId sent with every signature and pay request.
	 */
	private String payName, payId;
	/**
	 * Parsed Data of the pay request; GotoZhiFu and the Alipay success path read merchant id,
	 * transaction id, pay key and trade number from it, so it must be set before they run.
	 */
	private ZhiFuReturnEntity mReturnEntity;
	/**
	 * Set only by GetPaySinSaoMa; paySaoMaAtOnce reads AkC221, AkC192 and AaE036 from it, which is
	 * why the scan-code flow stores it in a field while the other two flows keep their copy local.
	 */
	private PaySinEntity entity;
	/**
	 * MD5 signature produced by MakeSin and sent with the pay request; it stays empty until a
	 * signature response arrives.
	 */
	private String Sin = "";
	/**
	 * Taken from the incoming order and appended, with no separator, to the end of the text
	 * MakeSin hashes.
	 */
	private String payKey = "";
	// 总入口
	private PayAtOnceEntity atOnceEntity;
	// 接收支付成功的广播
	BroadcastReceiver receiver = new BroadcastReceiver() {
		// Acts only on the success action and closes this screen, so a success reported anywhere
		// in the app through the local broadcast also removes this one.
		@Override
		public void onReceive(Context context, Intent intent) {

			if (null != intent
					&& TextUtils
							.equals(intent.getAction(), "com.healthcare.pay.success")) {
				System.out.println("接收到支付成功返回的通知");
				finish();
			}

		}
	};

	/**
	 * Order matters here: the receiver is registered first, and the "Pay" extra must be present or
	 * getPayKey throws. initView must precede initData and setListener because they use the views
	 * and dialog it creates, and GetPayType runs last because it shows that dialog.
	 */
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_goto_pay);
		// 注册广播
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		LocalBroadcastUtils.getInstance(ZFGotoPayActivity2.this)
				.registerReceiver(receiver, filter);

		atOnceEntity = (PayAtOnceEntity) getIntent().getSerializableExtra("Pay");
		payKey = atOnceEntity.getPayKey();
		// From selects the flow in onClick and handler: 3 is central medical insurance payment, 2
		// is scan-code payment and 1 is online medicine purchase. A missing extra gives -1, for
		// which the pay button does nothing. buyWay copies it into a static so result screens
		// opened from the SDK callbacks can read it.
		From = getIntent().getIntExtra("From", -1);
		buyWay = From;
		// money and shouKuanFang are static so the Alipay and UnionPay success paths can hand them
		// to ZFPayResultActivity when buyWay is 2.
		money = atOnceEntity.getTotalFee();
		shouKuanFang = atOnceEntity.getPayeeName();
		// Only the online-purchase flow reads feedetail; payAtOnce sends nothing unless it is
		// non-null.
		if (From == 3) {
			// 此处是中央医保缴费

		} else if (From == 2) {
			// 此处是扫码缴费

		} else if (From == 1) {
			// 此处是网上购药
			feedetail = getIntent().getStringExtra("feedetail");
			System.out.println("预约挂号----");
		}

		initView();
		initData();
		setListener();
		// The WeChat API object must exist before WXPay calls sendReq on it.
		CrateWeChat();
		GetPayType(atOnceEntity.getMerchantId());
	}

	/**
	 * Registers the same receiver for a cancel action; onReceive reacts only to the success
	 * action, so a cancel broadcast leaves the screen open.
	 */
	private void registerbroadcast() {
		IntentFilter filter = new IntentFilter("com.healthcare.mm.pay.cancle");
		LocalBroadcastUtils.getInstance(ZFGotoPayActivity2.this)
				.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with the registration made in initActivity.
		LocalBroadcastUtils.getInstance(ZFGotoPayActivity2.this)
				.unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	
	// 获取一次支付方式
	private void GetPayType(String MerchantId) {

		// Fetches the channels for the order's merchant; onClick calls it again when the list is
		// still empty.
		dialog.show("正在获取订单信息...");
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.GetPayType(MerchantId, new ApiListener<String>() {

					@Override
					public void onErrorResponse(VolleyError error, String tag) {

						dialog.dismiss();
						CB_Toast.showText(ZFGotoPayActivity2.this, "网络异常,请检查网络状态");
					}

					@Override
					public void onResponse(String response, String tag) {

						dialog.dismiss();
						System.out.println("获取支付状态--" + response);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("Code");
							String data = object.getString("Data");
							// A list is parsed only when Code is 0 and Data is neither empty nor
							// "[]"; any other response shows the server Message and leaves
							// mPayTypeEntities as it was. A malformed response only prints the
							// stack trace, and the dialog is already dismissed above.
							if (code == 0 && (data != null)
									&& (!"".equals(data))
									&& (!"[]".equals(data))) {
								mPayTypeEntities = gson.fromJson(data,
										new TypeToken<List<PayTypeEntity>>() {
										}.getType());
								System.out.println("支付类型"
										+ mPayTypeEntities.size());
							} else {
								CB_Toast.showText(ZFGotoPayActivity2.this,
										object.getString("Message"));
							}

						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
				}));
	}

	/**
	 * Shows the amount wrapped in currency text; for example, TotalFee "12.50" is shown as "￥
	 * 12.50 元".
	 */
	private void initData() {
		tvMoney.setText("￥ " + atOnceEntity.getTotalFee() + " 元");
		tvOrderNum.setText(atOnceEntity.getOrderId());
		tvOrderInfo.setText(atOnceEntity.getSubject());
		tvShouKuanFang.setText(atOnceEntity.getPayeeName());
	}

	private void setListener() {
		rlType.setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		tvPay.setOnClickListener(this);
	}

	private void initView() {
		gson = new Gson();
		tvPay = (TextView) findViewById(R.id.tv_pay_goto_pay);
		tvMoney = (TextView) findViewById(R.id.tv_money_goto_pay);
		tvOrderNum = (TextView) findViewById(R.id.tv_money_goto_order_num);
		tvOrderInfo = (TextView) findViewById(R.id.tv_money_goto_order_info);
		tvShouKuanFang = (TextView) findViewById(R.id.tv_money_goto_shoukuan);
		tvPayType = (TextView) findViewById(R.id.tv_money_goto_pay_type);
		rlType = (RelativeLayout) findViewById(R.id.rl_goto_pay_type);
		dialog = new DialogLoading(this);
		initTitleOne("支付订单", false, 0);
	}

	public static String OrderId;
	public static String orderId;
	private final String mMode = "01";
	public static int buyWay = -1;

	private String feedetail;

	public static String money;

	public static String shouKuanFang;

	/**
	 * Handles two controls: the type row, which opens the channel picker, and the pay button,
	 * which starts the signature request of the current flow.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 选择支付类型
		case R.id.rl_goto_pay_type:
			// Without a loaded list the tap becomes a retry of GetPayType and no picker is shown.
			if ((mPayTypeEntities == null || mPayTypeEntities.size() == 0)) {
				GetPayType(atOnceEntity.getMerchantId());
				return;
			}
			// This local dialog hides the loading-dialog field for the rest of this case.
			PayTypeDialog2 dialog = new PayTypeDialog2(ZFGotoPayActivity2.this,
					mPayTypeEntities, new onDialogClickListener() {

						@Override
						public void onclickIntBack(int i) {

							// The callback gets the index i of the tapped row; any exception in
							// the lookup is swallowed, leaving the previous selection in place.
							try {
								// WeChat ("4") is accepted only when the com.tencent.mm package is
								// installed; otherwise a toast is shown and the selection does not
								// change.
								if ("4".equals(mPayTypeEntities.get(i)
										.getActualPayWay())) {
									if (!CommonUtils.isPkgInstalled(
											ZFGotoPayActivity2.this, "com.tencent.mm")) {
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
												"您的手机未安装微信，请选择其它方式支付");
										return;
									}
									payType = mPayTypeEntities.get(i)
											.getActualPayWay();
									payName = mPayTypeEntities.get(i).getName();
									payId = mPayTypeEntities.get(i)
											.getChannelId();
									System.out.println("当前支付方式---" + payId);
									tvPayType.setText(payName);
								} else if ("1"
										.equals(mPayTypeEntities.get(i)
												.getActualPayWay())) {

									// Quick pay ("1") needs a bound card; when
									// GloableEntity.isBindCard is false no channel is stored and
									// ShowBindDialog offers the binding screen instead.
									if (GloableEntity.isBindCard) {
										// 有绑定的
										payType = mPayTypeEntities.get(i)
												.getActualPayWay();
										payName = mPayTypeEntities.get(i)
												.getName();
										payId = mPayTypeEntities.get(i)
												.getChannelId();
										System.out.println("当前支付方式---" + payId);
										tvPayType.setText(payName);
									} else {
										// 跳转绑定卡
										ShowBindDialog();
									}

								} else if ("3"
										.equals(mPayTypeEntities.get(i)
												.getActualPayWay())) {
									payType = mPayTypeEntities.get(i)
											.getActualPayWay();
									payName = mPayTypeEntities.get(i).getName();
									payId = mPayTypeEntities.get(i)
											.getChannelId();
									System.out.println("当前支付方式---" + payId);
									tvPayType.setText(payName);
								} else {
									// Every other way, including "6" for UnionPay, is stored as
									// chosen without extra checks.
									payType = mPayTypeEntities.get(i)
											.getActualPayWay();
									payName = mPayTypeEntities.get(i).getName();
									payId = mPayTypeEntities.get(i)
											.getChannelId();
									System.out.println("当前支付方式---" + payId);
									tvPayType.setText(payName);
								}
								System.out.println("当前支付方式---" + payType);
							} catch (Exception e) {

							}

						}
					});
			dialog.show();
			break;
		// 点击支付按钮
		case R.id.tv_pay_goto_pay:
			// The pay button needs a chosen channel: a null payName, or one still equal to the
			// prompt text, stops here with a toast.
			if ("选择支付方式".equals(payName) || payName == null) {
				CB_Toast.showText(ZFGotoPayActivity2.this, "选择支付方式");
				return;
			}

			// Each flow starts with its own signature-parameter request; all three end in MakeSin,
			// which posts to handler to continue the same flow.
			if (From == 3) {
				GetPaySinJiaoFei();
			} else if (From == 2) {
				GetPaySinSaoMa();
			} else if (From == 1) {
				GetPaySin();
			}
			break;
		}

	}

	// 扫码获取签名参数
	private void GetPaySinSaoMa() {

		// On success the dialog is left up; paySaoMaAtOnce does not show it again and dismisses it
		// in its own response.
		dialog.show("数据载入中...");
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.GetPaySinSaoMa(atOnceEntity.getOrderId(),
						atOnceEntity.getMerchantId(), atOnceEntity.getSubject(),
						payId, atOnceEntity.getTotalFee(),
						atOnceEntity.getOrderTime(), GloableEntity.userId,
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {

								System.out.println("扫码获取签名参数---" + response);
								try {
									JSONObject object = new JSONObject(response);
									if (object.getInt("Code") == 0) {
										// Stored in the field, not a local, because paySaoMaAtOnce
										// later reads its AkC fields.
										entity = JsonUtil
												.getObject(
														object.getString("Data"),
														PaySinEntity.class);
										// When Data parses to null, nothing further happens after
										// this check.
										if (entity != null) {
											MakeSin(entity);
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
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
								CB_Toast.showText(ZFGotoPayActivity2.this,
										"签名失败");
							}
						}));
	}

	/**
	 * Same steps as the scan-code request, but here the user id precedes the order time in the
	 * argument list.
	 */
	private void GetPaySinJiaoFei() {
		dialog.show("数据载入中...");
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.GetPaySinJiaoFei(atOnceEntity.getOrderId(),
						atOnceEntity.getMerchantId(), atOnceEntity.getSubject(),
						payId, atOnceEntity.getTotalFee(),
						GloableEntity.userId, atOnceEntity.getOrderTime(),
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {
								System.out.println("缴费获取签名---" + response);
								try {
									JSONObject object = new JSONObject(response);
									if (object.getInt("Code") == 0) {
										// This local copy hides the field; payJiaoFeiAtOnce does
										// not read it.
										PaySinEntity entity = JsonUtil
												.getObject(
														object.getString("Data"),
														PaySinEntity.class);
										if (entity != null) {
											MakeSin(entity);
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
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
								CB_Toast.showText(ZFGotoPayActivity2.this,
										"签名失败");
							}
						}));
	}

	// 网上购药购买购药SIN获取
	public void GetPaySin() {

		dialog.show("数据载入中...");
		// The device MAC address is sent with the request, and payAtOnce reads the same value
		// again for its own request.
		String mac = CommonUtils.getMacAddres(ZFGotoPayActivity2.this);
		// The empty strings fill optional parameters; the last one before the listener is the
		// signature slot, empty here, while payAtOnce sends the same arguments with Sin in that
		// position.
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.GetPaySignParameter(atOnceEntity.getOrderId(),
						atOnceEntity.getMerchantId(), atOnceEntity.getSubject(),
						payId, atOnceEntity.getTradeNo(),
						atOnceEntity.getPassportInfoId(),
						atOnceEntity.getTotalFee(),
						GloableEntity.SignType, "", "",
						"https://www.baidu.com/", "", "", "", "", "", "", "",
						mac, GloableEntity.userId, feedetail, "",
						new ApiListener<String>() {

							@Override
							public void onResponse(String response, String tag) {
								System.out.println("参数名---" + response);
								try {
									JSONObject object = new JSONObject(response);
									if (object.getInt("Code") == 0) {
										PaySinEntity entity = JsonUtil
												.getObject(
														object.getString("Data"),
														PaySinEntity.class);
										if (entity != null) {
											MakeSin(entity);
										}
									} else {
										dialog.dismiss();
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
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
								CB_Toast.showText(ZFGotoPayActivity2.this,
										"网络异常,请检查网络状态");
							}
						}));
	}

	/**
	 * Builds key=value pairs from the non-null, non-empty fields in a fixed order, each followed
	 * by "&" except total_fee, then appends payKey and MD5-hashes the whole text. For example,
	 * with only body "A", merchant_id "M1" and total_fee "10" set and payKey "K", the hashed text
	 * is "body=A&merchant_id=M1&total_fee=10K". If total_fee is empty, the text ends in "&" just
	 * before payKey.
	 */
	protected void MakeSin(PaySinEntity entity) {

		StringBuffer buffer = new StringBuffer();
		if (entity.getAac001() != null && !("".equals(entity.getAac001()))) {
			buffer.append("aac001="
					+ (entity.getAac001().toString() + "&").toString());
		}
		if (entity.getAac002() != null && !("".equals(entity.getAac002()))) {
			buffer.append("aac002="
					+ (entity.getAac002().toString() + "&").toString());
		}
		if (entity.getAac003() != null && !("".equals(entity.getAac003()))) {
			buffer.append("aac003="
					+ (entity.getAac003().toString() + "&").toString());
		}
		if (entity.getAkb020() != null && !("".equals(entity.getAkb020()))) {
			buffer.append("akb020="
					+ (entity.getAkb020().toString() + "&").toString());
		}
		if (entity.getAkc020() != null && !("".equals(entity.getAkc020()))) {
			buffer.append("akc020="
					+ (entity.getAkc020().toString() + "&").toString());
		}
		if (entity.getAkc190() != null && !("".equals(entity.getAkc190()))) {
			buffer.append("akc190="
					+ (entity.getAkc190().toString() + "&").toString());
		}
		if (entity.getBody() != null && !("".equals(entity.getBody()))) {
			buffer.append("body="
					+ (entity.getBody().toString() + "&").toString());
		}
		// The key is written as check_status_Url, with a capital U; any change to a key name or to
		// the order changes the hash.
		if (entity.getCheck_status_url() != null
				&& !("".equals(entity.getCheck_status_url()))) {
			buffer.append("check_status_Url="
					+ (entity.getCheck_status_url().toString() + "&")
							.toString());
		}
		if (entity.getCustom_parameters() != null
				&& !("".equals(entity.getCustom_parameters()))) {
			buffer.append("custom_parameters="
					+ (entity.getCustom_parameters().toString() + "&")
							.toString());
		}
		if (entity.getFailtime() != null
				&& !("".equals(entity.getFailtime()))) {
			buffer.append("failtime="
					+ (entity.getFailtime().toString() + "&").toString());
		}
		if (entity.getIs_realtime_pay() != null
				&& !("".equals(entity.getIs_realtime_pay()))) {
			buffer.append("is_realtime_pay="
					+ (entity.getIs_realtime_pay().toString() + "&").toString());
		}
		if (entity.getKc21xml() != null
				&& !("".equals(entity.getKc21xml()))) {
			buffer.append("kc21xml="
					+ (entity.getKc21xml().toString() + "&").toString());
		}
		if (entity.getKc22xml() != null
				&& !("".equals(entity.getKc22xml()))) {
			buffer.append("kc22xml="
					+ (entity.getKc22xml().toString() + "&").toString());
		}
		if (entity.getMerchant_id() != null
				&& !("".equals(entity.getMerchant_id()))) {
			buffer.append("merchant_id="
					+ (entity.getMerchant_id().toString() + "&").toString());
		}
		if (entity.getNotify_url() != null
				&& !("".equals(entity.getNotify_url()))) {
			buffer.append("notify_url="
					+ (entity.getNotify_url().toString() + "&").toString());
		}
		// This key is written in lower case as ordertime, unlike the getter.
		if (entity.getOrderTime() != null
				&& !("".equals(entity.getOrderTime()))) {
			buffer.append("ordertime="
					+ (entity.getOrderTime().toString() + "&").toString());
		}
		if (entity.getOut_trade_number() != null
				&& !("".equals(entity.getOut_trade_number()))) {
			buffer.append("out_trade_number="
					+ (entity.getOut_trade_number().toString() + "&")
							.toString());
		}
		if (entity.getPassport_id() != null
				&& !("".equals(entity.getPassport_id()))) {
			buffer.append("passport_id="
					+ (entity.getPassport_id().toString() + "&").toString());
		}
		if (entity.getPassport_info() != null
				&& !("".equals(entity.getPassport_info()))) {
			buffer.append("passport_info="
					+ (entity.getPassport_info().toString() + "&").toString());
		}
		if (entity.getReturn_url() != null
				&& !("".equals(entity.getReturn_url()))) {
			buffer.append("return_url="
					+ (entity.getReturn_url().toString() + "&").toString());
		}
		if (entity.getShow_url() != null
				&& !("".equals(entity.getShow_url()))) {
			buffer.append("show_url="
					+ (entity.getShow_url().toString() + "&").toString());
		}
		if (entity.getSid() != null && !("".equals(entity.getSid()))) {
			buffer.append("sid=" + (entity.getSid().toString() + "&").toString());
		}
		if (entity.getSkin() != null && !("".equals(entity.getSkin()))) {
			buffer.append("skin="
					+ (entity.getSkin().toString() + "&").toString());
		}
		if (entity.getSubject() != null && !("".equals(entity.getSubject()))) {
			buffer.append("subject="
					+ (entity.getSubject().toString() + "&").toString());
		}
		if (entity.getTime_out() != null
				&& !("".equals(entity.getTime_out()))) {
			buffer.append("time_out="
					+ (entity.getTime_out().toString() + "&").toString());
		}
		if (entity.getTips() != null && !("".equals(entity.getTips()))) {
			buffer.append("tips="
					+ (entity.getTips().toString() + "&").toString());
		}
		// total_fee is the only pair with no trailing "&", so payKey is joined directly to the
		// amount.
		if (entity.getTotal_fee() != null
				&& !("".equals(entity.getTotal_fee()))) {
			buffer.append("total_fee="
					+ (entity.getTotal_fee().toString() + "").toString());
		}
		// With an empty payKey the hash covers only the pairs.
		if (payKey != null && !("".equals(payKey))) {
			buffer.append(payKey);
		}

		Sin = Md5Utils.getMD5(buffer.toString());
		System.out.println("签名结果---" + Sin);

		// The next step is posted to handler with arg1 0 instead of being called directly; handler
		// picks the pay request by From.
		Message msg = handler.obtainMessage();
		msg.arg1 = 0;
		msg.sendToTarget();

	}

	/**
	 * 缴费支付
	 */
	private void payJiaoFeiAtOnce() {
	
		// Shows the loading dialog again, which is normally still up from GetPaySinJiaoFei, and
		// sends the order with Sin; the response dismisses it.
		dialog.show();
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.PayJiaoFei(atOnceEntity.getOrderId(),
								atOnceEntity.getMerchantId(),
								atOnceEntity.getSubject(), payId,
								atOnceEntity.getTotalFee(),
								atOnceEntity.getOrderTime(),
								GloableEntity.userId, Sin,
								new ApiListener<String>() {

									@Override
									public void onResponse(String response,
											String tag) {
										dialog.dismiss();
										System.out.println("缴费支付返回参数"
												+ response);
										try {
											JSONObject object = new JSONObject(
													response);
											// Code 0 with non-empty Data fills mReturnEntity;
											// empty Data ends the flow without a message.
											int code = object.getInt("Code");
											if (code == 0) {
												dialog.dismiss();
												String data = object
														.getString("Data");
												if (data != null
														&& !("".equals(data))) {
													mReturnEntity = JsonUtil
															.getObject(data,
																	ZhiFuReturnEntity.class);
													// Quick pay ("1") continues in ZFPayDialogActivity
													// with the return entity, payType and From; every
													// other way goes on to GotoZhiFu.
													if ("1"
															.equals(payType)) {
														// 快捷支付
														Intent intent = new Intent(
																ZFGotoPayActivity2.this,
																ZFPayDialogActivity.class);
														Bundle bundle = new Bundle();
														bundle.putSerializable(
																"Return",
																mReturnEntity);
														intent.putExtras(bundle);
														intent.putExtra(
																"payType",
																payType);
														intent.putExtra(
																"buyWay", From);
														startActivity(intent);
													} else {
														GotoZhiFu();
													}

												}

											} else {
												dialog.dismiss();
												CB_Toast.showText(
														ZFGotoPayActivity2.this,
														object.getString("Message"));
											}
										} catch (JSONException e) {
									
											e.printStackTrace();
										}
									}

									@Override
									public void onErrorResponse(
											VolleyError error, String tag) {
										dialog.dismiss();
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
												"网络异常,请检查网络状态");
									}
								}));
	}

	/**
	 * 扫码支付
	 */
	private void paySaoMaAtOnce() {

		// Relies on the field entity set by GetPaySinSaoMa and on the loading dialog that request
		// left showing.
		ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
				ApiRequest.PayAtOnceSaoMa(entity.getAkC221(),
								entity.getAkC192(), entity.getAaE036(),
								atOnceEntity.getOrderId(),
								atOnceEntity.getMerchantId(),
								atOnceEntity.getSubject(), payId,
								atOnceEntity.getTotalFee(),
								GloableEntity.userId,
								atOnceEntity.getOrderTime(), Sin,
								new ApiListener<String>() {

									@Override
									public void onResponse(String response,
											String tag) {
										dialog.dismiss();
										System.out.println("扫码支付返回参数"
												+ response);
										try {
											JSONObject object = new JSONObject(
													response);
											int code = object.getInt("Code");
											if (code == 0) {
												dialog.dismiss();
												String data = object
														.getString("Data");
												if (data != null
														&& !("".equals(data))) {
													mReturnEntity = JsonUtil
															.getObject(data,
																	ZhiFuReturnEntity.class);
													if ("1"
															.equals(payType)) {
														// 快捷支付
														Intent intent = new Intent(
																ZFGotoPayActivity2.this,
																ZFPayDialogActivity.class);
														Bundle bundle = new Bundle();
														bundle.putSerializable(
																"Return",
																mReturnEntity);
														intent.putExtras(bundle);
														intent.putExtra(
																"payType",
																payType);
														// Unlike the other two flows, the scan-code
														// quick-pay screen also receives the payee name and
														// the amount.
														intent.putExtra(
																"buyWay", From);														
														intent.putExtra("shouKuanFang", atOnceEntity
																.getPayeeName());
														intent.putExtra("money", atOnceEntity
																				.getTotalFee());
														startActivity(intent);
													} else {
														GotoZhiFu();
													}

												}

											} else {
												dialog.dismiss();
												CB_Toast.showText(
														ZFGotoPayActivity2.this,
														object.getString("Message"));
											}
										} catch (JSONException e) {

											e.printStackTrace();
										}
									}

									@Override
									public void onErrorResponse(
											VolleyError error, String tag) {
										dialog.dismiss();
										CB_Toast.showText(
												ZFGotoPayActivity2.this,
												"网络异常,请检查网络状态");
									}
								}));
	}

	/**
	 * Set to true once WXPay has sent its request.
	 */
	private boolean IsWeChatPay = false;

	/**
	 * Signature from CommonUtils.GetPaySin over the merchant id, transaction id and pay key of
	 * mReturnEntity; it is used only for FinalPay.
	 */
	private String SINPAY = "";
	private int From = -1;

	/**
	 * Created and registered in CrateWeChat.
	 */
	private IWXAPI api;

	// 网上购药立即支付
	public void payAtOnce() {

		String mac = CommonUtils.getMacAddres(ZFGotoPayActivity2.this);
		// The final purchase request is sent only when the MAC address, feedetail and Sin are all
		// non-null.
		if (mac != null && feedetail != null && Sin != null) {

			ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
					ApiRequest.LastPay(atOnceEntity.getOrderId(),
							atOnceEntity.getMerchantId(),
							atOnceEntity.getSubject(), payId,
							atOnceEntity.getTradeNo(),
							atOnceEntity.getPassportInfoId(),
							atOnceEntity.getTotalFee(),
							GloableEntity.SignType, "", "",
							"https://www.baidu.com/", "", "", "", "", "", "",
							"", mac, GloableEntity.userId, feedetail, Sin,
							new ApiListener<String>() {

								@Override
								public void onResponse(String response, String tag) {
									dialog.dismiss();
									System.out.println("立即支付返回参数" + response);
									try {
										JSONObject object = new JSONObject(
												response);
										int code = object.getInt("Code");
										if (code == 0) {
											dialog.dismiss();
											String data = object
													.getString("Data");
											if (data != null
													&& !("".equals(data))) {
												mReturnEntity = JsonUtil
														.getObject(data,
																ZhiFuReturnEntity.class);
												if ("1".equals(payType)) {
													// 快捷支付
													Intent intent = new Intent(
															ZFGotoPayActivity2.this,
															ZFPayDialogActivity.class);
													Bundle bundle = new Bundle();
													bundle.putSerializable(
															"Return",
															mReturnEntity);
													intent.putExtras(bundle);
													intent.putExtra("payType",
															payType);
													intent.putExtra("buyWay",
															From);
													startActivity(intent);
												} else {
													GotoZhiFu();
												}

											}

										} else {
											dialog.dismiss();
											CB_Toast.showText(
													ZFGotoPayActivity2.this,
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
											ZFGotoPayActivity2.this,
											"网络异常,请检查网络状态");
								}
							}));
		}
	}

	/**
	 * Needs mReturnEntity with a non-null transaction id and pay key, since toString is called on
	 * both. The FinalPay request is sent only when the MAC address is non-null and SINPAY is
	 * non-empty.
	 */
	private void GotoZhiFu() {
		// 走支付功能
		String mac = CommonUtils.getMacAddres(ZFGotoPayActivity2.this);
		SINPAY = CommonUtils
				.GetPaySin(mReturnEntity.getMerchantId(), mReturnEntity
						.getPayTransactionId().toString(), mReturnEntity
						.getPayKey().toString());

		if (mac != null && SINPAY != null && !("".equals(SINPAY))) {

			dialog.show();
			// The MAC address is read again here for the request itself.
			ApiUtil.getInstance(ZFGotoPayActivity2.this).sendRequest(
					ApiRequest.FinalPay(CommonUtils
							.getMacAddres(ZFGotoPayActivity2.this),
							mReturnEntity.getMerchantId(), mReturnEntity
									.getOutTradeNumber(), mReturnEntity
									.getPayChannelId(), "", mReturnEntity
									.getPayTransactionId(), SINPAY,
							mReturnEntity.getSignType(),
							new ApiListener<String>() {

								@Override
								public void onResponse(String response, String tag) {

									System.out.println("输入支付密码后返回的参数---"
											+ response);
									try {
										JSONObject object = new JSONObject(response);
										int code = object.getInt("Code");
										if (code == 0) {
											dialog.dismiss();
											// For Alipay, Data is the order string handed to
											// AliPay, and it is also kept in OrderId.
											if ("3".equals(payType)) {
												OrderId = object
														.getString("Data");
												AliPay(OrderId);
											} else if ("4".equals(payType)) {
												// 微信支付
												WXPay(object.getString("Data"));
												// For WeChat, Data goes to WXPay and OrderId takes
												// the response Message instead.
												OrderId = object
														.getString("Message");
											} else if ("6".equals(payType)) {
												// For UnionPay, OrderId is the outTradeNumber that
												// onActivityResult later passes to the result
												// screen, and Data is the tn for the control.
												OrderId = mReturnEntity.getOutTradeNumber();
												BankPay(object
														.getString("Data"));
											}
										} else {
											dialog.dismiss();
											CB_Toast.showText(
													ZFGotoPayActivity2.this,
													object.getString("Message"));
											// A non-zero Code also opens ZFPayMoneyLackActivity
											// with that code and the server message.
											Intent intent = new Intent(
													ZFGotoPayActivity2.this,
													ZFPayMoneyLackActivity.class);
											intent.putExtra("PayCode", code);
											intent.putExtra(
													"PayMessage",
													object.getString("Message"));
											startActivity(intent);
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
											ZFGotoPayActivity2.this,
											"网络异常,请检查网络状态");
								}
							}));
		}
	}

	/**
	 * Confirming opens BKHomeCenterBindShebaoActivity with Bind set to 1; no channel was stored,
	 * so the user picks again after binding.
	 */
	private void ShowBindDialog() {
		new BindCardDialog(ZFGotoPayActivity2.this,
				new onDialogClickListener() {

					@Override
					public void onclickIntBack(int i) {
						Intent intent = new Intent(ZFGotoPayActivity2.this,
								BKHomeCenterBindShebaoActivity.class);
						intent.putExtra("Bind", 1);
						startActivity(intent);

					}
				}).show();
	}

	/**
	 * Used as msg.what by the AliPay thread when it posts the SDK result.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * For this flag, mHandler shows msg.obj in a toast.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * 签名完成后按来源发起支付
	 */
	Handler handler = new Handler() {

		// The handler is created while the activity is constructed, so messages run on the main
		// thread; only arg1 0 from MakeSin is handled.
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// 缴费标识
			switch (msg.arg1) {

			case 0:
				if (From == 3) {
					// 缴费标识
					payJiaoFeiAtOnce();
				} else if (From == 2) {
					// 扫码标识
					paySaoMaAtOnce();
				} else if (From == 1) {
					// 网购标识
					payAtOnce();
				}
				break;
			}
		}

	};

	/**
	 * 处理支付宝SDK返回的支付结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {

			// SDK_PAY_FLAG carries the raw string returned by PayTask.pay, and Result parses it to
			// read resultStatus.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent = new Intent(ZFGotoPayActivity2.this,
							ZFPayResultActivity.class);
					// The trade number comes from mReturnEntity here, because for Alipay the
					// static OrderId holds the order string.
					intent.putExtra("OrderId",mReturnEntity.getOutTradeNumber());
					intent.putExtra("buyWay", buyWay);
					// Payee name and amount are added only for the scan-code flow, where buyWay is
					// 2.
					if (buyWay == 2) {
						intent.putExtra("shouKuanFang", shouKuanFang);
						intent.putExtra("money", money);
					}
					startActivity(intent);
					// The screen closes only on success; the failure screens open on top of it.
					finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						CB_Toast.showText(ZFGotoPayActivity2.this, "支付结果确认中!");
						Intent intent = new Intent(ZFGotoPayActivity2.this,
								ZFPayMoneyLackActivity.class);
						intent.putExtra("PayCode", 0);
						intent.putExtra("PayMessage", "支付宝支付失败!");
						startActivity(intent);
					} else if (TextUtils.equals(resultStatus, "6001")) {
						CB_Toast.showText(ZFGotoPayActivity2.this, "用户取消支付!", false);
						Intent intent = new Intent(ZFGotoPayActivity2.this,
								ZFPayMoneyLackActivity.class);
						intent.putExtra("PayCode", 0);
						intent.putExtra("PayMessage", "用户取消支付!");
						startActivity(intent);
					} else {
						// 其他值判断为支付失败
						CB_Toast.showText(ZFGotoPayActivity2.this, "支付失败!", false);
						Intent intent = new Intent(ZFGotoPayActivity2.this,
								ZFPayMoneyLackActivity.class);
						intent.putExtra("PayCode", 0);
						intent.putExtra("PayMessage", "支付宝支付失败!");
						startActivity(intent);
					}
				}
				break;
			}
			case SDK_CHECK_FLAG:
				CB_Toast.showText(ZFGotoPayActivity2.this, "检查结果为：" + msg.obj);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * PayTask.pay blocks, so it runs on a new thread, and the result string goes back to the main
	 * thread through mHandler with what set to SDK_PAY_FLAG.
	 */
	public void AliPay(String info) {

		final String payInfo = info;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ZFGotoPayActivity2.this);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);
				System.out.println("调起支付宝传入的参数---" + payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取微信实例
	 */
	private void CrateWeChat() {
		// Creates the IWXAPI and registers the app id; WXPay relies on api being set here.
		api = WXAPIFactory
				.createWXAPI(ZFGotoPayActivity2.this, "WX_APP_ID_PLACEHOLDER", false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	/**
	 * 发送微信请求
	 * 
	 * @param message
	 */
	private void WXPay(String message) {

		 // Backslashes are stripped before parsing, so escaped quotes in Data become plain JSON;
		 // for example, {\"appid\":\"x\"} becomes {"appid":"x"}.
		 String info = message.replace("\\", "");
		System.out.println("微信支付所需的信息--" + info);
		// 解析info
		WePayInfo entity = JsonUtil.getObject(info, WePayInfo.class);
		// Each PayReq field is copied from the parsed WePayInfo before sendReq hands the request
		// to the WeChat API.
		PayReq request = new PayReq();
		request.appId = entity.getAppid();
		request.partnerId = entity.getPartnerid();
		request.prepayId = entity.getPrepayid();
		request.packageValue = entity.getPackage();
		request.nonceStr = entity.getNoncestr();
		request.timeStamp = entity.getTimestamp();
		request.sign = entity.getSign();
		api.sendReq(request);
		// 回转判断标识
		IsWeChatPay = true;

	}

	/**
	 * 已调起银联支付时为true
	 */
	private boolean isBankPay = false;

	/**
	 * 获取银联返回的流水号，并发送请求进行支付 "01":银联正式环境, "00":银联测试环境
	 */
	private void BankPay(String tn) {

		// A non-empty tn starts the UnionPay control in mode "01"; a null or empty tn shows an
		// error alert instead.
		if (tn != null && !("".equals(tn))) {
			System.out.println("成功");
			System.out.println("获取tn---" + tn);
			doStartUnionPayPlugin(ZFGotoPayActivity2.this, tn, "01");// 测试的时候改成00
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ZFGotoPayActivity2.this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			// The button only closes the alert; the user stays on this screen and can press pay
			// again.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// 直接返回
					dialog.dismiss();
					return;
				}
			});
			builder.create().show();
			System.out.println("失败");
		}
	}

	/**
	 * 调起银联支付控件
	 * 
	 * @param activity
	 * @param tn
	 * @param mode
	 */
	private void doStartUnionPayPlugin(ZFGotoPayActivity2 activity, String tn,
			String mode) {
		// The control reports its result back to this activity through onActivityResult.
		UPPayAssistEx.startPay(activity, null, null, tn, mode);
		isBankPay = true;
	}

	/*************************************************
	 * 通过onActivityResult获取支付结果
	 ************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		if (data == null) {
			// A null Intent ends handling at once.
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		System.out.println("银联支付结果---" + payResult);
		// Only success, fail and cancel are handled, ignoring case; any other value does nothing.
		if (payResult.equalsIgnoreCase("success")) {
			Intent intent = new Intent(ZFGotoPayActivity2.this,
					ZFPayResultActivity.class);
			// OrderId is the static value that GotoZhiFu set to the outTradeNumber for UnionPay.
			intent.putExtra("OrderId", OrderId);
			intent.putExtra("buyWay", buyWay);
			if (buyWay == 2) {
				intent.putExtra("shouKuanFang", shouKuanFang);
				intent.putExtra("money", money);
			}
			startActivity(intent);
			finish();
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			Intent intent = new Intent(ZFGotoPayActivity2.this,
					ZFPayMoneyLackActivity.class);
			// Unlike the failure paths in GotoZhiFu and mHandler, no PayCode is sent here.
			intent.putExtra("PayMessage", msg);
			startActivity(intent);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "支付取消！";
			Intent intent = new Intent(ZFGotoPayActivity2.this,
					ZFPayMoneyLackActivity.class);
			intent.putExtra("PayMessage", msg);
			startActivity(intent);
		}

	}

}

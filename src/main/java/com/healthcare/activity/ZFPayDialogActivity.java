/*
 * Runs a two-step payment confirmation dialog. The user first requests and types a six-digit SMS
 * code, then types a social-security card password, which is sent with the order that arrived in
 * the launching intent. The flags isGetPhoneCode and FuKuan track the phase: getPhoneCode sets the
 * first when the SMS request succeeds, and JudgePhoneCode sets the second once the server accepts
 * the code. The single text watcher and the send button both branch on these flags. The final
 * payment reply comes back through this activity's own onResponse and onErrorResponse, which open
 * the result screen, show a retry prompt or open ZFPayMoneyLackActivity, and a local cancel
 * broadcast closes the dialog from elsewhere.
 */
package com.healthcare.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.ZhiFuReturnEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the ApiListener only for the final payment request; both SMS requests use their
 * own anonymous listeners.
 */
public class ZFPayDialogActivity extends BaseActivity implements OnClickListener,ApiListener<String>{

	private EditText et;
	private RelativeLayout rlClose;
	private TextView tvError,tvShouBUdao,tvSend,tvNotice;
	private  RelativeLayout rlXia;
	private Dialog alertDialog; //确认提示框
	private MyCountDownTimer timer;
	private String SheBaoCardPass;
	/**
	 * These static scan-payment fields are filled from the intent only when buyWay is 2, and only
	 * in that case are they forwarded to the result screen.
	 */
	public static String money;
	private String payType;
	private TextView tvTitle;
	/**
	 * Phase flags: isGetPhoneCode turns true once an SMS code was sent, and FuKuan turns true once
	 * that code was verified. Neither is ever set back to false in this class.
	 */
	private boolean FuKuan = false,isGetPhoneCode = false;;
	private DialogLoading dialog;
	/**
	 * Remaining password attempts, taken from the "Data" field of a wrong-password reply; a value
	 * of 0 makes the prompt end the activity.
	 */
	private int inputNum;
	private ZhiFuReturnEntity mReturnEntity;
	private String SINPAY = "";
	public static String orderId;
	public static String shouKuanFang;  //扫码付款的收款方
	/**
	 * Time of the last accepted pay click, used to drop repeat clicks that come within one second.
	 */
	private long wxPayFlag = 0;
	/**
	 * Stays -1 when the intent has no "buyWay" extra; the value 2 marks a scan payment.
	 */
	public static int buyWay = -1;
	
	public static String OrderId;
	
	@Override
	protected void initActivity() {
		setContentView(R.layout.pay_yanzheng_dialog);
		// Holds the order fields that GotoZhiFu later uses to sign and send FinalPay; that method
		// reads it directly, so the launching intent is expected to supply "Return".
		mReturnEntity = (ZhiFuReturnEntity) getIntent().getSerializableExtra("Return");
		payType = getIntent().getStringExtra("payType");
		buyWay = getIntent().getIntExtra("buyWay", -1);
		if(buyWay == 2){
			shouKuanFang = getIntent().getStringExtra("shouKuanFang");
			money = getIntent().getStringExtra("money");
			System.out.println("扫码支付---"+OrderId+"---"+shouKuanFang+"---"+money);
		}
		System.out.println("支付渠道对应关系---"+payType);
	    final Window win = getWindow();  
	    win.getDecorView().setPadding(0, 0, 0, 0);  
	    final WindowManager.LayoutParams lp = win.getAttributes();  
	    // Stretches the window to the full screen width and sizes its height to the content.
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	    //魅族手机弹窗居中显示，其他手机在底部显示
	    if("Meizu".equals(Build.MANUFACTURER)){
	        lp.gravity = Gravity.CENTER;
	    }else{
	    	lp.gravity = Gravity.BOTTOM; 
	    }
	    win.setAttributes(lp);  
	    // Touching outside the window does not finish the activity.
	    this.setFinishOnTouchOutside(false);
	    // The receiver registered here is unregistered in onDestroy, pairing the two lifecycle
	    // calls.
	    registerbroadcast();
		initView();
		setListener();
	}
	
	
	private void registerbroadcast() {
		IntentFilter filter = new IntentFilter("com.healthcare.mm.pay.cancle");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
	}
	
	/**
	 * Closes the dialog when any component sends the "com.healthcare.mm.pay.cancle" local
	 * broadcast.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if(TextUtils.equals(intent.getAction(), "com.healthcare.mm.pay.cancle")){
					ZFPayDialogActivity.this.finish();
				}
			}
			
		}
	};
	
	
	
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}
	
	protected void onResume() {
		super.onResume();
	}

	/************监听事件***************/
	private void setListener() {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// At exactly six characters each phase acts differently. In the code phase, typing
				// the sixth digit calls JudgePhoneCode with no button press; in the password phase
				// it enables the pay button.
				if(et.getText().toString().length() == 6){
					String code = et.getText().toString();
					if(isGetPhoneCode&&!FuKuan){
						JudgePhoneCode(code);
					}else if(isGetPhoneCode&&FuKuan){
						tvSend.setClickable(true);
						tvSend.setBackgroundColor(ZFPayDialogActivity.this.getResources().getColor(R.color.title_bg));
						tvSend.setTextColor(ZFPayDialogActivity.this.getResources().getColor(R.color.color_white));
					}else if(!isGetPhoneCode){
						CB_Toast.showText(ZFPayDialogActivity.this, "请先获取验证码!");
						// Clearing the field fires this watcher again with length 0, which takes
						// the else branch and only hides tvError, because FuKuan is still false.
						et.getText().clear();
					}
				}else{
					// At any length other than six, the password phase disables the pay button
					// again, so a payment needs exactly six characters.
					if(FuKuan){
						tvSend.setClickable(false);
						tvSend.setBackgroundColor(ZFPayDialogActivity.this.getResources().getColor(R.color.color_line));
						tvSend.setTextColor(ZFPayDialogActivity.this.getResources().getColor(R.color.fragment3_hor));
					}else{
						tvError.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	/************初始化组件*****************/
	private void initView() {
		tvShouBUdao = (TextView) findViewById(R.id.tv_shoubudao_yanzhengma);
		et = (EditText) findViewById(R.id.et_yanzhengma_pay_yanzheng_dialog);
		tvError = (TextView) findViewById(R.id.tv_err_yanzhengma);
		tvSend = (TextView) findViewById(R.id.tv_send_pay_yanzheng_dialog);
		tvNotice = (TextView) findViewById(R.id.tv_notice_pay_yanzhengma);
		tvTitle = (TextView) findViewById(R.id.tv_title_pay_yanzhengma);
		rlXia = (RelativeLayout) findViewById(R.id.rl_xia_pay_yanzhenma);
		rlClose = (RelativeLayout) findViewById(R.id.rl_close_pay_yanzheng);
		
		findViewById(R.id.rl_close_pay_yanzheng).setOnClickListener(this);
		findViewById(R.id.tv_send_pay_yanzheng_dialog).setOnClickListener(this);
		findViewById(R.id.tv_shoubudao_yanzhengma).setOnClickListener(this);
		//设置弹起键盘
		et.requestFocus();
		et.setFocusable(true);
		InputMethodManager iManager = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
		iManager.showSoftInputFromInputMethod(et.getWindowToken(), 0);
		//提示语中只显示手机尾号
		String SinPhone = GloableEntity.allInfoEntity.getSinCardPhone();
		String phone = GloableEntity.allInfoEntity.getPhone();
		// Only 11-character numbers are shown. If the account phone is missing or has another
		// length, the notice keeps its layout text. Example: an account phone ending in 1234 with
		// no valid card phone shows "尾号 1234"; a different valid card phone ending in 5678 adds
		// "或者 5678".
		if(phone==null||"".equals(phone)||phone.length()!=11){
		}else if(SinPhone==null||"".equals(SinPhone)||SinPhone.length()!=11){
			phone =phone.substring(phone.length()-4, phone.length());
			tvNotice.setText("为确保账户资金安全，请输入手机尾号 "+phone+" 收到的验证码");
		}else if(SinPhone.equals(phone)){
			phone =phone.substring(phone.length()-4, phone.length());
			tvNotice.setText("为确保账户资金安全，请输入手机尾号 "+phone+" 收到的验证码");
		}else{
			SinPhone = SinPhone.substring(SinPhone.length()-4, SinPhone.length());
			phone =phone.substring(phone.length()-4, phone.length());
			tvNotice.setText("为确保账户资金安全，请输入手机尾号 "+phone+" 或者 "+SinPhone+" 收到的验证码");
		}
		// A 60-second countdown that ticks once per second; it is started only after a successful
		// SMS request.
		timer = new MyCountDownTimer(60000,1000);
		dialog = new DialogLoading(this);
	}
	
	/*************监听接口**************************/
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_close_pay_yanzheng:		//关闭对话框
			finish();
			break;
		// One button serves both phases: before verification it requests an SMS code, and
		// afterwards it submits the payment.
		case R.id.tv_send_pay_yanzheng_dialog:
			if(FuKuan){
				if(tvSend.getText().toString().equals("付款")){
					// Example: clicks at t and at t+400 ms send one payment, and a click at t+1200
					// ms sends another. A click also does nothing unless the label reads "付款".
					timeNow = System.currentTimeMillis();//获取当前时间
					/*防止一秒内重复点击付款*/
					if(timeNow - wxPayFlag < 1000){ 
						
					}else{
						wxPayFlag = timeNow;
						GotoZhiFu(false);
					}
					}
				} else {
				// A card phone that is null or "-1" is sent as an empty string in place of the
				// second number.
				if(GloableEntity.allInfoEntity.getSinCardPhone() == null || ("-1").equals(GloableEntity.allInfoEntity.getSinCardPhone())){
					getPhoneCode(GloableEntity.allInfoEntity.getPhone(),"");
				}else{
					getPhoneCode(GloableEntity.allInfoEntity.getPhone(),GloableEntity.allInfoEntity.getSinCardPhone());
				}
			}
			break;
		case R.id.tv_shoubudao_yanzhengma:
			if(FuKuan){
				CB_Toast.showText(this, "请本人持社保卡到社保大厅办理密码修改或找回业务!");
			}else{
				CB_Toast.showText(this, "请确保手机信号接收正常!");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Time of the current pay click, compared against wxPayFlag.
	 */
	private long timeNow;

	/**
	 * 社保卡密码支付
	 * @param isSheBaoCard
	 */
	private void GotoZhiFu(boolean isSheBaoCard) {
		// The password is whatever the field holds; the watcher enables the pay button only at six
		// characters.
		SheBaoCardPass = et.getText().toString();
		// The request goes out only when a MAC address and a non-empty signature are both
		// available; otherwise the method returns without a loading dialog or any message.
		String mac = CommonUtils.getMacAddres(this);
		// The true branch sends an empty password; onClick only ever calls this method with false.
		if(isSheBaoCard){
			System.out.println("支付宝支付,微信支付");
			// The signature is built from the order's merchant id, transaction id and pay key.
			SINPAY = CommonUtils.GetPaySin(mReturnEntity.getMerchantId(),mReturnEntity.getPayTransactionId().toString(),mReturnEntity.getPayKey().toString());
			if(mac!=null&&SINPAY!=null&&!"".equals(SINPAY)){
				dialog.show();
				ApiUtil.getInstance(this).sendRequest(ApiRequest.FinalPay(CommonUtils.getMacAddres(this), mReturnEntity.getMerchantId(), 
						mReturnEntity.getOutTradeNumber(), mReturnEntity.getPayChannelId(), "", mReturnEntity.getPayTransactionId(), SINPAY, mReturnEntity.getSignType(),this));
			}
		}else{
			if(SheBaoCardPass==null){
				CB_Toast.showText(this, "输入密码");
				return;
			}
			SINPAY = CommonUtils.GetPaySin(mReturnEntity.getMerchantId(),mReturnEntity.getPayTransactionId().toString(),mReturnEntity.getPayKey().toString());
			if(mac!=null&&SINPAY!=null&&!"".equals(SINPAY)){
				dialog.show();
				ApiUtil.getInstance(this).sendRequest(ApiRequest.FinalPay(CommonUtils.getMacAddres(this), mReturnEntity.getMerchantId(), 
						mReturnEntity.getOutTradeNumber(), mReturnEntity.getPayChannelId(), SheBaoCardPass, mReturnEntity.getPayTransactionId(), SINPAY, mReturnEntity.getSignType(),this));
			}
		}
	}


	/**
	 * 判断短信验证结果
	 * @param code
	 */
	private void JudgePhoneCode(String code) {
		dialog.show();
		// The code is checked against the account phone number only, even when the SMS request
		// also named the card phone.
		ApiUtil.getInstance(this).sendRequest(ApiRequest.JudgePhoneRequest(GloableEntity.allInfoEntity.getPhone(), code, new ApiListener<String>() {
					public void onResponse(String result, String extra) {
						try {
							System.out.println("验证码验证成功---" + result);
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("Code");
									// Code 0 switches to the password phase. The timer is
									// cancelled so its ticks stop overwriting the "付款" label, the
									// field becomes a masked text input, and the button stays
									// disabled until six characters are typed.
									if (resultCode == 0) {	
										dialog.dismiss();
										tvNotice.setText("请输入社保卡密码");
										tvNotice.setVisibility(View.GONE);
										tvTitle.setText("请输入社保卡密码");
										timer.cancel();
										FuKuan = true;
										et.setHint("社保卡密码");
										et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
										// Clearing the field fires the watcher again with FuKuan
										// already true, and that path also disables tvSend.
										et.setText("");
										tvSend.setText("付款");
										tvSend.setBackgroundColor(ZFPayDialogActivity.this.getResources().getColor(R.color.color_line));
										tvSend.setTextColor(ZFPayDialogActivity.this.getResources().getColor(R.color.fragment3_hor));
										tvSend.setClickable(false);
										tvShouBUdao.setText("忘记密码?");
									}else{
										// On rejection the field is cleared and tvError is shown.
										// The user can type again without a new SMS, because
										// isGetPhoneCode stays true.
										et.setText("");
										et.setHint("请输入验证码");
										tvError.setVisibility(View.VISIBLE);
										dialog.dismiss();
										CB_Toast.showText(ZFPayDialogActivity.this, jsonObject.getString("Message"));
									}
						} catch (JSONException e) {
							e.printStackTrace();
						}
								  }
					public void onErrorResponse(VolleyError error, String extra) {
						dialog.dismiss();
						tvError.setVisibility(View.VISIBLE);
						CB_Toast.showText(ZFPayDialogActivity.this, "网络异常,请检查网络状态");
								  }
							  }));
	}
	
	/**
	 * 获得短信验证码
	 * @param phoneNum
	 * @param sinPhone
	 */
	private void getPhoneCode(String phoneNum,final String sinPhone) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(ApiRequest.getPhoneRequest(phoneNum, sinPhone, new ApiListener<String>() {
			@Override
			public void onErrorResponse(VolleyError error, String extra) {
				dialog.dismiss();
				CB_Toast.showText(ZFPayDialogActivity.this, "网络异常,请检查网络状态");
				
			}
			@Override
			public void onResponse(String result, String extra) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("Code");
					// Success unlocks code entry and starts the 60-second countdown that keeps the
					// button disabled.
					if(code==0){
						dialog.dismiss();
						isGetPhoneCode = true;
						timer.start();
						System.out.println("获取验证码成功！");
					}else{
					dialog.dismiss();
					CB_Toast.showText(ZFPayDialogActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	
	
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long timeTemp = millisUntilFinished;
			// Keeps only the seconds part. For this 60-second timer the value is already below 60,
			// so for example 45300 ms gives 45 and the button shows "45秒".
			timeTemp = timeTemp / 1000 % 31536000 % 2592000 % 86400 % 3600 % 60;//秒
			long sec = timeTemp;
			tvSend.setText(sec + "秒");
			// Clickability is set again on every tick, so the button cannot be pressed during the
			// countdown.
			tvSend.setClickable(false);
		}

		@Override
		public void onFinish() {
			tvSend.setText("获取验证码");
			// Re-enables the button so the user can request another code.
			tvSend.setClickable(true);
		}
	}
	
	/**
	 * 处理服务器返回的支付结果
	 */
	public void onResponse(String response,String extra) {
		System.out.println("输入支付密码后返回的参数---"+response);
		try {
			JSONObject object = new JSONObject(response);
			String message = object.getString("Message");
			int code = object.getInt("Code");
			// A successful payment leaves this screen only when payType is "1". For other types
			// only the loading dialog is dismissed and the payment dialog stays open.
			if(code==0){	//支付成功
				dialog.dismiss();
				if("1".equals(payType)){	//跳转到支付结果界面
					// This local variable shadows the static OrderId field, which is not updated
					// here.
					String OrderId = object.getString("Data");		//订单号
					Intent intent = new Intent(this,ZFPayResultActivity.class);
					intent.putExtra("OrderId",OrderId);
					intent.putExtra("buyWay", buyWay);
					if(buyWay == 2){
						intent.putExtra("shouKuanFang", shouKuanFang);
						intent.putExtra("money", money);
					}
					startActivity(intent);		//支付结果界面
					finish();
				}
			}else if(message.equals("密码错误")){
				dialog.dismiss();
				// Here "Data" is parsed as an int, while on success it holds the order id string.
				inputNum = object.getInt("Data");
				if(inputNum>=0){
					ShowNotice();		//提示剩余输入次数
				}
			}else{														//其他支付失败
				dialog.dismiss();
				CB_Toast.showText(this, object.getString("Message"));
				Intent intent = new Intent(this, ZFPayMoneyLackActivity.class);
				intent.putExtra("PayCode", code);							//发送返回状态码
				intent.putExtra("PayMessage", object.getString("Message"));	//支付失败的信息提示
				startActivity(intent);		//支付失败界面
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
			CB_Toast.showText(this, "好像出错了");
		}
	}

	/**
	 * 网络异常
	 */
	public void onErrorResponse(VolleyError error,String extra) {
		// A network error on the payment request closes the dialog, while errors on the SMS
		// requests keep it open.
		dialog.dismiss();
		CB_Toast.showText(this, "网络异常,请检查网络状态");
		finish();
	}


	
	//错误密码提示框
	private void ShowNotice() {
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.view_update2, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_message_common_dialog);
		TextView tvCancle = (TextView) view.findViewById(R.id.cancle_cancle2);
		TextView tvOk = (TextView) view.findViewById(R.id.cancle_ok2);
		// With 0 attempts left the OK button ends the activity; otherwise it clears the field for
		// another try.
		if(inputNum==0){
			tvTitle.setText("输入密码错误，您还可以输入"+"0次，请选择其他方式支付");
			tvOk.setText("确认");
		}else{
			tvTitle.setText("输入密码错误，您还可以输入"+inputNum+"次，请重新输入");
		tvOk.setText("重新输入");
		}
		tvCancle.setText("取消");
		tvCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the prompt, leaving the entered password and the enabled pay
				// button as they were.
				alertDialog.dismiss();
			}
		});
		tvOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inputNum==0){
					alertDialog.dismiss();
					finish();	//结束此次操作
				}else{//继续输入
					alertDialog.dismiss();
					et.setText("");
					et.setHint("输入社保卡密码");
				}
			}
		});
		
	        // A new Dialog is created for each wrong password and stored in alertDialog, which the
	        // button handlers above dismiss.
	        alertDialog = new Dialog(this);  
	        // 自定义布局应该在这里添加，要在dialog.show()的前面  
	        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
	        alertDialog.setContentView(view);  
	        WindowManager windowManager = getWindowManager();  
	        windowManager.getDefaultDisplay();  
	        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();  
	        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;  
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	        alertDialog.getWindow().setAttributes(lp);  
	        alertDialog.show();
	}
}

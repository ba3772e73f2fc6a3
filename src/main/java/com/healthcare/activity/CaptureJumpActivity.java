/*
 * Lets the user type an amount to pay a merchant whose id and name arrive in the intent.
 * Submitting sends a one-step pay request with the user id, the amount and the merchant. A valid
 * order in the response opens ZFGotoPayActivity2 with that order. A local broadcast receiver,
 * registered in initActivity and unregistered in onDestroy, closes this screen when the
 * pay-success action is broadcast.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入界面
 * 
 */
public class CaptureJumpActivity extends BaseActivity implements
		View.OnClickListener, ApiListener<String> {
	private EditText etInput;
	private TextView tvInput;
	private DialogLoading dialog;
	/**
	 * Read from the intent extras; both are sent with the pay request.
	 */
	private String MerchantId, MerchantName;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_capture_jump);
		initView();
		IntentFilter filter = new IntentFilter("com.healthcare.pay.success");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
				filter);
		MerchantId = getIntent().getStringExtra("MerchantId");
		MerchantName = getIntent().getStringExtra("MerchantName");
		tvInput.setText(MerchantName);
	}
	
	/**
	 * Created along with the instance, so it already exists when initActivity registers it.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& TextUtils.equals(intent.getAction(),
							"com.healthcare.pay.success")) {
				System.out.println("接收到支付成功返回的通知");
				CaptureJumpActivity.this.finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}

	private void initView() {
		initTitleOne("确认支付", true, 0);
		etInput = (EditText) findViewById(R.id.saoma_input_money);
		tvInput = (TextView) findViewById(R.id.saoma_input_shoukuanfang);
		findViewById(R.id.saoma_tijiao).setOnClickListener(this);
		dialog = new DialogLoading(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saoma_tijiao:
			// Only emptiness is checked; the text is sent as typed.
			if ("".equals(etInput.getText()
					.toString())) {
				CB_Toast.showText(this, "请输入金额!");
			} else {
				// When IsLosin is false the tap does nothing.
				if (GloableEntity.IsLosin) {
					PayAtOnce(etInput.getText()
							.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 输入完金额直接一次性支付
	 */
	private void PayAtOnce(String money) {
		// This activity is its own listener, so the reply arrives in onResponse or onErrorResponse
		// below.
		dialog.show("获取订单信息...");
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.SaoMaPay(GloableEntity.userId, money, MerchantId,
						MerchantName, this));
	}

	@Override
	public void onResponse(String response, String tag) {
		dialog.dismiss();
		System.out.println("扫码输入信息获取数据---" + response);
		try {
			JSONObject object = new JSONObject(response);
			int code = object.getInt("Code");
			if (code == 0) {
				String Data = object.getString("Data");
				// org.json's getString returns the text "null" for a JSON null, hence that check
				// alongside the empty one.
				if (Data != null && !"".equals(Data) && !"null".equals(Data)) {
					PayAtOnceEntity entity = JsonUtil.getObject(Data,
							PayAtOnceEntity.class);
					Intent intent = new Intent(CaptureJumpActivity.this,
							ZFGotoPayActivity2.class);
					// The order travels as the serializable Pay extra, with From set to 2.
					intent.putExtra("From", 2);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Pay", entity);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					CB_Toast.showText(CaptureJumpActivity.this,
							object.getString("Message"));
					finish();
				}
			} else {
				CB_Toast.showText(CaptureJumpActivity.this,
						object.getString("Message"));
			}
		} catch (JSONException e) {
			// A malformed body is only logged; the loading dialog was already dismissed at the
			// top.
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		dialog.dismiss();
		CB_Toast.showText(CaptureJumpActivity.this, "网络异常,请检查网络状态");
	}

}

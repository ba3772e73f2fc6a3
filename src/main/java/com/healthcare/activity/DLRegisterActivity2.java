/*
 * Runs the second registration step: it binds a medical insurance card (name, ID number, card
 * number, card password, SID) to the account whose id DLRegisterActivity stored in
 * GloableEntity.userId. On a successful bind it saves the returned card details, reloads the full
 * user info into GloableEntity and opens DLRegisterActivity3 with JUMP=0, then finishes. The skip
 * button opens DLRegisterActivity3 with JUMP=1 but leaves this screen open and sets jump. A local
 * broadcast with action "com.healthcare.register.auto.login" then finishes it. The receiver is
 * registered in initActivity and unregistered in onDestroy.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.healthcare.db.UserAllInfoEntity;
import com.healthcare.entity.HomeBindSheBaoEntity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.healthcare.views.RegisterDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医保信息绑定
 *
 */
public class DLRegisterActivity2 extends BaseActivity implements View.OnClickListener, ApiListener<String> {
	private EditText etName, etCard, etYiNum, etYiPass, etSid;// 姓名，身份证号,医保卡号，医保密码
	private DialogLoading dialog;
	private String name, card, yibaonum, yibaopass, yibaosid;
	private ImageView ivPassSett;
	private boolean invisiable = true;
	/**
	 * Bind result parsed from the response "Data"; the card fields saved locally are taken from
	 * it.
	 */
	private HomeBindSheBaoEntity entity;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_register2);
		// Local broadcast filter for the auto-login notice; the same action string is checked
		// again inside the receiver.
		IntentFilter filter = new IntentFilter("com.healthcare.register.auto.login");
		LocalBroadcastUtils.getInstance(this).registerReceiver(receiver, filter);
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in initActivity, so the receiver cannot
		// call finish on a destroyed activity.
		LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
	}

	private void setListener() {
		findViewById(R.id.iv_help).setOnClickListener(this);
		findViewById(R.id.iv_help2).setOnClickListener(this);
		findViewById(R.id.tv_post).setOnClickListener(this);
		findViewById(R.id.tv_tiaoguo).setOnClickListener(this);
		ivPassSett.setOnClickListener(this);
	}

	private void initView() {
		initTitleOne("注册", true, 0);
		etName = (EditText) findViewById(R.id.et_register2_name);
		etCard = (EditText) findViewById(R.id.et_register2_zheng);
		etYiNum = (EditText) findViewById(R.id.et_register2_yibao);
		ivPassSett = (ImageView) findViewById(R.id.iv_pass_setting);
		etYiPass = (EditText) findViewById(R.id.et_register2_pass);
		etSid = (EditText) findViewById(R.id.et_register2_code);
		dialog = new DialogLoading(this);
	}

	/**
	 * Set when the user skips and cleared on a successful bind; the receiver finishes this screen
	 * only while it is true.
	 */
	private boolean jump = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pass_setting:
			if (invisiable) {
				ivPassSett.setBackground(getResources().getDrawable(R.drawable.login_pass_show));
				etYiPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				invisiable = false;
				ivPassSett.postInvalidate();
			} else {
				etYiPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				ivPassSett.setBackground((getResources().getDrawable(R.drawable.login_pass_hide)));
				invisiable = true;
				etYiPass.postInvalidate();
			}
			break;
		case R.id.tv_post: // 绑定
			// All five fields are required and checked in order; only the first empty one is
			// reported.
			if (etName.getText().toString().equals("")) {
				CB_Toast.showText(this, "请输入姓名！");
			} else if (etCard.getText().toString().equals("")) {
				CB_Toast.showText(this, "请输入身份证号！");
			} else if (etYiNum.getText().toString().equals("")) {
				CB_Toast.showText(this, "请输入医保卡号！");
			} else if (etYiPass.getText().toString().equals("")) {
				CB_Toast.showText(this, "请输入医保卡密码！");
			} else if (etSid.getText().toString().equals("")) {
				CB_Toast.showText(this, "请输入医保卡SID！");
			} else {
				name = etName.getText().toString();
				card = etCard.getText().toString();
				yibaonum = etYiNum.getText().toString();
				yibaopass = etYiPass.getText().toString();
				yibaosid = etSid.getText().toString();
				PostRegisterYiBao(name, card, yibaonum, yibaopass, yibaosid);
			}
			break;
		case R.id.iv_help:
		case R.id.iv_help2:
			RegisterDialog rgdialog = new RegisterDialog(this);
			rgdialog.show();
			break;
		case R.id.tv_tiaoguo: // 跳过
			// This screen is not finished here; it stays under DLRegisterActivity3 until the
			// auto-login broadcast arrives.
			jump = true;// 点击跳过按钮，设置标志位为true
			Intent intent = new Intent(this, DLRegisterActivity3.class);
			intent.putExtra("JUMP", 1);
			startActivity(intent);
			break;
		}
	}

	private void PostRegisterYiBao(String name, String card, String yiNum, String yiPass, String sid) {
		dialog.show();
		// The bind targets the account id that DLRegisterActivity stored in GloableEntity.userId
		// after registration.
		ApiUtil.getInstance(this).sendRequest(ApiRequest.BindYiBaoRequest(GloableEntity.userId, name, card, yiNum, yiPass, sid, this));
	}

	@Override
	public void onResponse(String result, String extra) {
		JSONObject object;
		try {
			object = new JSONObject(result);
			// Unlike the first screen, "Code" is read as an int, so a non-numeric value lands in
			// the JSONException branch.
			int code = object.getInt("Code");
			if (code == 0) {
				dialog.dismiss();
				String data = object.getString("Data");
				entity = JsonUtil.getObject(data, HomeBindSheBaoEntity.class);
				// The ID number saved is the one typed in card, while the name, card number, card
				// id, phone, sex and bind flag come from the server's entity.
				UserIofoUtils.SaveBindInfo(this, entity.getRealName(), card, entity.getSinCardNo(), entity.getSinCardId(), entity.getSinCardPhone(), entity.getSex(), entity.getIsBindSinCard());
				// This local entity hides the field of the same name; it is the full user record
				// read back after saving, and the globals below are filled from it.
				UserAllInfoEntity entity = UserIofoUtils.getUserAllInfo(DLRegisterActivity2.this);
				GloableEntity.allInfoEntity = entity;
				GloableEntity.isBindCard = true;
				GloableEntity.userId = entity.getPassportId();
				GloableEntity.GuideCode = entity.getGuidCode();
				CB_Toast.showText(this, "绑定成功");
				Intent intent = new Intent(this, DLRegisterActivity3.class);
				// JUMP=0 tells DLRegisterActivity3 the card was bound, while the skip path passes
				// 1.
				intent.putExtra("JUMP", 0);
				// Cleared so the auto-login broadcast does not matter here, since this path
				// already finishes the screen directly.
				jump = false;
				startActivity(intent);
				finish();
			} else {
				dialog.dismiss();
				CB_Toast.showText(this, object.getString("Message"));
			}
		} catch (JSONException e) {
			// A malformed response is reported with the same network error toast as a failed
			// request, and the dialog is dismissed.
			e.printStackTrace();
			dialog.dismiss();
			CB_Toast.showText(this, "网络异常，请检查网络状态");
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String extra) {
		dialog.dismiss();
		CB_Toast.showText(this, "网络异常，请检查网络状态");
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again, so the receiver reacts only to the auto-login notice
			// even if it is reached by another intent.
			if (intent != null && TextUtils.equals(intent.getAction(), "com.healthcare.register.auto.login")) {
				System.out.println("接收到自动登录通知");
				// Finishes only after a skip, removing the bypassed bind screen from the back
				// stack once auto-login happens.
				if (jump) {
					finish();
				}
			}
		}
	};
}

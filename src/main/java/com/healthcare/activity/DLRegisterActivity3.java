/*
 * Final registration step. It shows a notice whose behaviour depends on the "JUMP" extra. When the
 * title's right button is pressed, it logs in with the credentials UserIofoUtils has stored. The
 * login reply arrives in onResponse, which copies the account state into static GloableEntity
 * fields, saves it, sends the "com.healthcare.register.auto.login" local broadcast and closes the
 * screen. Network errors and unparsable replies only show a toast and leave the screen open.
 */
package com.healthcare.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.healthcare.db.LoginSuccInfoEntity;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DLRegisterActivity3 extends BaseActivity implements View.OnClickListener,ApiListener<String> {

	private DialogLoading dialog;
	private TextView tvNotice;
	private LoginSuccInfoEntity loginSuccInfoEntity;
	/**
	 * 跳转标识，由 Intent 传入
	 */
	private int JUMP = -1;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_register3);
		JUMP = getIntent().getIntExtra("JUMP", -1);
		initView();
		setlistener();
	}
	
	private void setlistener() {
		findViewById(R.id.iv_title_right).setOnClickListener(this);
	}

	private void initView() {
		initTitleOne("注册", false, 0);
		tvNotice = (TextView) findViewById(R.id.tv_register3_notice);
		// setOnClickListener makes the view clickable. The JUMP branches below then keep or turn
		// off clicking, and for any other JUMP value the view stays clickable.
		tvNotice.setOnClickListener(this);
		dialog = new DialogLoading(this);
		((TextView)findViewById(R.id.iv_title_right)).setText("完成");
		if(JUMP ==1){
			tvNotice.setText("立即绑定 社保卡后即可查看账户余额、缴费记录、报销情况、在线预约挂号等");
			SpannableStringBuilder styleBuilder=new SpannableStringBuilder(tvNotice.getText().toString()); 
			ForegroundColorSpan s=new ForegroundColorSpan(getResources().getColor(R.color.title_bg));
			// The span runs from index 0 up to, but not including, index 4. Only the first four
			// characters, 立即绑定, take the title color.
			styleBuilder.setSpan(s, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			tvNotice.setText(styleBuilder);
			tvNotice.setClickable(true);
		}else if(JUMP ==0){
			tvNotice.setText("立即绑定 社保卡后即可查看账户余额、缴费记录、报销情况、在线预约挂号等");
			tvNotice.setClickable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reached only while the notice is clickable, which is every JUMP value except 0. It just
		// closes the screen.
		case R.id.tv_register3_notice:
			finish();
			break;
		case R.id.iv_title_right:
			UserAutoLogin();
			break;

		default:
			break;
		}
	}
	
	private void UserAutoLogin() {
		List<String> list = UserIofoUtils.UserAutoLogin(DLRegisterActivity3.this);
		// Expects exactly two entries, user name then password. Any other shape, or "-1" in either
		// entry, sends no request and gives the user no feedback.
		if(null!=list && list.size()==2){
			String userName = list.get(0);
			String password = list.get(1);
			if(("-1").equals(userName)||("-1").equals(password)){
			}else{
				//请求数据并保存 loginSuccInfoEntity
				ApiUtil.getInstance(DLRegisterActivity3.this).sendRequest(ApiRequest.loginRequest(userName,password,this));
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResponse(String response, String obj) {
		// The dialog appears only once the reply has arrived. Every branch below, including the
		// JSONException catch, dismisses it again in this same call.
		dialog.show();
		try {
			//解析登录成功的数据
			System.out.println("用户登录数据---"+response);
			JSONObject obj1 = new JSONObject(response);
			if(obj1.getInt("Code")==0){
				dialog.dismiss();
				CB_Toast.showText(DLRegisterActivity3.this, "登录成功");
				String data = obj1.getString("Data");
				loginSuccInfoEntity = JsonUtil.getObject(data, LoginSuccInfoEntity.class);
				// If JsonUtil returns null here, nothing is stored, no broadcast is sent and the
				// screen stays open.
				if(loginSuccInfoEntity!=null){
					//获取用户的Id  保存至全局变量
					GloableEntity.userId = loginSuccInfoEntity.getPassportId();
					GloableEntity.GuideCode = loginSuccInfoEntity.getGuidCode();
					GloableEntity.IsLosin = true;//用户登陆成功的标识
					//是否绑定卡信息
					if(loginSuccInfoEntity.isIsBindSinCard()){
						GloableEntity.isBindCard = true;
					}else{
						GloableEntity.isBindCard = false;
					}
					//是否有就诊卡
					if(loginSuccInfoEntity.isIsBindVisitCard()){
						GloableEntity.IsBindJiuzhenCard = true;
					}else{
						GloableEntity.IsBindJiuzhenCard = false;
					}
					//保存登录信息
					UserIofoUtils.SaveLoginInfo(DLRegisterActivity3.this, loginSuccInfoEntity);
					// An empty or missing card list leaves GloableEntity.jiuzhenCardLists
					// untouched. A non-empty one first empties the previous list object and then
					// replaces the reference with the new list.
					if(loginSuccInfoEntity.getVisitCards()==null || loginSuccInfoEntity.getVisitCards().size()==0){
					}else{
						if(GloableEntity.jiuzhenCardLists !=null){
							GloableEntity.jiuzhenCardLists.clear();
						}
						GloableEntity.jiuzhenCardLists = loginSuccInfoEntity.getVisitCards();
						System.out.println("就诊卡信息列表---------------"+GloableEntity.jiuzhenCardLists.size());
					}
					//构建信息实体
					GloableEntity.allInfoEntity = UserIofoUtils.getUserAllInfo(DLRegisterActivity3.this);
					//通知界面更新
					GloableEntity.ChangeFragment=4;
					LocalBroadcastUtils.getInstance(DLRegisterActivity3.this).senBroadcast("com.healthcare.register.auto.login");
					finish();
				}
			}else{
				//登录失败
				dialog.dismiss();
				CB_Toast.showText(DLRegisterActivity3.this, obj1.getString("Message"));
				// A non-zero Code still rebuilds allInfoEntity, broadcasts and finishes, so
				// listeners hear about a failed login too, with IsLosin set to false.
				GloableEntity.IsLosin = false;//用户登陆失败的标识
				//构建信息实体
				GloableEntity.allInfoEntity = UserIofoUtils.getUserAllInfo(DLRegisterActivity3.this);
				//通知界面更新
				GloableEntity.ChangeFragment=4;
				LocalBroadcastUtils.getInstance(DLRegisterActivity3.this).senBroadcast("com.healthcare.register.auto.login");
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
			CB_Toast.showText(DLRegisterActivity3.this, "登录失败!");
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error, String obj) {
		dialog.dismiss();
		CB_Toast.showText(DLRegisterActivity3.this, "登录失败!");
	}
}

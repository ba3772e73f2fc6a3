/*
 * Collects a name, 就诊卡 number, ID number and a hospital, then sends a bind request and records the
 * new card. Hospitals come from the local LitePal store through LitepalUtils.getHospitals; if that
 * is empty they are fetched from the server and saved back on a background thread. A failed fetch
 * sets isNeedBroad, and a connectivity receiver registered at start retries the fetch once a
 * network is available. The activity is itself the listener for the bind request; on success it
 * appends the card to GloableEntity.jiuzhenCardLists, stores the list through UserIofoUtils and
 * sets the bind flags. It then either finishes or returns result code 4 with "Change" true.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.LvBindJiuzhenCardAdapter;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HomeBindJiuzhenCardEntity;
import com.healthcare.entity.JiuzhenCardLists;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BKHomeCenterBindJIuzhenActivityNew  extends BaseActivity implements View.OnClickListener,ApiListener<String>,AdapterView.OnItemClickListener {
	/**
	 * hospitalName starts as "" so the submit check rejects the form until a hospital is picked;
	 * hospitalID is set together with it in onItemClick.
	 */
	private String name,JiuahenKa,ShenfenZheng,hospitalName = "",hospitalID;
	private EditText etName,etJIuzhen,etShenfenzheng;
	private Gson gson;
	private TextView tvHospital;
	private LinearLayout ll;
	private ListView lv;
	private List<HomeBindJiuzhenCardEntity> mEntities;
	private LvBindJiuzhenCardAdapter mAdapter;
	private boolean Change = false,From = false;
	private DialogLoading dialog;
	/**
	 * Set to true when a hospital fetch fails and cleared after a successful fetch or a network
	 * event, so a connectivity change triggers at most one retry per failure.
	 */
	private boolean isNeedBroad = false;
	private NetworkInfo netInfo;
	private ConnectivityManager mConnectivityManager; 
	private void registerNetBroadCast(){
		IntentFilter mFilter = new IntentFilter();  
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        registerReceiver(myNetReceiver , mFilter ); 
	}

	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any connectivity event that arrives before a failed fetch only resets the flag and
			// starts no request.
			if( intent.getAction().equals(ConnectivityManager. CONNECTIVITY_ACTION)){  
	               mConnectivityManager = ( ConnectivityManager)
	                     getSystemService( Context.CONNECTIVITY_SERVICE );  
	              netInfo = mConnectivityManager.getActiveNetworkInfo();
	              if(netInfo != null && netInfo.isAvailable()){
	            	 //网络连接成功  重新获取
	            	  if(isNeedBroad)
	            	      GetAllHospital();
	            	  isNeedBroad = false;
	              }
	        } 
		}
	};
	@Override
	protected void initActivity() {
		setContentView(R.layout.home_center_bind_details);
		registerNetBroadCast();
		// From decides the exit path after a successful bind: finish quietly, or return a result
		// to the caller.
		From = getIntent().getBooleanExtra("From", false);
		initView();
		getHospital();
	}
	private void GetAllHospital(){
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(ApiRequest.BindHospitalSort(new ApiListener<String>() {
			@Override
			public void onResponse(String arg0, String arg1) {
				dialog.dismiss();
				System.out.println("医院排序---"+arg0);
				try {
					
					JSONObject jsonObject = new JSONObject(arg0);
					int code = jsonObject.getInt("Code");
					if(code == 0){
						String data = jsonObject.getString("Data");
						System.out.println("医院数据--"+data);
						if(data != null && !"".equals(data) && !"[]".equals(data)){
							mEntities = gson.fromJson(data, new TypeToken<List<HomeBindJiuzhenCardEntity> > () {}.getType());
							System.out.println("医院大小"+mEntities.size());
							// Only the first load attaches the adapter, enables the hospital field
							// and stores the list; if an adapter already exists, the response is
							// parsed but not shown.
							if(mAdapter == null){
								mAdapter = new LvBindJiuzhenCardAdapter(BKHomeCenterBindJIuzhenActivityNew.this, mEntities);
								lv.setAdapter(mAdapter);
								tvHospital.setClickable(true);
								// The stored hospitals are replaced with the fetched list off the
								// main thread, so later visits can load them locally.
								new Thread(){
									public void run() {
										DataSupport.deleteAll(HomeBindJiuzhenCardEntity.class);
										DataSupport.saveAll(mEntities);
									};
								}.start();
								isNeedBroad = false;
							}
						}
					}else{
						// A nonzero Code shows no message but still marks the fetch for a retry on
						// the next connectivity change.
						isNeedBroad = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0, String arg1) {
				dialog.dismiss();
				isNeedBroad = true;
				CB_Toast.showText(BKHomeCenterBindJIuzhenActivityNew.this, "网络异常,请检查网络状态");
			}
		}));
		
	}
	private void getHospital() {
		mEntities = LitepalUtils.getHospitals();
		// The server is asked for hospitals only when the local store returns none; otherwise the
		// stored list is shown directly.
		if(mEntities.size() == 0 || mEntities == null){
		 GetAllHospital();
		}else{
			System.out.println("绑定就诊卡数据库有数据");
		    if(mAdapter == null){
		    	mAdapter = new LvBindJiuzhenCardAdapter(BKHomeCenterBindJIuzhenActivityNew.this, mEntities);
		    	lv.setAdapter(mAdapter);
		    	tvHospital.setClickable(true);
		    }
		}
	}
	private void initView() {
		etName = (EditText) findViewById(R.id.et_centerbind_name);
		tvHospital = (TextView) findViewById(R.id.et_hosital_name);
		etShenfenzheng = (EditText) findViewById(R.id.et_centerbind_zheng);
		etJIuzhen = (EditText) findViewById(R.id.et_centerbind_jiuzhenka);
		findViewById(R.id.tv_post).setOnClickListener(this);
		initTitleOne("就诊卡绑定", true, 0);
		lv = (ListView)findViewById(R.id.lv_home_bind_jiuzhenka);
		findViewById(R.id.et_hosital_name).setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.ll_home_bind_jiuzhen_card);
		gson = new Gson();
		// setOnClickListener made this view clickable, so it is turned off afterwards to keep the
		// hospital panel closed until a list has loaded.
		tvHospital.setClickable(false);
		lv.setOnItemClickListener(this);
		dialog = new DialogLoading(this);
	}
	
	//提交就诊卡绑定请求
	private void PostRegisterYiBao(String IDCard,String Platform, String RealName,String hospitid,String passportid,String patientCard){
		dialog.show();
		// Submit is disabled until the bind response arrives; every response path, including
		// errors and parse failures, enables it again.
		findViewById(R.id.tv_post).setClickable(false);
		ApiUtil.getInstance(this).sendRequest(ApiRequest.BindJiuzhenRequest( IDCard, Platform,RealName,hospitid,passportid,patientCard,"1", this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_post:
			// Fields are checked in order and only the first empty one is reported; text made only
			// of spaces passes.
			if("".equals(etName.getText().toString())){
				CB_Toast.showText(this, "请输入姓名！");
			}else if("".equals(etJIuzhen.getText().toString())){
				CB_Toast.showText(this, "请输入就诊卡号！");
			}else if("".equals(etShenfenzheng.getText().toString())){
				CB_Toast.showText(this, "请输入身份证号！");
			}else if("".equals(hospitalName)){
				CB_Toast.showText(this, "请选择医院！");
			}else{
				name = etName.getText().toString();
				JiuahenKa = etJIuzhen.getText().toString();
				ShenfenZheng = etShenfenzheng.getText().toString();
				
				System.out.println("绑定就诊卡");
				System.out.println(ShenfenZheng);
				System.out.println(hospitalName);
				System.out.println(name);
				System.out.println(hospitalID);
				System.out.println(GloableEntity.userId);
				System.out.println(JiuahenKa);
				// Arguments map as ID number to IDCard, hospitalName to Platform, name to
				// RealName, hospitalID to hospitid, the user id to passportid and the card number
				// to patientCard.
				PostRegisterYiBao(ShenfenZheng, hospitalName, name, hospitalID,GloableEntity.userId,JiuahenKa);
			}
			break;
		case R.id.et_hosital_name:
			// The hospital field only toggles the list panel; the actual choice happens in
			// onItemClick.
			if(ll.getVisibility() == View.GONE){
				ll.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onResponse(String arg0, String arg1) {
		
		System.out.println("绑定就诊卡"+arg0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(arg0);
			int code = jsonObject.getInt("Code");
			if(code == 0){
				dialog.dismiss();
				findViewById(R.id.tv_post).setClickable(true);
				 // "Data" must be an object whose "VisitCard" field holds the card; a missing
				 // field lands in the JSONException branch.
				 String  data = jsonObject.getJSONObject("Data").getString("VisitCard");
				 JiuzhenCardLists jiuZhenCardEntity = JsonUtil.getObject(data, JiuzhenCardLists.class);
				GloableEntity.jiuzhenCardLists.add(jiuZhenCardEntity);
				// The in-memory card list is written back as JSON so the stored info matches
				// GloableEntity.jiuzhenCardLists.
				UserIofoUtils.UpdateJiuzhenCardInfo(this, true, JsonUtil.getJson(GloableEntity.jiuzhenCardLists));
				GloableEntity.IsBindJiuzhenCard = true;
				GloableEntity.allInfoEntity.setIsBindVisitCard(true);
				if(From){
					finish();
				}else{
					Change  = true;
					BackToActivity();
				}
				// finish only schedules closing, so this toast still runs after either exit path.
				CB_Toast.showText(this, "就诊卡绑定成功");
			}else{
				findViewById(R.id.tv_post).setClickable(true);
				dialog.dismiss();
				CB_Toast.showText(this, jsonObject.getString("Message"));
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			dialog.dismiss();
			CB_Toast.showText(this, "网络异常,请检查网络状态");
			findViewById(R.id.tv_post).setClickable(true);
		}
		
		
	}
	@Override
	public void onErrorResponse(VolleyError arg0, String arg1) {
		dialog.dismiss();
		CB_Toast.showText(this, "网络异常,请检查网络状态");
		findViewById(R.id.tv_post).setClickable(true);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mEntities directly, because the adapter was built on this same list.
		if(mEntities.size() == 0 || mEntities == null){
		  return;	
		}else{
			hospitalName = mEntities.get(position).getName();
			// The numeric hospital id is turned into a string by appending "".
			hospitalID = mEntities.get(position).getHospitalId() +"";
			ll.setVisibility(View.GONE);
			tvHospital.setText(hospitalName);
			tvHospital.setTextColor(getResources().getColor(R.color.text_title_first));
		}	
	}
	@Override
	protected void onDestroy() {
		if(myNetReceiver != null){
			unregisterReceiver(myNetReceiver);
		}
		super.onDestroy();
	}
	private void BackToActivity(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("Change", Change);
		intent.putExtras(bundle);
		// Result code 4 matches the request code the card list screen used, which it needs before
		// it will check "Change".
		setResult(4, intent);
		finish();
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // While the hospital panel is open, Back only closes it; super.onKeyDown is not reached,
	    // so the activity stays open.
	    if (keyCode == KeyEvent.KEYCODE_BACK&&ll.getVisibility() == View.VISIBLE) { 
	    	ll.setVisibility(View.GONE);   
	    	return false;
	    }  
        return super.onKeyDown(keyCode, event);   
	}
	
	
	

	
}

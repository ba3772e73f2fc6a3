/*
 * Shows the user's bound cards in a list and opens screens to add or remove them. On start it
 * requests the card list for GloableEntity.userId, reads the JSON "Code" and "Data" fields, and
 * parses "Data" with Gson into the list that backs the adapter. The title's right icon opens
 * BindDialog, and its choice picks which bind screen to launch for a result; tapping a listed card
 * opens BKHomeCenterCardCancleActivity with that card. When a launched screen returns a result
 * code equal to its request code and an extras flag "Change" set to true, the list is cleared and
 * fetched again.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.adapter.HomeBindCardListAdapter;
import com.healthcare.entity.HomeBindCard;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.BindDialog;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BKHomeCenterBindActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener  {
	private List<HomeBindCard> mCardList;
	private Gson gson;
	private ListView lv;
	private HomeBindCardListAdapter adapter;
	private DialogLoading dialog;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_homecenter_bind);
		initView();
		setListener();
		GetCardList();
	}
	private void GetCardList(){
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(ApiRequest.GetCardLists(GloableEntity.userId,new  ApiListener<String >() {

			@Override
			public void onErrorResponse(VolleyError arg0, String arg1) {
				dialog.dismiss();
				CB_Toast.showText(BKHomeCenterBindActivity.this, "网络异常,请检查网络状态");
			}

			@Override
			public void onResponse(String arg0, String arg1) {
				dialog.dismiss();
				System.out.println("邦卡信息"+arg0);
				JSONObject jsonObject;
				 try {
					jsonObject = new JSONObject(arg0);
					String data = jsonObject.getString("Data");
					int code = jsonObject.getInt("Code");;
					if(code == 0){
						// An empty string or "[]" counts as having no cards: a toast is shown and
						// any list already displayed is left unchanged.
						if(data != null && !"".equals(data) && !"[]".equals(data)){
						
							mCardList = gson.fromJson(data, new TypeToken<List<HomeBindCard>>() {}.getType());
	
							// The first successful load creates and attaches the adapter and
							// returns early; every later load hands the new list to UpdateAdapter
							// instead.
							if(adapter == null){
								adapter = new HomeBindCardListAdapter(BKHomeCenterBindActivity.this, mCardList);
								lv.setAdapter(adapter);
								return;
							}
							adapter.UpdateAdapter(mCardList);
						}else{
							CB_Toast.showText(BKHomeCenterBindActivity.this, "您还没有绑定卡");
						}
					}else{
						// A nonzero Code means the server refused the request, so its own
						// "Message" text is shown to the user.
						CB_Toast.showText(BKHomeCenterBindActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CB_Toast.showText(BKHomeCenterBindActivity.this, "网络异常,请检查网络状态");
				}
				 				
			}
		}));
	}
	private void initView() {
		initTitleOne("账号绑定", true, R.drawable.jia);
		findViewById(R.id.iv_normal_title_right).setOnClickListener(this);
		lv = (ListView)findViewById(R.id.lv_home_bind_activity);
		gson = new Gson();
		dialog = new DialogLoading(this);
	}
	
	private void setListener() {
		lv.setOnItemClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_normal_title_right:
			new BindDialog(this, new onDialogClickListener() {
				@Override
				public void onclickIntBack(int next) {
					JumpActivity(next);
				}
			}).show();
			break;
		default:
			break;
		}
	}
	
	//去解绑卡
	private void CancleCard(int go,HomeBindCard entity){
		// The card type (1 to 3) is used both as the "From" extra and as the request code, so
		// onActivityResult only reacts if the unbind screen answers with that same number as its
		// result code.
		Intent intent = new Intent(this,BKHomeCenterCardCancleActivity.class);
		intent.putExtra("From",go);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Card", entity);
		intent.putExtras(bundle);
		startActivityForResult(intent,go);
	}
	
	//去绑定
	private void JumpActivity(int i){
		if(i == 1){
			Intent intent = new Intent(this,BKHomeCenterBindShebaoActivity.class);
			// Request codes 5 and 4 are fixed per screen; BKHomeCenterBindJIuzhenActivityNew
			// answers with result code 4, which matches here.
			startActivityForResult(intent,5);//身份证
		}else if(i == 2){
			Intent intent2 = new Intent(this,BKHomeCenterBindJIuzhenActivityNew.class);
			startActivityForResult(intent2,4);//就诊卡
		}else if(i == 3){
			CB_Toast.showText(this, "暂不支持银行卡");
			
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception is swallowed, for example when data is null because the launched screen
		// closed without setting a result.
		try {
			if(requestCode == resultCode){
				if(data.getExtras().getBoolean("Change")){
					if(mCardList != null){
						System.out.println("解除卡，重新获取");
						// The list is emptied and the adapter refreshed before the new request, so
						// stale cards are not shown while it runs.
						mCardList.clear();
					}
					if(adapter != null)
					  adapter.UpdateAdapter(mCardList);
					GetCardList();
				}else{
					System.out.println("未操作卡---------------------");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only card types 1, 2 and 3 open the unbind screen; a tap on any other type does nothing.
		HomeBindCard entity = mCardList.get(position);
		if(entity.getCardTypes() == 1){
			CancleCard(1,entity);
		}else if(entity.getCardTypes() == 2){
			CancleCard(2,entity);
		}else if(entity.getCardTypes() == 3){
			CancleCard(3,entity);
		}
		
	}

	
}

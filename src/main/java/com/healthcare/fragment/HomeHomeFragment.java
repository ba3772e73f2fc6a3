/*
 * Home screen fragment: it inflates the layout, sends each tile, the title icons and the search
 * box to a screen, a login or card-binding prompt, or a toast, and offers app updates.
 * onCreateView runs findViewById, then setListener, then registers a download-complete receiver
 * and starts the version check. The server response fills UpdateApkUrl, ApkName and Desprition,
 * which ShowDialog and the receiver read later. Accepting the update stores DownloadID. The
 * receiver compares each finished download with that id and only opens the installer after the
 * APK's package name and signatures match the installed app.
 */
package com.healthcare.fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.VolleyError;
import com.google.zxing.client.android.activity.CaptureActivity;
import com.healthcare.activity.AnKeshiAvtivity;
import com.healthcare.activity.AnYiYuanActivity;
import com.healthcare.activity.AnZhuanJiaActivity;
import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.GRHomeHomeZhangdanNewActivity;
import com.healthcare.activity.GRHomeHomeZhanghuActivity;
import com.healthcare.activity.GRHomeXiaoFeiNewActivity;
import com.healthcare.activity.HomeHomeDaTingActivity;
import com.healthcare.activity.HomeHomePDFActivity;
import com.healthcare.activity.JFHomeHomeJiaoFeiNewActivity;
import com.healthcare.activity.SSSearchMedicineActivity2;
import com.healthcare.activity.WEBGuideActivity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.http.GloableUrl;
import com.healthcare.interfaces.onDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.DownloadUtils;
import com.healthcare.util.FileUtils;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.views.BindCardDialog;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;
import com.healthcare.views.HC_Dialog_Update;
import com.healthcare.views.LoginDialog;
import com.healthcare.zhenjian.HomeHomeZJInfoCenterActivity;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHomeFragment extends BaseFragment implements OnClickListener,OnEditorActionListener{
	private View view; 
	private TextView tv1,tv2;
	/**
	 * Horizontal padding used while the search box is centred. It is static so the static
	 * changeEditText can read it; it is loaded from R.dimen.px60 in onCreateView.
	 */
	private static int pix;
	private Intent intentDating;
	
	/**
	 * Static so changeEditText, a static method, can reach it. It holds the search box of the most
	 * recently created view.
	 */
	private static ClearEditText editHome;
	
	//版本更新
	private Dialog alertDialog;
	private HC_Dialog_Update mDialog_Update;
	/**
	 * Filled by the version-check response, then read by ShowDialog (URL, description, file name)
	 * and by the download receiver (ApkName).
	 */
	private String UpdateApkUrl,currVersionCode,currVersionName,Desprition,ApkName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is inflated without a parent, so it is not attached here; the returned view
		// is attached by the fragment machinery.
		view = inflater.inflate(R.layout.fragment_home, null);
		// findViewById must run before setListener, because setListener calls methods on editHome
		// and on views found through the same view.
		findViewById();
		initData();
		setListener();
		// A view made again replaces the receiver of the last one; the last is unregistered in onDestroy.
		if (receiver != null) getActivity().unregisterReceiver(receiver);
		receiver = new DownloadCompleteReceiver();
		// The broadcast fires for every DownloadManager download on the device, so the receiver
		// filters by DownloadID.
		getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		CheckVersionCode();
		GloableEntity.HomeIsShow = true;
		// Set only after setListener and CheckVersionCode; changeEditText reads it later, from
		// onPause.
		pix = getResources().getDimensionPixelSize(R.dimen.px60);
		return view;
	}

	/**
	 * Reads the installed version, asks the server for the latest one, and shows the update dialog
	 * only when the server's number is higher.
	 */
	private void CheckVersionCode() {
		currVersionCode = CommonUtils.getLocalVersion(getActivity()); // 当前的版本
		currVersionName = CommonUtils.getLocalVersionName(getActivity());
		ApiUtil.getInstance(getActivity()).sendRequest(ApiRequest.upDateVerxion(new ApiListener<String>() {

			// A failed request is ignored, so no dialog appears.
			@Override
			public void onErrorResponse(VolleyError error, String extra) {
				
			}

			@Override
			public void onResponse(String response, String extra) {
				System.out.println("更新数据---" + response);
				JSONObject object;
				try {
					object = new JSONObject(response);
					// Data is read only when Code is 0; any other code leaves the update fields
					// unchanged and shows nothing.
					if (object.getInt("Code") == 0) {
						JSONObject	jsonObject = object.getJSONObject("Data");
						// The server sends a relative ApkUrl, which is appended to
						// GloableUrl.PictureUrl to form the full download address.
						UpdateApkUrl = GloableUrl.PictureUrl + jsonObject.getString("ApkUrl");
						int verName = jsonObject.getInt("VersionName");
						jsonObject.getString("VersionNo");
						Desprition = jsonObject.getString("Description");
						// The local file name is VersionNo plus ".apk"; the receiver looks for
						// this same name under FileUtils.SDPATH_apk.
						ApkName = jsonObject.getString("VersionNo")+".apk";
						System.out.println("下载地址"+UpdateApkUrl);
						
						if(!currVersionName.equals(verName))
						{
							// The dotted local name is flattened to an integer and compared with
							// the server's VersionName. For example, "1.2.3" becomes 123, so a
							// server value of 124 shows the dialog and 123 does not.
							if (Integer.parseInt(currVersionName.replace(".", "")) < verName) { // 有新版本时
								
							   ShowDialog();
								
							}
						}
					} 
				}catch (JSONException e){
					e.printStackTrace();
				}

			}
		}));
	}

	/**
	 * Builds a modal dialog that lists the update notes and has a cancel button and an update
	 * button. It relies on Desprition, UpdateApkUrl and ApkName already being set by the
	 * version-check response.
	 */
	private void ShowDialog() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tem = inflater.inflate(R.layout.view_update_new, null);
		LinearLayout ll = (LinearLayout) tem.findViewById(R.id.ll_update_new);
		TextView tvCancle = (TextView) tem.findViewById(R.id.view_update_id_cancel);
		TextView tvOk = (TextView) tem.findViewById(R.id.view_update_id_ok);
		tvCancle.setText("稍后再说");
		tvOk.setText("立即更新");
		// The description is split on ";", and each piece becomes one numbered line. A null or
		// empty result adds no lines, so the dialog shows only the buttons.
		String[] str = CommonUtils.spiltString(";", Desprition);
		if(str==null||str.length==0){
			
		}else{
			for (int i = 0; i < str.length; i++) {
				TextView tv = new TextView(getActivity());
				tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// The params object just set is fetched back so that its margins can be changed in
				// place: px10 on the left, right and bottom.
				LayoutParams params = (LayoutParams)tv.getLayoutParams();
				params.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.px10), 0, getActivity().getResources().getDimensionPixelSize(R.dimen.px10), getActivity().getResources().getDimensionPixelSize(R.dimen.px10));
				// Lines are numbered from 1, so "a;b" shows "1.a" and "2.b".
				tv.setText((i+1)+"."+str[i]);
				ll.addView(tv);
			}
		}
		
		tvCancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// alertDialog is assigned further down, before show(), so it is set before either
				// button can be tapped.
				alertDialog.dismiss();
			}
		});
		tvOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				System.out.println("下载地址--"+UpdateApkUrl);
				// The returned id is kept in DownloadID so the receiver can recognise this
				// download's completion broadcast.
				DownloadID =DownloadUtils.UpDateApk(getActivity(), UpdateApkUrl,ApkName,"示例健康助手",
						"正在下载更新包",DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
				
				alertDialog.dismiss();
			}
		});
		alertDialog = new Dialog(getActivity());
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(tem);
		
		WindowManager windowManager = getActivity().getWindowManager();
		windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		// Both sizes wrap the inflated content, and dimAmount 0.7 darkens the screen behind the
		// dialog.
		lp.width = LayoutParams.WRAP_CONTENT; // 设置宽度
		lp.height = LayoutParams.WRAP_CONTENT; // 设置高度
		
		lp.dimAmount = 0.7f;
		alertDialog.getWindow().setAttributes(lp);
		// A tap outside does not close the dialog, so the user has to choose one of the buttons.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	@Override
	protected void findViewById() {
		
		tv1 = (TextView) view.findViewById(R.id.tv_fragment1_cuxiao);
		tv2 = (TextView) view.findViewById(R.id.tv_fragment1_cuxiao2);
		// setFlags replaces the paint's flags with strike-through alone, so both promotion price
		// labels are drawn crossed out.
		tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		editHome = (ClearEditText) view.findViewById(R.id.search_et_home);
		
	}

	@Override
	protected void initData() {

	}
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("__________onPause");
		// Leaving the screen resets the search box to its centred, empty, cursorless state.
		changeEditText();
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("__________onResume");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("------onDestroyView");
	}
	/**
	 * Static and driven only by static fields, so it needs findViewById to have run at least once;
	 * otherwise editHome is null. It is the reverse of the box's click handler.
	 */
	public static void changeEditText() {
		RelativeLayout.LayoutParams labelParams =  (RelativeLayout.LayoutParams) editHome.getLayoutParams();
			// Any non-zero value turns a RelativeLayout rule on. The click handler passes
			// 0 to turn centring off again.
			labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
			labelParams.addRule(RelativeLayout.CENTER_VERTICAL,1);
		editHome.setGravity(Gravity.CENTER);
		editHome.setLayoutParams(labelParams);
		editHome.setPadding(pix,0, pix, 0);
		editHome.setCursorVisible(false);
		// Any typed search text is discarded.
		editHome.getText().clear();
	}

	@Override
	protected void setListener() {
		
		// Search key presses on the keyboard go to onEditorAction.
		editHome.setOnEditorActionListener(this);
		editHome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("----------------------------");
				// Tapping the box switches it to the editing layout: a left margin, horizontal
				// centring removed, left-aligned text with no padding, and a visible cursor.
				RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) editHome.getLayoutParams();
				labelParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.px10));
				labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
				labelParams.addRule(RelativeLayout.CENTER_VERTICAL,1);
				editHome.setLayoutParams(labelParams);
				editHome.setPadding(0,0, 0, 0);
				editHome.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				editHome.setCursorVisible(true);

			}
		});
		
		//钱包
		view.findViewById(R.id.fragment1_rl_zhanghu).setOnClickListener(this);
		//缴费
		view.findViewById(R.id.fragment1_rl_jiaofei).setOnClickListener(this);
		//报销
		view.findViewById(R.id.fragment1_rl_baoxiao).setOnClickListener(this);
		//充值
		view.findViewById(R.id.fragment1_rl_chongzhi).setOnClickListener(this);
		//大厅大屏
		view.findViewById(R.id.fragment1_rl_dating).setOnClickListener(this);
		//找医生
		view.findViewById(R.id.fragment1_rl_xunyi).setOnClickListener(this);
		//购药
		view.findViewById(R.id.fragment1_rl_gouyao).setOnClickListener(this);
		//健康档案
		view.findViewById(R.id.fragment1_rl_health).setOnClickListener(this);
		//待遇服务
		view.findViewById(R.id.rlDaiyu).setOnClickListener(this);
		//用户指南
		view.findViewById(R.id.rlZhinan).setOnClickListener(this);
		// The policy entry, handled as hall page section 2 in onClick.
		view.findViewById(R.id.rlZhengce).setOnClickListener(this);
		//公告流程
		view.findViewById(R.id.rlGonggao).setOnClickListener(this);
		//医保服务
		view.findViewById(R.id.home_fragment_yibao_rl).setOnClickListener(this);
		//特惠服务
		view.findViewById(R.id.home_fragment_tehui_rl).setOnClickListener(this);
		//药店信息
		view.findViewById(R.id.home_fragment_yaodian_rl).setOnClickListener(this);
		//找药服务
		view.findViewById(R.id.home_fragment_zhaoyao_rl).setOnClickListener(this);
		//找医院
		view.findViewById(R.id.rl_home_home_yuyue).setOnClickListener(this);
		//找医生
		view.findViewById(R.id.rl_home_home_yisheng).setOnClickListener(this);
		//找专家
		view.findViewById(R.id.rl_home_home_zhaozhuanjia).setOnClickListener(this);
		//找科室
		view.findViewById(R.id.rl_home_home_zizhen).setOnClickListener(this);
		
		//账单
		view.findViewById(R.id.iv_home_fragment_title_left).setOnClickListener(this);
		// The right title icon only shows a "not yet available" toast in onClick.
		view.findViewById(R.id.iv_home_fragment_title_right).setOnClickListener(this);
		
		//首页促销1
		view.findViewById(R.id.fragment1_rl_cuxiao1).setOnClickListener(this);
		//首页促销2
		view.findViewById(R.id.fragment1_rl_cuxiao2).setOnClickListener(this);
		
		//个人中心档案/监测_资讯_评估
		view.findViewById(R.id.fragment_rl_dangan).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_jiance_rl).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_zixun_rl).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_pinggu_rl).setOnClickListener(this);
		
		
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches every registered view. Some entries open an activity directly, some go
		// through JumpIntent or ToDating by code, and some are gated on GloableEntity.IsLosin and
		// GloableEntity.isBindCard.
		switch (v.getId()) {
		case R.id.iv_home_fragment_title_left:
			// The bill needs a login; otherwise the login dialog is shown instead.
			if (GloableEntity.IsLosin) {
				Intent intentZhangdan = new Intent(getActivity(),GRHomeHomeZhangdanNewActivity.class);
				getActivity().startActivity(intentZhangdan);
			} else {
				ShowLoginDialog();
			}
			break;
			
		case R.id.iv_home_fragment_title_right:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
			
		case R.id.fragment1_rl_zhanghu://wallet
			JumpIntent(13);
			break;
			
		case R.id.fragment1_rl_jiaofei://缴费记录
			JumpIntent(2);
			break;
			
		case R.id.fragment1_rl_baoxiao://消费记录
			// Login is checked before card binding, so a user who is logged out sees the login
			// prompt even without a bound card.
			if (GloableEntity.IsLosin) {
				if(GloableEntity.isBindCard){
					JumpIntent(3);
				}else{
					ShowBindDialog();
				}
			} else {
				ShowLoginDialog();
			}
			break;
			
		case R.id.fragment1_rl_chongzhi: //充值记录
			if (GloableEntity.IsLosin) {
				if(GloableEntity.isBindCard){
					JumpIntent(4);
				}else{
					ShowBindDialog();
				}
			} else {
				ShowLoginDialog();
			}
			break;
			
		case R.id.fragment1_rl_dating:
			ToDating(1);
			break;
			
		case R.id.rlDaiyu:
			ToDating(4);
			break;
		case R.id.rlZhinan:
			ToDating(1);
			break;
		case R.id.rlZhengce:
			ToDating(2);
			break;
		case R.id.rlGonggao:
			ToDating(3);
			break;

		case R.id.fragment1_rl_xunyi://找医生
				// ChangeFragment is set before the local broadcast is sent, so the value is
				// already in place when the broadcast is handled. The gouyao and health tiles do
				// the same with 2 and 3.
				GloableEntity.ChangeFragment=1;
				LocalBroadcastUtils.getInstance(getActivity()).senBroadcast("com.healthcare.register.auto.login");
			break;
		
		case R.id.rl_home_home_yuyue:
			JumpIntent(8);
			break;	
		case R.id.rl_home_home_zhaozhuanjia:
			JumpIntent(6);
			break;	
		case R.id.rl_home_home_zizhen:
			JumpIntent(7);
			break;	
		case R.id.rl_home_home_yisheng:
			JumpIntent(5);
			break;	
		case R.id.fragment1_rl_gouyao:
			GloableEntity.ChangeFragment=2;
			LocalBroadcastUtils.getInstance(getActivity()).senBroadcast("com.healthcare.register.auto.login");
			break;	
		case R.id.home_fragment_yibao_rl:
			JumpIntent(11);
			break;	
		case R.id.home_fragment_tehui_rl:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;	
		case R.id.home_fragment_yaodian_rl:
			JumpIntent(15);
			break;	
		case R.id.home_fragment_zhaoyao_rl:
			JumpIntent(10);
			break;	
			
		case R.id.fragment1_rl_health:
			GloableEntity.ChangeFragment=3;
			LocalBroadcastUtils.getInstance(getActivity()).senBroadcast("com.healthcare.register.auto.login");
			break;	
			
			
		case R.id.fragment_rl_dangan://个人中心
			CB_Toast.showText(getActivity(), "暂无数据!");
			break;
			
		case R.id.fragment_home_jiance_rl:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
			
		case R.id.fragment_home_zixun_rl:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		case R.id.fragment_home_pinggu_rl:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
			
		case R.id.fragment1_rl_cuxiao1://促销1用WEB显示
			Intent intent6 = new Intent(getActivity(), WEBGuideActivity.class);
			// WEBGuideActivity chooses its page from the From extra: 6 for promotion 1, 5 for
			// promotion 2, and 10 for the medicine-buying page in JumpIntent.
			intent6.putExtra("From", 6);
			startActivity(intent6);
			break;	
		
		case R.id.fragment1_rl_cuxiao2://促销2用WEB显示
			Intent intent2 = new Intent(getActivity(), WEBGuideActivity.class);
			intent2.putExtra("From", 5);
			startActivity(intent2);
			break;	
		default:
			break;
		}
		
	}
	/**
	 * Any callback value opens the social-insurance binding screen with Bind set to 1, unlike the
	 * login dialog, which acts only on value 1.
	 */
	private void ShowBindDialog() {
		new BindCardDialog(getActivity(), new onDialogClickListener() {
			@Override
			public void onclickIntBack(int value) {
				Intent intent2 = new Intent(getActivity(), BKHomeCenterBindShebaoActivity.class);
				intent2.putExtra("Bind", 1);
				startActivity(intent2);
			}
		}).show();
		
	}

	private void ShowLoginDialog() {
		new LoginDialog(getActivity(), new onDialogClickListener() {
			@Override
			public void onclickIntBack(int value) {
				// Only value 1 opens the login screen, passing from = 4; any other value just
				// closes the dialog.
				if (value == 1) {
					Intent intent = new Intent(getActivity(),DLLoginActivity.class);
					intent.putExtra("from", 4);
					startActivity(intent);
				}
			}
		}).show();
	}

	/**
	 * Maps a numeric code to a screen. Codes 5 and 15 only show a "not yet available" toast, and
	 * unknown codes do nothing. For example, the wallet tile passes 13, which opens the QR
	 * scanner.
	 */
	private void JumpIntent(int to) {
		switch (to) {
		case 2:
			Intent intentJiaofei = new Intent(getActivity(),JFHomeHomeJiaoFeiNewActivity.class);
			startActivity(intentJiaofei);
			break;
		case 3:
			Intent intentXiaofei = new Intent(getActivity(),GRHomeXiaoFeiNewActivity.class);
			startActivity(intentXiaofei);
			break;
		case 4:
			Intent intentCZ = new Intent(getActivity(),GRHomeHomeZhanghuActivity.class);
			startActivity(intentCZ);
			break;
		case 5:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
			
		case 6:
			Intent zhuanjaIntent = new Intent(getActivity(),AnZhuanJiaActivity.class);
			startActivity(zhuanjaIntent);
			break;	
			
		case 7:
			Intent keshiIntent = new Intent(getActivity(),AnKeshiAvtivity.class);
			startActivity(keshiIntent);
			break;	
			
		case 8:
			Intent yiyuanIntent = new Intent(getActivity(),AnYiYuanActivity.class);
			startActivity(yiyuanIntent);
			break;	
			
			
		case 10://智能购药进入网页
			Intent IntentBase7 = new Intent(getActivity(), WEBGuideActivity.class);
			IntentBase7.putExtra("From", 10);
			startActivity(IntentBase7);
			break;
			
		case 11:
			Intent serarchIntent = new Intent(getActivity(),SSSearchMedicineActivity2.class);
			startActivity(serarchIntent);
			break;
			
			//扫描个人信息等
		case 12:
			Intent message = new Intent(getActivity(),HomeHomeZJInfoCenterActivity.class);
			// Cases 12 to 14 start the activity through the host activity rather than through the
			// fragment.
			getActivity().startActivity(message);
			break;
			
			//钱包进入的扫描页面
		case 13:
			Intent intent2 = new Intent(getActivity(),CaptureActivity.class);
			getActivity().startActivity(intent2);
			break;
			
			
		case 14:
			Intent intent = new Intent(getActivity(),HomeHomePDFActivity.class);
			getActivity().startActivity(intent);
			break;
		case 15:
			CB_Toast.showText(getActivity(), "此功能暂未开放");
			break;
		default:
			break;
		}
	}

	/**
	 * TYPE selects the hall page section as HomeHomeDaTingActivity maps it: the hall tile and
	 * rlZhinan use 1, rlZhengce 2, rlGonggao 3 and rlDaiyu 4.
	 */
	private void ToDating(int from) {
		Intent intent = new Intent(getActivity(), HomeHomeDaTingActivity.class);
		intent.putExtra("TYPE", from);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {// 注销广播
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Id of the update download started from the dialog; it stays 0 until the user accepts an
	 * update.
	 */
	private long DownloadID;
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {  
        case EditorInfo.IME_ACTION_SEARCH:  
        	String keyName = editHome.getText().toString();
        	if (keyName == null || "".equals(keyName)) {
				CB_Toast.showText(getActivity(), "请输入搜索内容");
			} else {
				Intent intent = new Intent(getActivity(), AnZhuanJiaActivity.class);
				intent.putExtra("From", 1);
				intent.putExtra("KEY", keyName);
				startActivity(intent);
				editHome.getText().clear();
			}
            break;  
        default:  
            break;  
        }  
		return false;
	}
	
	
	
	
	private DownloadCompleteReceiver receiver;
	 /**
	  * Non-static inner class, so it reads the fragment's DownloadID and ApkName and starts
	  * activities through the fragment.
	  */
	 public class DownloadCompleteReceiver extends BroadcastReceiver{
	         @Override
		public void onReceive(Context context, Intent intent){
		//判断是否下载完成的广播 
			System.out.println("监听到了");
	 		if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
	 			//获取下载任务的id 
	 			long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	 			System.out.println("下载id "+myDwonloadID);
	 			// Downloads started elsewhere are ignored, because their ids differ from
	 			// DownloadID.
	 			if(DownloadID==myDwonloadID){
	 				File apkFile = new File(FileUtils.SDPATH_apk,ApkName);
	 				// The installer is not opened unless the file's package name and signatures
	 				// match this installed app.
	 				if(!isSignedLikeThisApp(context, apkFile)){
	 					return;
	 				}
	 				Intent intent2 = new Intent();  
			           // NEW_TASK lets the package installer start in its own task.
			           intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加一个FLAG_ACTIVITY_NEW_TASK  
			           intent2.setAction(android.content.Intent.ACTION_VIEW);  
			           // A file URI with the APK MIME type makes ACTION_VIEW open the system
			           // package installer for the downloaded file.
			           intent2.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");  
			           startActivity(intent2);
				}
	 		}
	 	}

		/**
		 * getPackageArchiveInfo returns null for a file it cannot parse, and that gives false.
		 * Otherwise the archive's package name must equal this app's, and Arrays.equals compares
		 * the two signature arrays element by element and in order, so a different signer or a
		 * different count gives false.
		 */
		private boolean isSignedLikeThisApp(Context context, File apk) {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}  
}

/*
 * Settings screen that shows the installed version name, handles taps on its rows, logs the user
 * out or offers a login dialog, and checks the server for a newer APK. getVersion reads the local
 * version strings. CheckVersion compares them with the server response and fills UpdateApkUrl,
 * Desprition and ApkName. ShowDialog lists the description items and, on confirm, starts a
 * DownloadManager download whose id is kept in DownloadID. DownloadCompleteReceiver is registered
 * in initActivity and unregistered in onDestroy; it matches each finished download against that id
 * and opens the package installer only when the file has this app's package name and signatures.
 */
package com.healthcare.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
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
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.HC_Dialog_Update;
import com.healthcare.views.LoginDialog;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：设置
 */
public class SZhiHomeCenterLeftSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvVersion;
	private HC_Dialog_Update mDialog_Update;
	private DownloadCompleteReceiver receiver;
	/**
	 * Holds the id returned by DownloadUtils.UpDateApk. It stays 0 until the user confirms an
	 * update, and the receiver compares each completion broadcast with it.
	 */
	private long DownloadID; // 下载Id

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_home_center_setting);
		// The receiver is registered before any download can start, so the completion broadcast
		// can reach it; onDestroy unregisters this same instance.
		receiver = new DownloadCompleteReceiver();
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver, filter);
		initView();
		// getVersion writes into tvVersion, so it must run after initView has looked that view up.
		getVersion();
	}

	/**
	 * Reads the installed version code and name through CommonUtils and shows the name;
	 * CheckVersion relies on currVersionName having been set here.
	 */
	private void getVersion() {
		currVersionCode = CommonUtils.getLocalVersion(SZhiHomeCenterLeftSettingActivity.this);
		currVersionName = CommonUtils.getLocalVersionName(SZhiHomeCenterLeftSettingActivity.this);
		tvVersion.setText(currVersionName);
	}

	private TextView tvLoginOut;
	private void initView() {
		initTitleOne("设置", true, 0);
		tvLoginOut=(TextView) findViewById(R.id.tv_setting_login_out);
		tvVersion = (TextView) findViewById(R.id.tv_setting_version);
		findViewById(R.id.rl_setting_help).setOnClickListener(
				SZhiHomeCenterLeftSettingActivity.this);
		findViewById(R.id.rl_setting_about).setOnClickListener(
				SZhiHomeCenterLeftSettingActivity.this);
		findViewById(R.id.rl_setting_feed).setOnClickListener(
				SZhiHomeCenterLeftSettingActivity.this);
		findViewById(R.id.rl_setting_update).setOnClickListener(
				SZhiHomeCenterLeftSettingActivity.this);
		findViewById(R.id.rl_setting_login_out).setOnClickListener(
				SZhiHomeCenterLeftSettingActivity.this);
		//退出登录和登录
		if (GloableEntity.IsLosin) {
			tvLoginOut.setText("退出登录");
		}else {
			// When logged out, the row and the separate view_homecenter_setting view are both
			// hidden instead of the row being relabelled.
			findViewById(R.id.rl_setting_login_out).setVisibility(View.GONE);
			findViewById(R.id.view_homecenter_setting).setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onClick(View v) {
		// The help, about and feedback rows only show a "not yet available" toast; the update row
		// starts the server check.
		switch (v.getId()) {
		case R.id.rl_setting_help:
			CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "此功能暂未开放");
			break;
		case R.id.rl_setting_about:
			CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "此功能暂未开放");
			break;
		case R.id.rl_setting_feed:
			CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "此功能暂未开放");
			break;
		case R.id.rl_setting_update:
			CheckVersion();
			break;
		case R.id.rl_setting_login_out:
			// 已登录则清除用户数据并返回，否则提示登录
			if (GloableEntity.IsLosin) {
				// Clears the stored user data and resets the shared static login flag, then
				// returns result code 2 with an empty intent to the caller before this screen
				// finishes.
				UserIofoUtils.clearData(SZhiHomeCenterLeftSettingActivity.this);				
				GloableEntity.IsLosin=false;
				Intent intent=new Intent();
				setResult(2, intent);
				SZhiHomeCenterLeftSettingActivity.this.finish();
			}else {
				
				ShowLoginDialog();
				
			}
			break;
		}
	}
	/*
	 * 登录提示弹出框
	 */
	private void ShowLoginDialog() {
		// Only index 1 from the dialog callback is acted on; it opens DLLoginActivity with request
		// code 1, and onActivityResult checks that result.
		new LoginDialog(this, new onDialogClickListener() {
			@Override
			public void onclickIntBack(int index) {
				switch (index) {
				case 1:
					Intent intent =new Intent(SZhiHomeCenterLeftSettingActivity.this, DLLoginActivity.class);
					intent.putExtra("from", 1);//区分从哪个界面进入登录
					startActivityForResult(intent, 1);
					break;
				}
			}
		}).show();
	}

	private String currVersionCode;
	private String currVersionName;
	private Dialog alertDialog;
	
	/**
	 * 检查版本
	 */
	private void CheckVersion() {
		System.out.println("当前版本号" + currVersionCode);
		System.out.println("当前版本名称--" + currVersionName);
		// Sends the version request through the shared ApiUtil instance, and the result arrives in
		// the listener below. For a Code of 0, the APK address, description and file name are
		// stored in fields before the update decision is made.
		ApiUtil.getInstance(this).sendRequest(
				ApiRequest.upDateVerxion(new ApiListener<String>() {

					@Override
					public void onErrorResponse(VolleyError error,
							String requestType) {
						CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "");
					}

					@Override
					public void onResponse(String response, String requestType) {
						System.out.println("更新数据---" + response);
						JSONObject object;
						try {
							object = new JSONObject(response);
							if (object.getInt("Code") == 0) {
								JSONObject jsonObject;
								jsonObject = object.getJSONObject("Data");
								// The ApkUrl value is treated as a path relative to
								// GloableUrl.PictureUrl.
								UpdateApkUrl = GloableUrl.PictureUrl
										+ jsonObject.getString("ApkUrl");
								// The server sends VersionName as an integer, and it is compared
								// with the local name as a number, not as a dotted string.
								int verName=jsonObject.getInt("VersionName");
								jsonObject.getString("VersionNo");
								Desprition = jsonObject
										.getString("Description");
								// ApkName is VersionNo plus ".apk". File.getName keeps only the
								// last path segment, so for example "a/2.0" gives "2.0.apk". The
								// receiver looks for this name under FileUtils.SDPATH_apk.
								ApkName=new File(jsonObject.getString("VersionNo")+".apk").getName();
								System.out.println("下载地址" + UpdateApkUrl);
								if (currVersionName.equals(verName)) {
									// 已是最新版本
									CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "已是最新版本!");
								} else if (Integer.parseInt(currVersionName
										.replace(".", "")) < verName) {
									// Reached when the local name with its dots removed is below
									// the server value, e.g. "1.2.3" read as 123 against 124; an
									// equal or higher value falls to the toast below.
									ShowDialog();
								} else {
									CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "已是最新版本!");
								}
							}else {
								// Any nonzero Code counts as a failed check. A response that
								// cannot be parsed only prints the JSONException stack trace.
								CB_Toast.showText(SZhiHomeCenterLeftSettingActivity.this, "获取更新失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}));
	}

	private String UpdateApkUrl;
	/**
	 * Set by the version response and turned into numbered lines by ShowDialog.
	 */
	private String Desprition;  //更新说明的；隔开
	private String ApkName;
	/**
	 * 版本更新弹窗
	 */
	private void ShowDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Builds the update dialog by hand. Each item that CommonUtils.spiltString returns for the
		// ";" separator becomes a numbered TextView in ll_update_new; for example, items a and b
		// show as "1.a" and "2.b".
		final View view = inflater.inflate(R.layout.view_update_new, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_update_new);
		TextView tvCancle = (TextView) view
				.findViewById(R.id.view_update_id_cancel);
		TextView tvOk = (TextView) view.findViewById(R.id.view_update_id_ok);
		tvCancle.setText("稍后再说");
		tvOk.setText("立即更新");
		String updateProduct = Desprition;
		String[] items = CommonUtils.spiltString(";", updateProduct);
		// A null or empty item array leaves the list area empty, and the dialog is still shown.
		if (items == null || items.length == 0) {
		} else {
			for (int i = 0; i < items.length; i++) {
				TextView mTextView = new TextView(this);
				// The params are created as RelativeLayout.LayoutParams so the cast below
				// succeeds. The margins are px10 on the left, right and bottom, with no top
				// margin.
				mTextView.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextView
						.getLayoutParams();
				params.setMargins(
						getResources().getDimensionPixelSize(R.dimen.px10), 0,
						getResources().getDimensionPixelSize(R.dimen.px10),
						getResources().getDimensionPixelSize(R.dimen.px10));
				mTextView.setText((i + 1) + "." + items[i]);
				ll.addView(mTextView);
			}
		}
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("下载地址--"+UpdateApkUrl);
				// Starts the download and keeps its id so the receiver can tell this download's
				// completion from others. The receiver then looks up ApkName under
				// FileUtils.SDPATH_apk.
				DownloadID=DownloadUtils.UpDateApk(SZhiHomeCenterLeftSettingActivity.this,UpdateApkUrl, ApkName, "示例健康应用", "正在下载更新包", 3);

				alertDialog.dismiss();
			}
		});

		// alertDialog is assigned after the button listeners are attached; the listeners read the
		// field only when clicked, and by then it is set.
		alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(view);

		WindowManager windowManager = getWindowManager();
		windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		// The dialog wraps its content, dims the screen behind it by 0.7, and is not dismissed by
		// a touch outside it.
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.dimAmount = (float) 0.7;
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this runs, a download that finishes once the screen has closed no longer starts
		// the installer from here.
		unregisterReceiver(receiver);
	}
	
	/**
	 * Reacts to download-complete broadcasts. It reads the finished download's id, or -1 when the
	 * extra is absent, so the id never matches DownloadID before a download starts. It launches
	 * the system installer in a new task only when the id equals DownloadID and isSignedAsThisApp
	 * accepts the file.
	 */
	public class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("监听到了");
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				System.out.println("下载id "+myDwonloadID);
				File apkFile = new File(FileUtils.SDPATH_apk, ApkName);
				if (DownloadID==myDwonloadID && isSignedAsThisApp(apkFile)) {
					Intent install = new Intent();  
		            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            install.setAction(Intent.ACTION_VIEW);  
		            install.setDataAndType(Uri.fromFile(apkFile),  
		                    "application/vnd.android.package-archive");  
		            startActivity(install);
				}
			}
		}
	}

	/**
	 * Returns true only when PackageManager can parse the archive, the archive reports signatures,
	 * its package name equals this app's, and its signature array equals the installed app's
	 * element by element; a missing installed package returns false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 登录返回后更新退出登录文字
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the login started from ShowLoginDialog, and result code 1 relabels the
		// row; any exception from setText is swallowed.
		if (1 == requestCode && 1 == resultCode) {
			System.out.println("个人中心回来");
				try {
					tvLoginOut.setText("退出登录");
				} catch (Exception e) {

				}
		} 
	}

}

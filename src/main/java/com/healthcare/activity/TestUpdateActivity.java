/*
 * Test screen that reads the installed version, parses a version response delivered to its
 * ApiListener callbacks, and offers an update dialog when the server's number is higher. A
 * DownloadCompleteReceiver is registered in onResume and unregistered in onPause. On a broadcast
 * whose id equals the id field, it asks DownloadManager for that download's successful local URI
 * and starts the installer only after isSignedAsThisApp accepts the file. onResume also focuses
 * the EditText and asks the input method to show.
 */
package com.healthcare.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.healthcare.http.ApiListener;
import com.healthcare.http.GloableUrl;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.CommonUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.HC_Dialog_Update;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TestUpdateActivity extends Activity implements ApiListener<String> {
	private String VersionName;
	private String VersionCode;
	private String Desprition;
	private HC_Dialog_Update mDialog_Update;
	private Context mContext;
	private String url;
	private long id;
	private EditText et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// The receiver is only created here; registration happens in onResume, which follows
		// onCreate.
		receiver = new DownloadCompleteReceiver();
		mContext=TestUpdateActivity.this;
		// Read once per creation; onResponse turns VersionName into an integer by removing its
		// dots.
		VersionName = CommonUtils.getLocalVersionName(this);
		VersionCode = CommonUtils.getLocalVersion(this);
		et=(EditText) findViewById(R.id.et_yanzhengma_pay_yanzheng_dialog);
	}
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
	/**
	 * 显示更新对话框
	 */
	private void ShowUpdateDialog() {
		// Anonymous HC_Dialog_Update subclass. OK passes the url field set by onResponse to
		// DownloadApk, Cancel shows a toast, and both buttons dismiss the dialog.
		mDialog_Update = new HC_Dialog_Update(this) {

			@Override
			public void onClickOkButton() {
				DownloadApk(url);
				dismiss();
			}

			@Override
			public void onClickCancelButton() {
				CB_Toast.showText(mContext, "取消下载");
				dismiss();
			}
		};
		mDialog_Update.setMsg("更新数据");
		mDialog_Update.setCancelable(true);
		mDialog_Update.show();
	}
	@Override
	protected void onResume() {
		// Registered each time the screen resumes, and unregistered on pause, so a completed
		// download can trigger install while the screen is in front.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		et.requestFocus();
		et.setFocusable(true);
		InputMethodManager iManager=(InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		iManager.showSoftInputFromInputMethod(et.getWindowToken(), 0);
		super.onResume();
	}
	DownloadCompleteReceiver receiver;
	public class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("监听到了");
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				System.out.println("下载id "+myDwonloadID);
				// Broadcasts for other downloads, and broadcasts with the extra missing (read as
				// -1 here), do not equal id and are ignored.
				if (id==myDwonloadID) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					Toast.makeText(context, "下载完成！", Toast.LENGTH_LONG).show();
					String mString = "";
					DownloadManager downloadManager = (DownloadManager) context
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query();
					// Takes the local URI of this download, if it finished successfully.
					query.setFilterById(id);
					query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
					Cursor c = downloadManager.query(query);
					// moveToFirst is false when no successful row matches this id, so mString
					// keeps its initial value.
					if (c.moveToFirst()) {
						int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						mString = c.getString(fileUriIdx);
					}
					System.out.println("======文件名称====="+mString);
					// The local URI's path is used for the signature check, while the full URI
					// string goes into the install intent.
					String apkPath = Uri.parse(mString).getPath();
					if (apkPath != null && isSignedAsThisApp(new File(apkPath))) {
						install.setDataAndType(Uri.parse(mString),
								"application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(install);
					}
				}
			}
		}

	}
	private void DownloadApk(String urlString) {
		System.out.println("下载APK");
	}
	/**
	 * Returns true only for an archive that PackageManager can parse, that reports signatures,
	 * that has this app's package name, and whose signature array equals the installed app's; a
	 * missing installed package returns false.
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
	@Override
	public void onResponse(String response, String requestType) {
		System.out.println("更新数据---" + response);
		try {
			JSONObject object = new JSONObject(response);
			// Only Code 0 is processed, and any other code or a parse failure leaves the screen
			// unchanged apart from log output.
			if (object.getInt("Code") == 0) {
				JSONObject jsonObject = object.getJSONObject("Data");
				// url is stored for the OK button of the update dialog.
				url = GloableUrl.PictureUrl+jsonObject.getString("ApkUrl");
				int verName=jsonObject.getInt("VersionName");
				String verCode = jsonObject.getString("VersionNo");
				Desprition = jsonObject.getString("Description");
				System.out.println("下载地址" + url);
				// The local name loses its dots before comparison; for example, "1.0.5" gives 105.
				// It is compared with the server's integer: equal does nothing, lower opens the
				// update dialog, and higher also does nothing.
				if (Integer.parseInt(VersionName.replace(".", "")) == verName) {
					// 已是最新版本
				} else if (Integer.parseInt(VersionName
						.replace(".", "")) < verName) {
					ShowUpdateDialog();
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	@Override
	public void onErrorResponse(VolleyError error, String requestType) {
		
	}

}

/*
 * Activity that shows a phone dialog on creation and dials the chosen number, with helpers that
 * switch the camera torch and trim a list of time ranges. The PhoneDialog callback handles indexes
 * 2 and 4 by opening the dialer, and other indexes do nothing. onDestroy turns the torch off and
 * releases m_Camera, and any exception there is ignored. The ApiListener callbacks have empty
 * bodies.
 */
package com.healthcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.healthcare.http.ApiListener;
import com.healthcare.interfaces.phoneDialogClickListener;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.PhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class TestClassActivity extends Activity implements ApiListener<String> {
	private Gson gson;
	private List<Integer> num=new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		new PhoneDialog(this, "1234554321或", new phoneDialogClickListener() {
			
			@Override
			public void onclickIntBack(int index, String phoneNum) {
				switch (index) {
				case 2:
				case 4:
					Uri uri = Uri.parse(phoneNum);
					// The dialog's number is parsed as a Uri and then appended to "tel:", so the
					// dialer receives "tel:" followed by that Uri's string form.
					Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(("tel:" + uri)));
					call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(call);
					break;

				default:
					break;
				}
			}
		}).show();
	}

	@Override
	protected void onDestroy() {
		CloseCamera();
		super.onDestroy();
	}

	private Camera m_Camera;
	private boolean isOpenCamera = false;
	private void InitCamera() {
		// m_Camera must be set before OpenCamera, because the torch parameters are read from and
		// written back to that instance.
		m_Camera = Camera.open();
		OpenCamera();
	}

	/**
	 * Sets FLASH_MODE_TORCH through m_Camera's parameters; any exception in the block is
	 * swallowed, so a camera failure leaves the activity running.
	 */
	private void OpenCamera() {
		try {
			Camera mCamera = Camera.open();
			mCamera.startPreview();
			Camera.Parameters mParameters = m_Camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			m_Camera.setParameters(mParameters);
		} catch (Exception e) {

		}
	}

	/**
	 * Turns the flash off, releases m_Camera and clears the field. If m_Camera is null, the first
	 * call throws and the catch ignores it, so onDestroy still continues.
	 */
	private void CloseCamera() {
		try {
			Camera.Parameters mParameters = m_Camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			m_Camera.setParameters(mParameters);
			m_Camera.release();
			m_Camera = null;
		} catch (Exception e) {

		}
	}
	
	
	
	private void getNum() {
		String startTime="07:30";
		String endTime="17:30";
		List<String> TIME=new ArrayList<String>();
		// Leading zeros are stripped and colons removed later, so times compare as integers:
		// "07:30" becomes "7:30" and then 730, and "17:30" gives 1730.
		startTime=startTime.replaceAll("^(0+)", "");
		endTime=endTime.replaceAll("^(0+)", "");
		System.out.println("开始时间--"+startTime+"结束时间----"+endTime);
		int start=0,end=0;
		boolean startFirst=false,endFirst=false;
		for (int i = 0; i < TIME.size(); i++) {
			if (!startFirst) {
				// start is the first entry whose part after "--" ends later than startTime, e.g.
				// "07:00--08:00" gives 800 > 730.
				String string=TIME.get(i).split("--", 2)[1].replaceAll(":", "");
				if (Integer.parseInt(string) >Integer.parseInt(startTime.replaceAll(":", ""))){
					System.out.println("首位数字"+i);
					start=i;
					break;
				}
			}
		}
		for (int i = 0; i < TIME.size(); i++) {
			if (!endFirst) {
				String string=TIME.get(i).split("--", 2)[0].replaceAll(":", "");
				// end is the first entry whose part before "--" begins later than endTime, e.g.
				// "18:00--19:00" gives 1800 > 1730; both indexes stay 0 when nothing matches.
				if (Integer.parseInt(string)>Integer.parseInt(endTime.replaceAll(":", ""))){
					System.out.println("末尾数字"+i);
					end=i;
					break;
				}
			}
		}
		System.out.println("首位--"+start+"-----末尾---"+end);
		if (end>start) {
			// subList's upper bound is exclusive, so with start 1 and end 5 the entries at indexes
			// 1 to 3 remain; the list is trimmed only when end is greater than start.
			TIME=TIME.subList(start, end-1);
		}
		System.out.println(TIME.size());
		for (int i = 0; i < TIME.size(); i++) {
			System.out.println(TIME.get(i));
		}
		
		
	}

	@Override
	public void onResponse(String response, String requestType) {
		
	}

	@Override
	public void onErrorResponse(VolleyError error, String requestType) {
		
	}
}

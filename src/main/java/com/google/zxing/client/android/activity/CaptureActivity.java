/*
 * onResume posts decodeTask to the handler, and each run takes one frame from CameraFrameSource,
 * shows it in previewView and tries to decode it. A miss reposts the task half a second later; a
 * hit goes to handleResult and ends the loop, because nothing reposts it. onPause removes any
 * pending run, so scanning only goes on while the screen is in front. handleResult always finishes
 * this activity, either after starting the next screen or after a toast.
 */
package com.google.zxing.client.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.android.camera.CameraFrameSource;
import com.google.zxing.common.HybridBinarizer;
import com.healthcare.activity.CaptureJumpActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫: scans a merchant's QR code for scan-to-pay. The pictures come from the camera stand-in
 * CameraFrameSource and are decoded with zxing's core reader, one try every half second while the
 * screen is shown. The QR text is JSON: {"MerchantId":"...","MerchantName":"..."}.
 * Logged in, it opens CaptureJumpActivity with the extras MerchantId and MerchantName; otherwise
 * DLLoginActivity with from=5 and the same extras, which goes on to CaptureJumpActivity after login.
 */
public class CaptureActivity extends Activity {

	private ImageView previewView;
	private Handler handler = new Handler();

	/**
	 * Runs on the thread of handler, which is the main thread here, so each decode blocks the UI
	 * while it runs.
	 */
	private Runnable decodeTask = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = CameraFrameSource.getFrame();
			// A missing frame counts as a miss, so the loop keeps polling until the source has
			// one.
			String text = frame == null ? null : decode(frame);
			if (text == null) {
				handler.postDelayed(this, 500);
				return;
			}
			System.out.println("扫描结果---" + text);
			handleResult(text);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		previewView = (ImageView) findViewById(R.id.preview_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(decodeTask);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(decodeTask);
		super.onPause();
	}

	private String decode(Bitmap frame) {
		previewView.setImageBitmap(frame);
		int width = frame.getWidth();
		int height = frame.getHeight();
		// Pixels are read as packed ARGB ints, which RGBLuminanceSource turns into grey levels
		// before HybridBinarizer reduces them to black and white.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time per frame for better detection; CHARACTER_SET makes byte
		// content decode as UTF-8, so Chinese merchant names come through intact.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (ReaderException e) {
			// ReaderException covers no code found as well as a bad checksum or format, and all of
			// them are treated as a miss.
			return null;
		}
	}

	private void handleResult(String text) {
		String merchantId, merchantName;
		try {
			JSONObject object = new JSONObject(text);
			// getString throws JSONException when a key is missing, so text that is not JSON or
			// that lacks either key takes the toast path.
			merchantId = object.getString("MerchantId");
			merchantName = object.getString("MerchantName");
		} catch (JSONException e) {
			CB_Toast.showText(this, "无法识别的二维码");
			finish();
			return;
		}
		Intent intent;
		// The merchant extras are the same in both branches; only the target and the from flag
		// differ.
		if (GloableEntity.IsLosin) {
			intent = new Intent(this, CaptureJumpActivity.class);
		} else {
			intent = new Intent(this, DLLoginActivity.class);
			intent.putExtra("from", 5);
		}
		intent.putExtra("MerchantId", merchantId);
		intent.putExtra("MerchantName", merchantName);
		startActivity(intent);
		// Finishing after startActivity means going back from the next screen skips the scanner.
		finish();
	}
}

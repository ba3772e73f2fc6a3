/*
 * Abstract base FragmentActivity that hides the window title, registers each instance with
 * HealthCareApplication while it lives, and tints the system bars on KitKat and newer. It then
 * hands layout setup to the subclass's initActivity. It also offers shared title-bar wiring,
 * intent helpers and an animated finish.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;
import com.healthcare.util.NetworkUtils;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * activity抽象基类
 * 
 */
public abstract class BaseActivityJpush extends FragmentActivity {
	public DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView, which is why it runs ahead of initActivity, where
		// subclasses set their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		HealthCareApplication application = (HealthCareApplication) getApplication();
		// Paired with removeActivity in onDestroy.
		application.addActivity(BaseActivityJpush.this);
		// Tinting is skipped below API 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);
			// enable navbar tint
			tintManager.setNavigationBarTintEnabled(true);
			// set a custom tint color for all system bars
			tintManager.setTintColor(getResources().getColor(
					R.color.color_white));
		}
		// Called last, so subclasses see the window flags and tint already applied.
		initActivity();
	}

	protected abstract void initActivity();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HealthCareApplication application = (HealthCareApplication) getApplication();
		application.removeActivity(BaseActivityJpush.this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	public void initTitleTwo(boolean flag) {
		if (flag) {
			((TextView) findViewById(R.id.tv_map_right)).setVisibility(View.GONE);
		}
	}

	/**
	 * The left button always finishes the activity. When flag is true the right text is hidden,
	 * and if dra is a nonzero resource id the right area shows that drawable.
	 */
	public void initTitleOne(String title, Boolean flag, int dra) {
		((TextView) findViewById(R.id.tv_title_center)).setText(title);
		findViewById(R.id.rl_title_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaseActivityJpush.this.finish();
			}
		});
		if (flag) {
			findViewById(R.id.iv_title_right).setVisibility(View.GONE);
			if (dra != 0) {
				findViewById(R.id.rl_normal_title_right).setBackground(getResources().getDrawable(dra));
				findViewById(R.id.rl_normal_title_right).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Only this overload checks the network; the Bundle overload starts the activity without
	 * checking.
	 */
	protected void startActivity(Class<?> cls) {
		
		if (NetworkUtils.isNetworkAvailable(this)) {
			startActivity(cls, null);
		} else {
			CB_Toast.showText(this, "当前无网络！");
		}
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Applies the left-in/right-out transition after finishing when animate is true.
	 */
	public void finish(boolean animate) {
		super.finish();
		if (animate) {
			overridePendingTransition(R.anim.bamboy_left_in,
					R.anim.bamboy_right_out);
		}
	}

}

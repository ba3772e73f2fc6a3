/*
 * onCreate sets up the image loader, LitePal and the push service once per process, before any
 * activity of the app is created. getImageOptions builds display options for that loader from a
 * single placeholder drawable. The activity list changes only through addActivity and
 * removeActivity.
 */
package com.healthcare.activity;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口: sets up the image loader, the LitePal database and the push service, and keeps the
 * activities that are alive (BaseActivityJpush adds and removes itself).
 */
public class HealthCareApplication extends Application {

	/**
	 * remove drops the first equal element and does nothing when the activity is absent.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		LitePal.initialize(this);
		PushServiceFactory.init(this);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 图片加载配置: the drawable shows while loading, for an empty address and on failure.
	 */
	public static DisplayImageOptions getImageOptions(int drawable) {
		// A new options object on every call; images are cached in memory and on disk, so a
		// repeated address skips the network.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable)
				.showImageOnFail(drawable)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}

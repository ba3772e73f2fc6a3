/*
 * Lazily builds a single Volley RequestQueue and adds requests to it; the first caller's
 * application context backs the queue for the app's lifetime.
 */
package com.healthcare.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求队列: one Volley queue for the whole app.
 */
public class ApiUtil {

	private static ApiUtil instance;
	private RequestQueue mQueue;

	private ApiUtil(Context context) {
		mQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Synchronized so two threads cannot both build a queue; any context passed after the first
	 * call is ignored.
	 */
	public static synchronized ApiUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ApiUtil(context);
		}
		return instance;
	}

	public void sendRequest(Request<?> request) {
		mQueue.add(request);
	}
}

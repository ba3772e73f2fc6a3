/*
 * Implementers write only the two tagged methods; the defaults below satisfy Volley's own
 * interfaces.
 */
package com.healthcare.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求回调. ApiRequest hands each listener to Volley as both of Volley's listeners; Volley's
 * one-argument calls are passed on to the two-argument methods that implementers write. No tag
 * travels with a reply, so tag is null.
 */
public interface ApiListener<T> extends Response.Listener<T>, Response.ErrorListener {

	/**
	 * Implement this for success; on calls routed through Volley, tag is null.
	 */
	void onResponse(T response, String tag);

	/**
	 * The failure counterpart, which receives Volley's error with a null tag in the same way.
	 */
	void onErrorResponse(VolleyError error, String tag);

	@Override
	default void onResponse(T response) {
		onResponse(response, null);
	}

	@Override
	default void onErrorResponse(VolleyError error) {
		onErrorResponse(error, null);
	}
}

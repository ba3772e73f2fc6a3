package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * STAND-IN for the old WeChat SDK's API (billing service; no registry serves the SDK). See
 * WXAPIFactory for what it does.
 */
public interface IWXAPI {

	/**
	 * Lacks the SDK's isWXAppInstalled, among others.
	 */
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

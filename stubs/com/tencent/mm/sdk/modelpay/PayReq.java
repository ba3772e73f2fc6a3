package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * STAND-IN for the old WeChat SDK's pay request (no registry serves the SDK).
 */
public class PayReq extends BaseReq {

	/**
	 * No extData field, unlike the SDK.
	 */
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}

/*
 * WeChat Pay parameters read from a reply by Gson; each field name matches the reply's key
 * exactly, except packageValue.
 */
package com.healthcare.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WePayInfo {
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * Because package is a Java keyword, the JSON key "package" is mapped onto packageValue, and
	 * getPackage returns it.
	 */
	@SerializedName("package")
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public String getPackage() {
		return packageValue;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getSign() {
		return sign;
	}
}

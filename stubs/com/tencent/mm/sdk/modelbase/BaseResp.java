package com.tencent.mm.sdk.modelbase;

/**
 * STAND-IN for the old WeChat SDK's response base type (no registry serves the SDK).
 * errCode: 0 paid, -1 failed (errStr tells why), -2 cancelled by the user.
 */
public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}

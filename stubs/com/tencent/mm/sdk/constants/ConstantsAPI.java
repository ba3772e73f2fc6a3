package com.tencent.mm.sdk.constants;

/**
 * STAND-IN for the old WeChat SDK's constants (no registry serves the SDK).
 */
public final class ConstantsAPI {

	/** The type of a pay response, BaseResp.getType(). */
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}

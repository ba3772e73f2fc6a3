/*
 * Splits the raw string on semicolons and keeps the text inside the braces of the resultStatus
 * part; resultStatus stays null for empty input or when no part matches.
 */
package com.healthcare.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原始结果形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	public String resultStatus;

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus={") && param.endsWith("}")) {
				// For resultStatus={9000} this skips the 14-character prefix and drops the closing
				// brace, leaving 9000.
				resultStatus = param.substring("resultStatus={".length(), param.length() - 1);
			}
		}
	}
}

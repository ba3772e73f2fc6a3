/*
 * One bookable time range, made Serializable; Key is the colon-free form that is sent back and
 * Value is the colon form that is shown, so never submit Value.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 就诊时间段：Key 提交给服务器，Value 显示
 */
public class ReserveData1Entity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Key;//"0800-0830"
	private String Value;//"08:00-08:30"

	public String getKey() {
		return Key;
	}
	public String getValue() {
		return Value;
	}
}

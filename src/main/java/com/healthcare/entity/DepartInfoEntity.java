/*
 * One calendar day in a schedule; Month and the bookable flag are text, while Day is an int.
 */
package com.healthcare.entity;

/**
 * 排班日历中的一天
 */
public class DepartInfoEntity {
	private String Month;//"7"
	private int Day;//14
	private String CanSelectTime;//"2025-07-14"
	/**
	 * This is text rather than a boolean, so compare it with "true", because "false" is also a
	 * non-empty string.
	 */
	private String IsCanAppoint;//"true"/"false"

	public String getMonth() {
		return Month;
	}
	public int getDay() {
		return Day;
	}
	public String getCanSelectTime() {
		return CanSelectTime;
	}
	public String getIsCanAppoint() {
		return IsCanAppoint;
	}
}

/*
 * One schedule slot, made Serializable so the chosen slot can be passed on; every field is a
 * string, counts and fees included, so callers must parse values before comparing or adding them.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 一条排班（号源）
 */
public class PaiBanInfoEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ScheduleCode;
	private String DepartmentName;
	/**
	 * An empty string, not null, marks an ordinary slot, so test it with isEmpty after checking
	 * for null.
	 */
	private String DoctorCode;//普通号为""
	private String DoctorName;
	private String DoctorTitle;
	private String DoctorPic;
	private String DoctorSessType;//号别
	private String SessionName;//上午/下午
	private String StartTime;
	private String EndTime;
	/**
	 * Parse this with the yyyy-MM-dd pattern; WeekDay arrives alongside it and is never derived
	 * from it here.
	 */
	private String ScheduleDate;//yyyy-MM-dd
	private String WeekDay;
	/**
	 * This is text, so a value such as "0" must be parsed before it can show that no numbers
	 * remain.
	 */
	private String AvailableNum;//剩余号数
	private String FeeSum;
	private String AdmitAddress;

	public String getScheduleCode() {
		return ScheduleCode;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public String getDoctorCode() {
		return DoctorCode;
	}
	public String getDoctorName() {
		return DoctorName;
	}
	public String getDoctorTitle() {
		return DoctorTitle;
	}
	public String getDoctorPic() {
		return DoctorPic;
	}
	public String getDoctorSessType() {
		return DoctorSessType;
	}
	public String getSessionName() {
		return SessionName;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public String getScheduleDate() {
		return ScheduleDate;
	}
	public String getWeekDay() {
		return WeekDay;
	}
	public String getAvailableNum() {
		return AvailableNum;
	}
	public String getFeeSum() {
		return FeeSum;
	}
	public String getAdmitAddress() {
		return AdmitAddress;
	}
}

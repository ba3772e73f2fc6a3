/*
 * Serializable bean for one arrival or appointment payment. It holds department and doctor IDs,
 * visit date and weekday, three fee strings and a registration number, and only stores what
 * callers set.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 到院、预约时缴费实体
 * @ClassName: AddAndOrderBussessEntity
 */
public class AddAndOrderBussessEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 科室id
	 */
	private String deprtmentID;
	/**
	 * 医生ID
	 */
	private int doctorID;
	/**
	 * 预约时间
	 */
	private String goHospitalDate;
	/**
	 * 预约星期几
	 */
	private String goHospitalWeek;
	/**
	 * 挂号费
	 */
	private String registrationFee;
	/**
	 * 检验费
	 */
	private String checkFee;
	/**
	 * 总费用
	 */
	private String feeSum;
	/**
	 * 挂号号码
	 */
	private String registerNum;
	
	public String getDeprtmentID() {
		return deprtmentID;
	}
	public void setDeprtmentID(String deprtmentID) {
		this.deprtmentID = deprtmentID;
	}
	/**
	 * doctorID is an int, so an unset doctor reads as 0, while the String deprtmentID reads as
	 * null.
	 */
	public int getDoctorID() {
		return doctorID;
	}
	public void setDoctorID(int doctorID) {
		this.doctorID = doctorID;
	}
	public String getGoHospitalDate() {
		return goHospitalDate;
	}
	public void setGoHospitalDate(String goHospitalDate) {
		this.goHospitalDate = goHospitalDate;
	}
	public String getGoHospitalWeek() {
		return goHospitalWeek;
	}
	public void setGoHospitalWeek(String goHospitalWeek) {
		this.goHospitalWeek = goHospitalWeek;
	}
	public String getRegistrationFee() {
		return registrationFee;
	}
	public void setRegistrationFee(String registrationFee) {
		this.registrationFee = registrationFee;
	}
	public String getCheckFee() {
		return checkFee;
	}
	public void setCheckFee(String checkFee) {
		this.checkFee = checkFee;
	}
	public String getFeeSum() {
		return feeSum;
	}
	/**
	 * feeSum is not computed from the other fees. Setting registrationFee "10" and checkFee "5"
	 * leaves feeSum null until this setter is called, for example with "15".
	 */
	public void setFeeSum(String feeSum) {
		this.feeSum = feeSum;
	}
	public String getRegisterNum() {
		return registerNum;
	}
	public void setRegisterNum(String registerNum) {
		this.registerNum = registerNum;
	}
}

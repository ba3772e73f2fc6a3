/*
 * Holds the details for one confirmation: company, years, a fee-standard remark, the amount due,
 * resident type, coverage status, sex and a personal entry. Each is a plain string that is null
 * until set. The class does no calculation and keeps no link between Money, MedicalYears and
 * MoneyRemark, so changing one leaves the others as they were.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiJumpConfirmEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String MedicalCommpany;//企业名称
	private String MedicalYears;//缴费年限
	private String MoneyRemark;//根据年限推算的收费标准
	/**
	 * Money is kept as a String, so it has to be parsed before any arithmetic or numeric
	 * comparison.
	 */
	private String Money;//应缴纳费用
	private String ResidentType;//居民类型
	private String InsuranceCoverage;//参保状态
	private String Sex;//性别
	private String PersonalNum;//注册姓名，地方政府的时候显示
	
	public String getPersonalNum() {
		return PersonalNum;
	}
	public void setPersonalNum(String personalNum) {
		PersonalNum = personalNum;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getInsuranceCoverage() {
		return InsuranceCoverage;
	}
	public void setInsuranceCoverage(String insuranceCoverage) {
		InsuranceCoverage = insuranceCoverage;
	}
	public String getResidentType() {
		return ResidentType;
	}
	public void setResidentType(String residentType) {
		ResidentType = residentType;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getMoneyRemark() {
		return MoneyRemark;
	}
	public void setMoneyRemark(String moneyRemark) {
		MoneyRemark = moneyRemark;
	}
	public String getMedicalYears() {
		return MedicalYears;
	}
	public void setMedicalYears(String medicalYears) {
		MedicalYears = medicalYears;
	}
	public String getMedicalCommpany() {
		return MedicalCommpany;
	}
	public void setMedicalCommpany(String medicalCommpany) {
		MedicalCommpany = medicalCommpany;
	}
	
}

/*
 * Holds one of the person's own payment records, with the same five string fields as
 * JiaoFeiNewOtherEntity under a My prefix. Unlike that class, it does not implement Serializable.
 */
package com.healthcare.entity;

public class JiaoFeiNewSelfEntity {
	private String MyName;//姓名
    private String MyYear;//缴费月份
    /**
     * As with the withheld total, this amount is a String and must be parsed before any
     * arithmetic.
     */
    private String MyTotal;//缴费数额
    private String MyInsuranceType;//缴费险种
    private String MyCompany;//     单位名称
    
	public String getMyName() {
		return MyName;
	}
	public void setMyName(String myName) {
		MyName = myName;
	}
	public String getMyYear() {
		return MyYear;
	}
	public void setMyYear(String myYear) {
		MyYear = myYear;
	}
	public String getMyTotal() {
		return MyTotal;
	}
	public void setMyTotal(String myTotal) {
		MyTotal = myTotal;
	}
	public String getMyInsuranceType() {
		return MyInsuranceType;
	}
	public void setMyInsuranceType(String myInsuranceType) {
		MyInsuranceType = myInsuranceType;
	}
	public String getMyCompany() {
		return MyCompany;
	}
	public void setMyCompany(String myCompany) {
		MyCompany = myCompany;
	}
}

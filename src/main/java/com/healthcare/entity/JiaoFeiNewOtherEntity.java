/*
 * Holds one withheld payment record: name, month, amount, insurance type and company, each a
 * string that is null until set. Its fields mirror JiaoFeiNewSelfEntity one for one under a
 * Withheld prefix, and HomeHomeJiaofeiNewEntity keeps the two kinds in separate lists.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiNewOtherEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String WithheldName;//     姓名
    private String WithheldYear;//     缴费月份
    /**
     * The amount is text, so summing records means parsing each value first; passing a null total
     * to new BigDecimal throws NullPointerException.
     */
    private String WithheldTotal;//    缴费金额
    private String WithheldInsuranceType;//缴费险种
    private String WithheldCompany;//     单位名称
	
	public String getWithheldName() {
		return WithheldName;
	}
	public void setWithheldName(String withheldName) {
		WithheldName = withheldName;
	}
	public String getWithheldYear() {
		return WithheldYear;
	}
	public void setWithheldYear(String withheldYear) {
		WithheldYear = withheldYear;
	}
	public String getWithheldTotal() {
		return WithheldTotal;
	}
	public void setWithheldTotal(String withheldTotal) {
		WithheldTotal = withheldTotal;
	}
	public String getWithheldInsuranceType() {
		return WithheldInsuranceType;
	}
	public void setWithheldInsuranceType(String withheldInsuranceType) {
		WithheldInsuranceType = withheldInsuranceType;
	}
	public String getWithheldCompany() {
		return WithheldCompany;
	}
	public void setWithheldCompany(String withheldCompany) {
		WithheldCompany = withheldCompany;
	}
	
}

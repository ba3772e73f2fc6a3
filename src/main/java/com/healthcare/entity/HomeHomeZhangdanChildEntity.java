/*
 * Holds one summary line of a bill: an id, a subject, the fee as text, a timestamp string and an
 * int pay status.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HomeHomeZhangdanChildEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Id;//"D60458C60920491290ED638BD4E5DDE2",
	private String Subject;//"门禁",
	/**
	 * The fee is kept as a String even though the note shows a bare number, so callers parse it
	 * before summing lines.
	 */
	private String TotalFee;//0.05,
	private String HisDate;//"2016-12-02 10:16:38.0"
	/**
	 * If never set, this int reads 0, which differs from the 1 noted as paid.
	 */
	private int OrderPayStatus;//"1 已支付
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getHisDate() {
		return HisDate;
	}
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public void setHisDate(String hisDate) {
		HisDate = hisDate;
	}
	public int getOrderPayStatus() {
		return OrderPayStatus;
	}
	public void setOrderPayStatus(int orderPayStatus) {
		OrderPayStatus = orderPayStatus;
	}
	
}

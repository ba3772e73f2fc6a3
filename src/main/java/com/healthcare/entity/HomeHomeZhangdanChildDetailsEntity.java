/*
 * Describes one payment order in detail: identifiers, subject, fee amounts, payment channel and
 * creation time. Every field is stored as the text that was set, except the pay status, which is
 * an int. The class only stores and returns values, so a total such as "0.01" or a refund such as
 * "0.00" must be parsed before any arithmetic. Parsing with BigDecimal keeps 0.01 exact, whereas a
 * double holds only an approximation of it.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HomeHomeZhangdanChildDetailsEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String OrderId;//"cc869ea0-ee26-462b-ac57-207d0721e6bb",
	private String StatusDescription;//
	private String Subject;//"牙科就可费",
	private String RefundFee;//"0.00",
	private String Name;
	private String TotalFee;//"0.01"//,
	private String OrderNo;//"9999201612010111555",
	private String PayChannelId;//"1012",
	private String PayChannelName;//"微信支付",
	/**
	 * An int defaults to 0 when never set, so an order built without a status reads as 0 rather
	 * than the 1 shown in the note.
	 */
	private int OrderPayStatus;//1 
	private String CreateTime;//"2016-12-01 11:15:08.937"
	
	
	public String getStatusDescription() {
		return StatusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getRefundFee() {
		return RefundFee;
	}
	public void setRefundFee(String refundFee) {
		RefundFee = refundFee;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getPayChannelId() {
		return PayChannelId;
	}
	public void setPayChannelId(String payChannelId) {
		PayChannelId = payChannelId;
	}
	public String getPayChannelName() {
		return PayChannelName;
	}
	public void setPayChannelName(String payChannelName) {
		PayChannelName = payChannelName;
	}
	public int getOrderPayStatus() {
		return OrderPayStatus;
	}
	public void setOrderPayStatus(int orderPayStatus) {
		OrderPayStatus = orderPayStatus;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Static accessor for the serialization version id; it returns 1 and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}

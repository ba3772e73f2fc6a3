/*
 * Carries the string fields of one payment order, each with a plain getter and setter and no
 * checks. Several fields are declared after the methods that use them, which Java allows for
 * instance fields.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class PayAtOnceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String MerchantId;
	public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getPassportInfoId() {
		return PassportInfoId;
	}
	public void setPassportInfoId(String passportInfoId) {
		PassportInfoId = passportInfoId;
	}
	private String OrderId;
	/**
	 * The amount is held as text, and its format and unit are not fixed here, so callers must
	 * parse it themselves.
	 */
	private String TotalFee;
    private String TradeNo;
    private String Subject;
    private String PayeeName;
    public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public String getTradeNo() {
		return TradeNo;
	}
	public void setTradeNo(String tradeNo) {
		TradeNo = tradeNo;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
    public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getPayeeName() {
		return PayeeName;
	}
	public void setPayeeName(String payeeName) {
		PayeeName = payeeName;
	}
    
    public String getPayKey() {
        return PayKey;
    }
    public void setPayKey(String payKey) {
        PayKey = payKey;
    }
    /**
     * Stored and returned exactly as given; nothing in this class computes, compares or checks it.
     */
    private String PayKey;
    
    private String PassportInfoId;
    private String OrderTime;

}

/*
 * Holds the same nine string fields as PayAtOnceEntity, each with a plain getter and setter.
 * Unlike that class, it does not implement Serializable, so Java serialization of an instance
 * throws NotSerializableException.
 */
package com.healthcare.entity;

public class SaoMaInputReturnEntity {

    /**
     * The field names are capitalized, and the accessors expose them as merchantId, orderId and so
     * on. Values are stored exactly as given, null included.
     */
    private String MerchantId;
    private String OrderId;
    /**
     * The amount is kept as text, with no format or unit enforced here.
     */
    private String TotalFee;
    private String TradeNo;
    private String Subject;
    private String PayeeName;
    /**
     * Returned exactly as stored; nothing in this class produces or checks it.
     */
    private String PayKey;
    private String PassportInfoId;
    private String OrderTime;
    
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
    public String getPassportInfoId() {
        return PassportInfoId;
    }
    public void setPassportInfoId(String passportInfoId) {
        PassportInfoId = passportInfoId;
    }
    public String getOrderTime() {
        return OrderTime;
    }
    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

}

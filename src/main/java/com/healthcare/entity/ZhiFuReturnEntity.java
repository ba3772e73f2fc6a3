/*
 * Carries seven string values, each with a plain getter and setter. Nothing is parsed, compared or
 * checked, so nothing here verifies PayKey against the other fields, and any such check happens
 * outside this class.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 自助缴费支付接口（支付完成状态查询） 返回实体类
 */
public class ZhiFuReturnEntity implements Serializable {


    /**
     * This fixed serial id keeps Java-serialized instances loadable while the fields change
     * compatibly.
     */
    private static final long serialVersionUID = 1L;
    private String PayTransactionId;        //交易流水号
    private String OutTradeNumber;        //外部商户系统中订单号	
    private String PayChannelId;            //支付渠道编号	
    /**
     * Kept as text in whatever format the sender used, since nothing here parses it.
     */
    private String OrderTime;            //外部商户订单时间	
    /**
     * SignType and PayKey are stored side by side but never used together in this class.
     */
    private String SignType;            //签名加密类型	
    private String MerchantId;            //商户号
    private String PayKey;            //签名值

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOutTradeNumber() {
        return OutTradeNumber;
    }

    public void setOutTradeNumber(String outTradeNumber) {
        OutTradeNumber = outTradeNumber;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getPayTransactionId() {
        return PayTransactionId;
    }

    public void setPayTransactionId(String payTransactionId) {
        PayTransactionId = payTransactionId;
    }

    public String getPayChannelId() {
        return PayChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        PayChannelId = payChannelId;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getPayKey() {
        return PayKey;
    }

    public void setPayKey(String payKey) {
        PayKey = payKey;
    }

}

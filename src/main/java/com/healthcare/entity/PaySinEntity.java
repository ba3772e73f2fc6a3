/*
 * Collects the string values of one payment request in a single Serializable object, with one
 * getter and one setter per field and no logic. The mixed naming styles of the fields (lower case,
 * inner capitals, underscores, one leading capital) carry straight into the accessor names. Values
 * are stored exactly as given, so filling required fields correctly is left to whoever builds the
 * object.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class PaySinEntity implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps accepting older streams only while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These coded fields are opaque strings here, and no method reads, checks or combines them.
	 */
	private String aac001;
	private String aac002;
	private String aac003;
	private String akb020;
	private String akc020;
	private String akc190;
	/**
	 * The inner capital carries into the accessors, so the bean property is akC221 rather than
	 * akc221, and a name-based mapper must use that exact spelling.
	 */
	private String akC221;
    private String akC192;
    /**
     * The same pattern applies here: getAaE036 yields the property aaE036.
     */
    private String aaE036;
	public String getAkC221() {
        return akC221;
    }
    public void setAkC221(String akC221) {
        this.akC221 = akC221;
    }
    public String getAkC192() {
        return akC192;
    }
    public void setAkC192(String akC192) {
        this.akC192 = akC192;
    }
    public String getAaE036() {
        return aaE036;
    }
    public void setAaE036(String aaE036) {
        this.aaE036 = aaE036;
    }
    public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	/**
	 * Declared after its accessors and, unlike the other fields, it begins with a capital. Java
	 * allows both, but field-based mappers see OrderTime while property-based ones see orderTime.
	 */
	private String OrderTime;
    private String create_ip;
    private String body;
    private String check_status_url;
    private String custom_parameters;
    /**
     * Kept as text with no parsing or range check, so a malformed time is stored unchanged.
     */
    private String failtime;
    /**
     * This flag is kept as text, and no set of allowed values is defined or checked in this class.
     */
    private String is_realtime_pay;
    /**
     * Holds text as given and is never parsed here, so malformed content passes through unchanged.
     */
    private String kc21xml; 
    private String kc22xml;
    private String merchant_id;
    private String notify_url; //交易通知页面
    /**
     * Nothing here checks that the order number is unique or non-empty.
     */
    private String out_trade_number;
    private String passport_id;
    private String passport_info;
    private String return_url;
    private String show_url;
    private String sid;
    private String skin;
    private String subject;
    private String time_out;
    private String tips;
    /**
     * The amount is a String, so its unit and decimal format are set by whoever fills it, not by
     * this class.
     */
    private String total_fee;
    /**
     * Each getter returns the stored reference, which is null if the matching setter was never
     * called.
     */
    public String getAac001() {
        return aac001;
    }
    public String getAac002() {
        return aac002;
    }
    public String getAac003() {
        return aac003;
    }
    public String getAkb020() {
        return akb020;
    }
    public String getAkc020() {
        return akc020;
    }
    public String getAkc190() {
        return akc190;
    }
    public String getBody() {
        return body;
    }
    public String getCheck_status_url() {
        return check_status_url;
    }
    public String getCreate_ip() {
        return create_ip;
    }
    public String getCustom_parameters() {
        return custom_parameters;
    }
    public String getFailtime() {
        return failtime;
    }
    public String getIs_realtime_pay() {
        return is_realtime_pay;
    }
    public String getKc21xml() {
        return kc21xml;
    }
    public String getKc22xml() {
        return kc22xml;
    }
    public String getMerchant_id() {
        return merchant_id;
    }
    public String getNotify_url() {
        return notify_url;
    }
    public String getOut_trade_number() {
        return out_trade_number;
    }
    public String getPassport_id() {
        return passport_id;
    }
    public String getPassport_info() {
        return passport_info;
    }
    public String getReturn_url() {
        return return_url;
    }
    public String getShow_url() {
        return show_url;
    }
    public String getSid() {
        return sid;
    }
    public String getSkin() {
        return skin;
    }
    public String getSubject() {
        return subject;
    }
    public String getTime_out() {
        return time_out;
    }
    public String getTips() {
        return tips;
    }
    public String getTotal_fee() {
        return total_fee;
    }
    /**
     * Setters overwrite without checks and accept null and empty strings alike.
     */
    public void setAac001(String aac001) {
        this.aac001 = aac001;
    }
    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }
    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }
    public void setAkb020(String akb020) {
        this.akb020 = akb020;
    }
    public void setAkc020(String akc020) {
        this.akc020 = akc020;
    }
    public void setAkc190(String akc190) {
        this.akc190 = akc190;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setCheck_status_url(String check_status_url) {
        this.check_status_url = check_status_url;
    }
    public void setCreate_ip(String create_ip) {
        this.create_ip = create_ip;
    }
    public void setCustom_parameters(String custom_parameters) {
        this.custom_parameters = custom_parameters;
    }
    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }
    public void setIs_realtime_pay(String is_realtime_pay) {
        this.is_realtime_pay = is_realtime_pay;
    }
    public void setKc21xml(String kc21xml) {
        this.kc21xml = kc21xml;
    }
    public void setKc22xml(String kc22xml) {
        this.kc22xml = kc22xml;
    }
    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
    public void setOut_trade_number(String out_trade_number) {
        this.out_trade_number = out_trade_number;
    }
    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }
    public void setPassport_info(String passport_info) {
        this.passport_info = passport_info;
    }
    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }
    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public void setSkin(String skin) {
        this.skin = skin;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

}

/*
 * Holds one medical settlement record as a flat set of string fields with getter/setter pairs and
 * no behavior. Every amount, date, count and category is kept as the text that was set, so nothing
 * here checks that amounts add up or that numbers are well formed. Accessor names follow each
 * field's own capitalization: Aae036 and BKC190 use getAae036 and getBKC190, while the lowercase
 * fields get only a capital first letter. The class is Serializable with a fixed version id, and
 * every field is null until set.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HomeXiaofeiDataEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String aac001;//个人编号:
	private String aac003;//姓名:
	private String bke001;//就医凭证号码
	private String Aae036;//结算时间:'2016-07-06 17:49:18'
	private String aka130;//"门诊，住院",
	private String bkc328;//"结算类别",
	private String aae117;//"参保人员类别",
	private String bae072;//"基金拨付日期",
	private String baz001;//"拨付总编号",
	private String aae032;//"医院等级",
	private String aae135;//"参保状态",
	private String aae140;//"企业职工基本养老保险",
	private String akb021;//"就诊医院ID",
	private String akb020;//"就诊医院",
	private String aae072;//就诊日期": "2016-07-06",
	private String bke035;//"门诊次数",
	/**
	 * In the sample values noted beside these fields, 45.5200 plus 4.3600 gives the 49.8800 shown
	 * for both this field and akc190. The class itself enforces no such relation, so a mismatch
	 * passes through unchanged.
	 */
	private String akc264;//"医疗费总额": 49.8800,
	private String akc190;//"处方费": 49.8800,
	private String bke082;//"第三方基金支付": 0,
	/**
	 * Amounts written as 0, 0.0000 or 49.8800 are all just strings here, so comparing them as text
	 * fails: "0" and "0.0000" are unequal strings. Comparing numeric values works instead, for
	 * example BigDecimal.compareTo, which treats those two as equal.
	 */
	private String ake029;//"个人起付线": 0,
	private String ake034;//"个人帐户支出": 0,
	private String ake039;//"民政救助": 0,
	private String bkc192;//"药费": 45.5200,
	private String bkc194;//"诊疗费&": 4.3600,
	private String ake051;//"再报销起付": 0,
	private String bkc197;//"挂号费": 0.0000,
	private String bkc406;//"统筹支出部分": 45.5200,
	private String bkc021;//"基药费": 54.5112,  
	private String bkc231;//"个人帐户支付": 0,
	private String ake060;//"再报销": 0,
	private String bka135;//"医疗人员类别": 
	/**
	 * The sample for this field carries a thousands separator, as in "1,940.6600".
	 * Double.parseDouble and new BigDecimal both throw NumberFormatException on that text, so the
	 * comma has to be removed before parsing.
	 */
	private String BKC190;//"+": "1,940.6600",""+,
	
	
	public String getAae036() {
		return Aae036;
	}
	public void setAae036(String aae036) {
		Aae036 = aae036;
	}
	public String getBKC190() {
		return BKC190;
	}
	public void setBKC190(String bKC190) {
		BKC190 = bKC190;
	}
	public String getAac001() {
		return aac001;
	}
	public void setAac001(String aac001) {
		this.aac001 = aac001;
	}
	public String getAac003() {
		return aac003;
	}
	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}
	public String getAae032() {
		return aae032;
	}
	public void setAae032(String aae032) {
		this.aae032 = aae032;
	}
	public String getAae072() {
		return aae072;
	}
	public void setAae072(String aae072) {
		this.aae072 = aae072;
	}
	public String getAae117() {
		return aae117;
	}
	public void setAae117(String aae117) {
		this.aae117 = aae117;
	}
	public String getAae135() {
		return aae135;
	}
	public void setAae135(String aae135) {
		this.aae135 = aae135;
	}
	public String getAae140() {
		return aae140;
	}
	public void setAae140(String aae140) {
		this.aae140 = aae140;
	}
	public String getAka130() {
		return aka130;
	}
	public void setAka130(String aka130) {
		this.aka130 = aka130;
	}
	public String getAkb020() {
		return akb020;
	}
	public void setAkb020(String akb020) {
		this.akb020 = akb020;
	}
	public String getAkb021() {
		return akb021;
	}
	public void setAkb021(String akb021) {
		this.akb021 = akb021;
	}
	public String getAkc190() {
		return akc190;
	}
	public void setAkc190(String akc190) {
		this.akc190 = akc190;
	}
	public String getAkc264() {
		return akc264;
	}
	public void setAkc264(String akc264) {
		this.akc264 = akc264;
	}
	public String getAke029() {
		return ake029;
	}
	public void setAke029(String ake029) {
		this.ake029 = ake029;
	}
	public String getAke034() {
		return ake034;
	}
	public void setAke034(String ake034) {
		this.ake034 = ake034;
	}
	public String getAke039() {
		return ake039;
	}
	public void setAke039(String ake039) {
		this.ake039 = ake039;
	}
	public String getAke051() {
		return ake051;
	}
	public void setAke051(String ake051) {
		this.ake051 = ake051;
	}
	public String getAke060() {
		return ake060;
	}
	public void setAke060(String ake060) {
		this.ake060 = ake060;
	}
	public String getBae072() {
		return bae072;
	}
	public void setBae072(String bae072) {
		this.bae072 = bae072;
	}
	public String getBaz001() {
		return baz001;
	}
	public void setBaz001(String baz001) {
		this.baz001 = baz001;
	}
	public String getBka135() {
		return bka135;
	}
	public void setBka135(String bka135) {
		this.bka135 = bka135;
	}
	public String getBkc021() {
		return bkc021;
	}
	public void setBkc021(String bkc021) {
		this.bkc021 = bkc021;
	}
	public String getBkc192() {
		return bkc192;
	}
	public void setBkc192(String bkc192) {
		this.bkc192 = bkc192;
	}
	public String getBkc194() {
		return bkc194;
	}
	public void setBkc194(String bkc194) {
		this.bkc194 = bkc194;
	}
	public String getBkc197() {
		return bkc197;
	}
	public void setBkc197(String bkc197) {
		this.bkc197 = bkc197;
	}
	public String getBkc231() {
		return bkc231;
	}
	public void setBkc231(String bkc231) {
		this.bkc231 = bkc231;
	}
	public String getBkc328() {
		return bkc328;
	}
	public void setBkc328(String bkc328) {
		this.bkc328 = bkc328;
	}
	public String getBkc406() {
		return bkc406;
	}
	public void setBkc406(String bkc406) {
		this.bkc406 = bkc406;
	}
	public String getBke001() {
		return bke001;
	}
	public void setBke001(String bke001) {
		this.bke001 = bke001;
	}
	public String getBke035() {
		return bke035;
	}
	public void setBke035(String bke035) {
		this.bke035 = bke035;
	}
	public String getBke082() {
		return bke082;
	}
	public void setBke082(String bke082) {
		this.bke082 = bke082;
	}
	
}

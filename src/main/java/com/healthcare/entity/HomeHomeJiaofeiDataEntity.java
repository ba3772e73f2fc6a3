/*
 * Serializable bean for one social-insurance payment record. It holds fourteen String fields under
 * short codes, each read or overwritten by a matching getter and setter. The accessors are listed
 * alphabetically by code rather than in field order.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 社保缴费
 */
public class HomeHomeJiaofeiDataEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 社保卡号
	 */
	private String aaa115;
	/**
	 *流水ID
	 */
	private String baz001;
	/**
	 *姓名
	 */
	private String aaa202;
	/**
	 *身份证号
	 */
	private String aac001;
	/**
	 * 单位名称
	 */
	private String aab004;
	/**
	 *单位编号
	 */
	private String aae003;
	/**
	 *联系人
	 */
	private String aae018;
	/**
	 *联系电话
	 */
	private String aae020;
	/**
	 *费用月份
	 */
	private String aae021;
	/**
	 *个人缴纳(元)
	 */
	private String aae022;
	/**
	 *单位缴纳(元)
	 */
	private String aae023;
	/**
	 *总额(元)
	 */
	private String bae152;
	/**
	 * 实际发生日期
	 */
	private String aae002;
	/**
	 * 结算时间
	 */
	private String aae140;
	/**
	 * Accessor names capitalize the field's first letter, so field aaa115 maps to getAaa115 and
	 * setAaa115; renaming a field means renaming both.
	 */
	public String getAaa115() {
		return aaa115;
	}
	public void setAaa115(String aaa115) {
		this.aaa115 = aaa115;
	}
	public String getAaa202() {
		return aaa202;
	}
	public void setAaa202(String aaa202) {
		this.aaa202 = aaa202;
	}
	public String getAab004() {
		return aab004;
	}
	public void setAab004(String aab004) {
		this.aab004 = aab004;
	}
	public String getAac001() {
		return aac001;
	}
	public void setAac001(String aac001) {
		this.aac001 = aac001;
	}
	public String getAae002() {
		return aae002;
	}
	public void setAae002(String aae002) {
		this.aae002 = aae002;
	}
	public String getAae003() {
		return aae003;
	}
	public void setAae003(String aae003) {
		this.aae003 = aae003;
	}
	public String getAae018() {
		return aae018;
	}
	public void setAae018(String aae018) {
		this.aae018 = aae018;
	}
	public String getAae020() {
		return aae020;
	}
	public void setAae020(String aae020) {
		this.aae020 = aae020;
	}
	public String getAae021() {
		return aae021;
	}
	public void setAae021(String aae021) {
		this.aae021 = aae021;
	}
	public String getAae022() {
		return aae022;
	}
	/**
	 * Amounts are Strings, so callers must parse them before any arithmetic; a blank or
	 * non-numeric value is stored without complaint.
	 */
	public void setAae022(String aae022) {
		this.aae022 = aae022;
	}
	public String getAae023() {
		return aae023;
	}
	public void setAae023(String aae023) {
		this.aae023 = aae023;
	}
	public String getAae140() {
		return aae140;
	}
	public void setAae140(String aae140) {
		this.aae140 = aae140;
	}
	/**
	 * bae152 is stored as given and never summed from aae022 and aae023. Setting those to "100"
	 * and "200" leaves bae152 null until setBae152 is called, for example with "300".
	 */
	public String getBae152() {
		return bae152;
	}
	public void setBae152(String bae152) {
		this.bae152 = bae152;
	}
	public String getBaz001() {
		return baz001;
	}
	public void setBaz001(String baz001) {
		this.baz001 = baz001;
	}
}

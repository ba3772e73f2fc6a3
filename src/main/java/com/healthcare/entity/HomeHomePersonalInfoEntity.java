/*
 * Carries one person's profile as plain string fields with getter/setter pairs and nothing else.
 * No value is parsed, validated or mapped from a code to a label, so callers get back exactly the
 * text that was set, and each field is null until its setter runs. It is Serializable with a fixed
 * version id.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HomeHomePersonalInfoEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String AAB034;
	private String AAC001;//个人编号（身份证号）
	private String AAC003;
	private String AAC004;//'男',1:男，2：女
	/**
	 * The date-time fields keep their text unparsed, so comparing or sorting them as strings only
	 * orders them correctly while every value uses the same layout shown in these notes.
	 */
	private String AAC007;//2010-04-27T00:00:00
	private String AAC008;//'在职',1:在职，0离退休
	private String AAC030;//2014-01-01T00:00:00
	private String AAE135;//'正常',0欠费，1正常
	private String AAE140;//'企业职工基本养老保险'
	private String AKC021;//'2级 一般公务员'
	private String Aab004;
	/**
	 * This field is a String rather than a number because the code list in the note includes
	 * letters and -1, which an int field could not hold.
	 */
	private String Aac005;//'政治面貌',1，中国共产党员 2，中国共产党预备党员 3，中国共产主义青年团员 4，民革会员 5，民盟盟员 6，民建会员 7，民进会员 8，农工党党员 9，致公党党员 a，九三学社社员 b，台盟盟员 c，无党派民主人士 z，群众 其中 z ，群众 其他-1
	private String Aac006;//'民族'
	private String BAC061;//'在职在编'
	
	public String getAAB034() {
		return AAB034;
	}
	public void setAAB034(String aAB034) {
		AAB034 = aAB034;
	}
	public String getAAC001() {
		return AAC001;
	}
	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getAAC004() {
		return AAC004;
	}
	public void setAAC004(String aAC004) {
		AAC004 = aAC004;
	}
	public String getAAC007() {
		return AAC007;
	}
	public void setAAC007(String aAC007) {
		AAC007 = aAC007;
	}
	public String getAAC008() {
		return AAC008;
	}
	public void setAAC008(String aAC008) {
		AAC008 = aAC008;
	}
	public String getAAC030() {
		return AAC030;
	}
	public void setAAC030(String aAC030) {
		AAC030 = aAC030;
	}
	public String getAAE135() {
		return AAE135;
	}
	public void setAAE135(String aAE135) {
		AAE135 = aAE135;
	}
	public String getAAE140() {
		return AAE140;
	}
	public void setAAE140(String aAE140) {
		AAE140 = aAE140;
	}
	public String getAKC021() {
		return AKC021;
	}
	public void setAKC021(String aKC021) {
		AKC021 = aKC021;
	}
	public String getAab004() {
		return Aab004;
	}
	public void setAab004(String aab004) {
		Aab004 = aab004;
	}
	public String getAac005() {
		return Aac005;
	}
	public void setAac005(String aac005) {
		Aac005 = aac005;
	}
	public String getAac006() {
		return Aac006;
	}
	public void setAac006(String aac006) {
		Aac006 = aac006;
	}
	public String getBAC061() {
		return BAC061;
	}
	public void setBAC061(String bAC061) {
		BAC061 = bAC061;
	}
	
}

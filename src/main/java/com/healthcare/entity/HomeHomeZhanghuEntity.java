/*
 * One medical-insurance account record with nine read-only string fields; each getter returns its
 * field unchanged, and every field name keeps its mixed capitalisation exactly as written.
 */
package com.healthcare.entity;

/**
 * 医保账户信息
 */
public class HomeHomeZhanghuEntity {
	private String Bkc010;
	private String AAE180;
	private String Aac001;
	private String BKC317;
	private String Aae201;
	private String Bkc020;
	private String Bkc030;
	private String Bkc033;
	private String BKC095;

	public String getBkc010() {
		return Bkc010;
	}
	public String getAAE180() {
		return AAE180;
	}
	public String getAac001() {
		return Aac001;
	}
	public String getBKC317() {
		return BKC317;
	}
	public String getAae201() {
		return Aae201;
	}
	public String getBkc020() {
		return Bkc020;
	}
	public String getBkc030() {
		return Bkc030;
	}
	public String getBkc033() {
		return Bkc033;
	}
	public String getBKC095() {
		return BKC095;
	}
}

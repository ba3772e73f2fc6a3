/*
 * One bound card, made Serializable so it can travel in an Intent or Bundle; CardTypes tells which
 * of the three card kinds CardNo and CardName belong to.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 已绑定的卡（卡列表中的一行）
 */
public class HomeBindCard implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Id;
	private int CardTypes;//1 社保卡 2 就诊卡 3 银行卡
	private String CardNo;
	private String CardName;

	public String getId() {
		return Id;
	}
	public int getCardTypes() {
		return CardTypes;
	}
	public String getCardNo() {
		return CardNo;
	}
	public String getCardName() {
		return CardName;
	}
}

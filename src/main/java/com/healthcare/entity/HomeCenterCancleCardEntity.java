/*
 * Details of one bound card for the unbind screen: the holder's name, identity card, card number,
 * CardId and hospital name, all as read-only strings.
 */
package com.healthcare.entity;

/**
 * 卡详情（解绑界面）
 */
public class HomeCenterCancleCardEntity {
	private String Id;
	private String Name;
	private String IdentityCard;
	private String CardNo;
	private String CardId;//SID
	private String MerchantName;//医院名称

	public String getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public String getIdentityCard() {
		return IdentityCard;
	}
	public String getCardNo() {
		return CardNo;
	}
	public String getCardId() {
		return CardId;
	}
	public String getMerchantName() {
		return MerchantName;
	}
}

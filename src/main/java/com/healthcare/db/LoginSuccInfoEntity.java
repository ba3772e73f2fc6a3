/*
 * Serializable holder for a signed-in user's profile: identity card, real name, sex, phones,
 * nickname, avatar, account ID, the bound medical card and a list of other cards. Each accessor
 * only reads or overwrites one field. UserAllInfoEntity carries the same profile fields plus a
 * password and two name and ID fields, but it is not Serializable.
 */
package com.healthcare.db;

import com.healthcare.entity.JiuzhenCardLists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginSuccInfoEntity implements Serializable{
	/**
	 * Stays 1L while fields change; serializing a non-empty VisitCards list also needs
	 * JiuzhenCardLists to be serializable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 身份证
	 */
	private String IdentityCard;
	/**
	 * 就诊卡手机号
	 */
	private String SinCardPhone;
	/**
	 * 真实姓名
	 */
	private String RealName;
	/**
	 * 性别
	 */
	private String Sex;
	/**
	 * 是否绑定就诊卡
	 */
	private boolean IsBindSinCard;
	/**
	 * 是否绑定其他就诊卡
	 */
	private boolean IsBindVisitCard;
	/**
	 * 就诊卡
	 */
	private String SinCardId;
	
	/**
	 * 就诊卡
	 */
	private String SinCardNo;
	/**
	 * 其他就诊卡
	 */
	private List<JiuzhenCardLists> VisitCards = new ArrayList<JiuzhenCardLists>();
	/**
	 * 护照ID
	 */
	private String PassportId;
	/**
	 * 账号唯一ID
	 */
	private String GuidCode;
	/**
	 * 手机号
	 */
	private String Phone;
	/**
	 * 昵称
	 */
	private String Nickname;
	/**
	 * 头像
	 */
	private String PicUrl;
	
	
	public String getIdentityCard() {
		return IdentityCard;
	}
	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}
	public String getSinCardPhone() {
		return SinCardPhone;
	}
	public void setSinCardPhone(String sinCardPhone) {
		SinCardPhone = sinCardPhone;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getSex() {
		return Sex;
	}
	/**
	 * Reads false until set, so a new object reports no card bound.
	 */
	public boolean isIsBindSinCard() {
		return IsBindSinCard;
	}
	public void setIsBindSinCard(boolean isBindSinCard) {
		IsBindSinCard = isBindSinCard;
	}
	public boolean isIsBindVisitCard() {
		return IsBindVisitCard;
	}
	public void setIsBindVisitCard(boolean isBindVisitCard) {
		IsBindVisitCard = isBindVisitCard;
	}
	public void setSinCardId(String sinCardId) {
		SinCardId = sinCardId;
	}
	public String getSinCardNo() {
		return SinCardNo;
	}
	public void setSinCardNo(String sinCardNo) {
		SinCardNo = sinCardNo;
	}
	public String getSinCardId() {
		return SinCardId;
	}
	/**
	 * Returns the live list, not a copy, so callers that add or remove cards change this object;
	 * it starts as an empty ArrayList rather than null.
	 */
	public List<JiuzhenCardLists> getVisitCards() {
		return VisitCards;
	}
	/**
	 * Stores the given reference as is; passing null replaces the empty default, after which
	 * getVisitCards returns null.
	 */
	public void setVisitCards(List<JiuzhenCardLists> visitCards) {
		VisitCards = visitCards;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getPassportId() {
		return PassportId;
	}
	public void setPassportId(String passportId) {
		PassportId = passportId;
	}
	public String getGuidCode() {
		return GuidCode;
	}
	public void setGuidCode(String guidCode) {
		GuidCode = guidCode;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getNickname() {
		return Nickname;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}

/*
 * Plain bean holding a user's full record: password, name, identity number and card phone, plus
 * the same profile fields that LoginSuccInfoEntity carries. Each getter returns its field and each
 * setter overwrites it, with no checks or derived values. Unlike LoginSuccInfoEntity, it does not
 * implement Serializable and extends nothing.
 */
package com.healthcare.db;

import com.healthcare.entity.JiuzhenCardLists;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的全部信息
 * @ClassName: UserAllInfoEntity
 */
public class UserAllInfoEntity {
	private static final long serialVersionUID = 1L;
	private String Password;
	private String Name;
	private String ShenFenZheng;
	private String SinCardPhone;
	public String getSinCardPhone() {
		return SinCardPhone;
	}
	public void setSinCardPhone(String sinCardPhone) {
		SinCardPhone = sinCardPhone;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getShenFenZheng() {
		return ShenFenZheng;
	}
	public void setShenFenZheng(String shenFenZheng) {
		ShenFenZheng = shenFenZheng;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	/**
	 * These fields are declared after the first accessors, which Java allows. The strings default
	 * to null and the two flags default to false.
	 */
	private String PassportId;
	private String GuidCode;
	private String Phone;
	private String Nickname;
	private String PicUrl;
	private String Sex;
	/**
	 * SinCardId and SinCardNo are independent strings; nothing here keeps them or IsBindSinCard in
	 * step.
	 */
	private String SinCardId;
	private String SinCardNo;
	private boolean IsBindSinCard;
	private boolean IsBindVisitCard;
	/**
	 * Starts as an empty ArrayList, and getVisitCards hands out this same list, so callers' edits
	 * land here. setVisitCards(null) makes the getter return null.
	 */
	private List<JiuzhenCardLists> VisitCards = new ArrayList<JiuzhenCardLists>();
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
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public boolean isIsBindSinCard() {
		return IsBindSinCard;
	}
	public void setIsBindSinCard(boolean isBindSinCard) {
		IsBindSinCard = isBindSinCard;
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
	public void setSinCardId(String sinCardId) {
		SinCardId = sinCardId;
	}
	public boolean isIsBindVisitCard() {
		return IsBindVisitCard;
	}
	public void setIsBindVisitCard(boolean isBindVisitCard) {
		IsBindVisitCard = isBindVisitCard;
	}
	public List<JiuzhenCardLists> getVisitCards() {
		return VisitCards;
	}
	public void setVisitCards(List<JiuzhenCardLists> visitCards) {
		VisitCards = visitCards;
	}
}

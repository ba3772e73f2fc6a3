/*
 * Stores the signed-in user's profile, card-binding state and short-lived screen caches in two
 * private SharedPreferences files, "UserLoginInfo" and "UserData". Login, registration and
 * card-binding methods copy fields into "UserLoginInfo" and commit synchronously. getUserAllInfo
 * reads those fields back into a UserAllInfoEntity, with "-1" marking a missing string, and
 * publishes the result and any parsed visit cards on GloableEntity. The "UserData" methods pair
 * each cached value with a date or hour stamp, formatted in the device's default time zone on
 * every call, so readers can tell whether something was already done or cached today. Every method
 * reopens its file before use, so calls may come in any order.
 */
package com.healthcare.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.healthcare.db.LoginSuccInfoEntity;
import com.healthcare.db.UserAllInfoEntity;
import com.healthcare.entity.JiuzhenCardLists;
import com.healthcare.http.GloableEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserIofoUtils {

	/**
	 * Shared by every method and reassigned at the start of each one to whichever file it needs,
	 * so its value between calls is simply the file opened by the most recent call.
	 */
	private static SharedPreferences preferences;

	/**
	 * Returns exactly two entries: index 0 is the saved phone and index 1 is the saved password,
	 * each "-1" when never written. clearData also writes "-1", so a cleared login and a fresh
	 * install look the same here.
	 */
	public static List<String> UserAutoLogin(Context mContext) {

		List<String> list = new ArrayList<String>();
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		list.add(preferences.getString("Phone", "-1"));
		list.add(preferences.getString("Password", "-1"));
		return list;
	}

	public static void SaveRegisterInfo(Context mContext, String password,
			String phone) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("Password", password);
		editor.putString("Phone", phone);
		// commit() writes to disk on the calling thread; its boolean result is ignored, so a
		// failed write goes unnoticed.
		editor.commit();

	}

	/**
	 * Visit cards are stored as JSON from JsonUtil.getJson, and getUserAllInfo reads them back
	 * with Gson as List<JiuzhenCardLists>, so both sides must agree on the JSON shape.
	 */
	public static void SaveLoginInfo(Context mContext,
			LoginSuccInfoEntity entity, String password) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PassportId", entity.getPassportId());
		editor.putString("GuidCode", entity.getGuidCode());
		editor.putString("Phone", entity.getPhone());
		editor.putString("Nickname", entity.getNickname());
		editor.putString("PicUrl", entity.getPicUrl());
		// The identity-card number goes under the key "ShenfenZheng", which getUserAllInfo maps to
		// setShenFenZheng.
		editor.putString("ShenfenZheng", entity.getIdentityCard());
		editor.putString("Sex", entity.getSex());
		editor.putString("RealName", entity.getRealName());
		editor.putString("SinCardNo", entity.getSinCardNo());
		editor.putString("SinCardId", entity.getSinCardId());
		editor.putBoolean("IsBindSinCard", entity.isIsBindSinCard());
		editor.putBoolean("IsBindVisitCard", entity.isIsBindVisitCard());
		editor.putString("VisitCards", JsonUtil.getJson(entity.getVisitCards()));
		editor.putString("SinCardPhone", entity.getSinCardPhone());
		editor.putString("Password", password);
		editor.commit();

	}

	/**
	 * Same fields as the overload above except Password, which keeps whatever value was stored
	 * before.
	 */
	public static void SaveLoginInfo(Context mContext,
			LoginSuccInfoEntity entity) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PassportId", entity.getPassportId());
		editor.putString("GuidCode", entity.getGuidCode());
		editor.putString("Phone", entity.getPhone());
		editor.putString("Nickname", entity.getNickname());
		editor.putString("PicUrl", entity.getPicUrl());
		editor.putString("Sex", entity.getSex());
		editor.putString("RealName", entity.getRealName());
		editor.putString("ShenfenZheng", entity.getIdentityCard());
		editor.putString("SinCardNo", entity.getSinCardNo());
		editor.putString("SinCardId", entity.getSinCardId());
		editor.putBoolean("IsBindSinCard", entity.isIsBindSinCard());
		editor.putBoolean("IsBindVisitCard", entity.isIsBindVisitCard());
		editor.putString("VisitCards", JsonUtil.getJson(entity.getVisitCards()));
		editor.putString("SinCardPhone", entity.getSinCardPhone());
		editor.commit();

	}

	/**
	 * 绑定社保卡
	 * 
	 * @param mContext
	 * @param SinCardNo
	 * @param SinCardId
	 */
	public static void SaveBindInfo(Context mContext, String Name,
			String ShenfenZheng, String SinCardNo, String SinCardId,
			String SinCardPhone, String Sex, Boolean IsBindSinCard) {
		// RealName, ShenfenZheng and Sex are also written by SaveBindJiuzhenCardInfo and cleared
		// by clearSheBaoInfo, so whichever of these runs last decides those three keys.
		// IsBindSinCard is unboxed by putBoolean, so passing null throws a NullPointerException
		// before anything is committed.
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("IsBindSinCard", IsBindSinCard);
		editor.putString("ShenfenZheng", ShenfenZheng);
		editor.putString("RealName", Name);
		editor.putString("SinCardNo", SinCardNo);
		editor.putString("SinCardId", SinCardId);
		editor.putString("SinCardPhone", SinCardPhone);
		editor.putString("Sex", Sex);
		editor.commit();

	}

	/**
	 * 解绑社保卡
	 * 
	 * @param mContext
	 */
	public static void clearSheBaoInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("IsBindSinCard", false);
		// Passing null to putString removes the key, so getUserAllInfo afterwards returns its "-1"
		// default for each of these fields.
		editor.putString("ShenfenZheng", null);
		editor.putString("RealName", null);
		editor.putString("SinCardNo", null);
		editor.putString("SinCardId", null);
		editor.putString("SinCardPhone", null);
		editor.putString("Sex", null);
		editor.commit();

	}

	/**
	 * 绑定就诊卡
	 * 
	 * @param mContext
	 */
	public static void SaveBindJiuzhenCardInfo(Context mContext,
			String ShenfenZheng, String name, String sex,
			String jiuZhenCardLists) {
		// Sets IsBindVisitCard to true regardless of the card data. The VisitCards JSON itself is
		// written only by SaveLoginInfo or UpdateJiuzhenCardInfo.
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("RealName", name);
		editor.putString("ShenfenZheng", ShenfenZheng);
		editor.putString("Sex", sex);
		editor.putBoolean("IsBindVisitCard", true);
		editor.commit();

	}

	public static void ResetPass(Context mContext, String password) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Changes only the password, leaving the session and profile keys untouched.
		editor.putString("Password", password);
		editor.commit();

	}

	public static UserAllInfoEntity getUserAllInfo(Context mContext) {

		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		UserAllInfoEntity allInfoEntity = new UserAllInfoEntity();
		// Each missing string falls back to "-1" and each missing flag to false, matching what
		// clearData writes.
		allInfoEntity.setPassportId(preferences.getString("PassportId", "-1"));
		allInfoEntity.setGuidCode(preferences.getString("GuidCode", "-1"));
		allInfoEntity.setPhone(preferences.getString("Phone", "-1"));
		allInfoEntity.setNickname(preferences.getString("Nickname", "-1"));
		allInfoEntity.setPicUrl(preferences.getString("PicUrl", "-1"));
		allInfoEntity.setSex(preferences.getString("Sex", "-1"));
		allInfoEntity.setSinCardNo(preferences.getString("SinCardNo", "-1"));
		allInfoEntity.setSinCardId(preferences.getString("SinCardId", "-1"));
		allInfoEntity.setPassword(preferences.getString("Password", "-1"));
		allInfoEntity.setName(preferences.getString("RealName", "-1"));
		allInfoEntity.setIsBindSinCard(preferences.getBoolean("IsBindSinCard",
				false));
		allInfoEntity.setIsBindVisitCard(preferences.getBoolean(
				"IsBindVisitCard", false));
		allInfoEntity.setShenFenZheng(preferences.getString("ShenfenZheng",
				"-1"));
		allInfoEntity.setSinCardPhone(preferences.getString("SinCardPhone",
				"-1"));

		String visitCards = preferences.getString("VisitCards", "-1");
		// A value of "-1" (cleared or never saved), "" or "[]" skips parsing, which leaves the
		// entity's visit cards unset.
		if (visitCards != null && !"".equals(visitCards)
				&& !"-1".equals(visitCards) && !"[]".equals(visitCards)) {
			// 设置就诊卡
			try {

				// Malformed JSON makes Gson throw; the empty catch block swallows this, and the
				// entity is returned without cards. The literal text "null" parses to a null list,
				// so the size() call below throws a NullPointerException, which is also caught.
				List<JiuzhenCardLists> mCardLists = new Gson()
						.fromJson(
								visitCards,
								new TypeToken<List<JiuzhenCardLists>>() {
								}.getType());

				if (mCardLists.size() != 0) {
					// The global list is replaced only when at least one card was parsed, so an
					// empty result leaves any earlier global list in place.
					GloableEntity.jiuzhenCardLists = mCardLists;
					allInfoEntity.setVisitCards(mCardLists);
				}

			} catch (Exception e) {
			}

		}

		// Publishes the entity globally, and GetJiuzhenCardInfo writes into this object. That
		// method therefore needs this one to have run first in the same process.
		GloableEntity.allInfoEntity = allInfoEntity;

		return allInfoEntity;
	}

	public static void clearData(Context mContext) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Writes "-1" instead of removing keys, matching the defaults used by the readers. The
		// "UserData" caches are left untouched.
		editor.putString("PassportId", "-1");
		editor.putString("GuidCode", "-1");
		editor.putString("Phone", "-1");
		editor.putString("Nickname", "-1");
		editor.putString("PicUrl", "-1");
		editor.putString("Sex", "-1");
		editor.putString("RealName", "-1");
		editor.putString("SinCardNo", "-1");
		editor.putString("SinCardId", "-1");
		editor.putBoolean("IsBindSinCard", false);
		editor.putBoolean("IsBindVisitCard", false);
		editor.putString("VisitCards", "-1");
		editor.putString("SinCardPhone", "-1");
		editor.putString("Password", "-1");
		editor.commit();
	}

	/**
	 * 就诊卡解绑
	 */
	public static void clearJiuzhenCardInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only the flag changes, and the VisitCards JSON stays in place. getUserAllInfo will still
		// parse and publish those cards while IsBindVisitCard reads false.
		editor.putBoolean("IsBindVisitCard", false);
		editor.commit();
	}

	/**
	 * 更新就诊卡信息
	 * 
	 * @param mContext
	 * @param isBind
	 */
	public static void UpdateJiuzhenCardInfo(Context mContext, Boolean isBind,
			String VisitCards) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("IsBindVisitCard", isBind);
		// For later reads to load cards, this must be a JSON array of JiuzhenCardLists; a null
		// value removes the key.
		editor.putString("VisitCards", VisitCards);
		editor.commit();
	}

	/**
	 * 把之前的存储中的就诊卡写入到就诊卡Lists里面
	 * 
	 * @param mContext
	 */
	public static void GetJiuzhenCardInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserLoginInfo",
				Context.MODE_PRIVATE);
		// Uses the same filter and parse as getUserAllInfo, but updates only the global state and
		// returns nothing.
		String visitCards = preferences.getString("VisitCards", "-1");

		if (visitCards != null && !"".equals(visitCards)
				&& !"-1".equals(visitCards) && !"[]".equals(visitCards)) {
			// 设置就诊卡
			try {

				List<JiuzhenCardLists> mCardLists = new Gson()
						.fromJson(
								visitCards,
								new TypeToken<List<JiuzhenCardLists>>() {
								}.getType());

				if (mCardLists.size() != 0) {
					GloableEntity.jiuzhenCardLists = mCardLists;
					// If GloableEntity.allInfoEntity is still null, this throws inside the try and
					// the exception is swallowed. By then the global list on the line above has
					// already been replaced.
					GloableEntity.allInfoEntity.setVisitCards(mCardLists);
				}

			} catch (Exception e) {
			}

		}

	}

	/**
	 * 更新启动时是否是第一次
	 * 
	 * @param mContext
	 */
	public static void UpdateTodayIsFirst(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The "yyyy-MM-dd" format in the default time zone means one stamp per local calendar day.
		// TodayIsFirst compares against this exact format.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String date = sDateFormat.format(new Date());
		editor.putString("Date", date);
		editor.commit();
	}

	/**
	 * 启动时获取是否是第一次
	 * 
	 * @param mContext
	 */
	public static boolean TodayIsFirst(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// The stored value is compared by exact string equality, so any stored day other than
		// today, earlier or later, returns true. Only a stamp written earlier today returns false.
		String date = sDateFormat.format(new Date());
		String dataDb = preferences.getString("Date", "");
		if ("".equals(dataDb)) {
			return true;
		} else {
			if (dataDb.equals(date)) {
				return false;
			} else {
				return true;
			}
		}

	}

	/***
	 * 首页上次缓存
	 */

	public static String getDiseaseInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		// Returns "" when nothing is cached. Unlike the banner caches, this value never expires.
		String DiseaseInfo = preferences.getString("DiseaseInfo", "");
		return DiseaseInfo;
	}

	public static void setDiseaseInfo(Context mContext, String info) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("DiseaseInfo", info);
		editor.commit();
	}

	public static void setHomeDepartInfo(Context mContext, String info) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("HomeDepartInfo", info);
		editor.commit();
	}

	public static String getHomeDepartInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		// Returns "" when nothing is cached. Like DiseaseInfo, it carries no date stamp.
		String HomeDepartInfo = preferences.getString("HomeDepartInfo", "");
		return HomeDepartInfo;
	}

	public static String GetBannerInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String date = sDateFormat.format(new Date());

		// The banner counts as valid only on the day it was saved. On any other day "" is
		// returned, though the stored value itself stays until the next SetBannerInfo.
		String BannerTime = preferences.getString("BannerTime", "");
		String BannerInfo = preferences.getString("BannerInfo", "");
		if ("".equals(BannerTime)) {
			BannerInfo = "";
		} else {
			if (!BannerTime.equals(date)) {
				BannerInfo = "";
			}

		}
		return BannerInfo;
	}

	public static void SetBannerInfo(Context mContext, String banner) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new Date());
		// The stamp and the banner are written in one commit, so they always describe the same
		// save.
		editor.putString("BannerTime", date);
		editor.putString("BannerInfo", banner);
		editor.commit();
	}

	public static String GetBannerInfo3(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String date = sDateFormat.format(new Date());

		// Uses its own keys, BannerTime3 and BannerInfo3, so this cache expires independently of
		// the one in GetBannerInfo.
		String BannerTime = preferences.getString("BannerTime3", "");
		String BannerInfo = preferences.getString("BannerInfo3", "");
		if ("".equals(BannerTime)) {
			BannerInfo = "";
		} else {
			if (!BannerTime.equals(date)) {
				BannerInfo = "";
			}

		}
		return BannerInfo;
	}

	public static void SetBannerInfo3(Context mContext, String banner) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new Date());
		editor.putString("BannerTime3", date);
		editor.putString("BannerInfo3", banner);
		editor.commit();
	}

	// 帐户 余额
	public static List<String> GetZhangHuInfo(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		List<String> list = new ArrayList<String>();
		// The stamp is kept to the hour. For example, data saved at 14:05 is returned at 14:59 but
		// not at 15:00, and the same hour on another day also misses because the date is part of
		// the stamp.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

		String date = sDateFormat.format(new Date());
		String ZhangHuInfoTime = preferences.getString("ZhangHuInfoTime", "");
		String ZhangHuInfo = preferences.getString("ZhangHuInfo", "");
		String ZhangHuInfo2 = preferences.getString("ZhangHuInfo2", "");
		// Both values must be non-empty and the stamp must match the current hour. The result then
		// holds [ZhangHuInfo, ZhangHuInfo2]; in every other case the list is empty.
		if (!"".equals(ZhangHuInfo2)) {

			if (ZhangHuInfoTime.equals(date)) {
				if (!"".equals(ZhangHuInfo)) {
					list.add(ZhangHuInfo);
					list.add(ZhangHuInfo2);
					System.out.println(date);
				}

			}
		}
		return list;
	}

	public static void SetZhangHuInfo(Context mContext, String ZhangHuInfo,
			String ZhangHuInfo2) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
		String date = sDateFormat.format(new Date());
		// The stamp is refreshed on every call, even when both arguments are empty. In that case
		// the earlier values are kept and will be treated as current for this hour.
		editor.putString("ZhangHuInfoTime", date);
		System.out.println(date);
		// Only an empty string is skipped. A null argument passes this check, and putString then
		// removes the key.
		if (!"".equals(ZhangHuInfo)) {
			editor.putString("ZhangHuInfo", ZhangHuInfo);

		}
		if (!"".equals(ZhangHuInfo2)) {
			editor.putString("ZhangHuInfo2", ZhangHuInfo2);

		}

		editor.commit();
	}

	/*****
	 * 医院列表是否加载第一次
	 ***/

	public static boolean IsFirstHospitalList(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String date = sDateFormat.format(new Date());
		// Works like TodayIsFirst but on the separate HospitalDate key, so the two checks are
		// tracked independently.
		String dataDb = preferences.getString("HospitalDate", "");
		if ("".equals(dataDb)) {
			return true;
		} else {
			if (dataDb.equals(date)) {
				return false;
			} else {
				return true;
			}
		}

	}

	public static void UpdateIsFirstHospitalList(Context mContext) {
		preferences = mContext.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String date = sDateFormat.format(new Date());
		// IsFirstHospitalList keeps returning true until this stores today's date.
		editor.putString("HospitalDate", date);
		editor.commit();

	}

}

/*
 * Plain static mutable fields with no locking and no reset, read and written directly from
 * anywhere, so every screen sees the same values.
 */
package com.healthcare.http;

import com.healthcare.db.UserAllInfoEntity;
import com.healthcare.entity.JiuzhenCardLists;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据: the signed-in user's session and screen size, shared by all screens.
 */
public class GloableEntity {
	public static boolean IsLosin = false;// 是否登录
	public static String userId;// PassportId
	public static String GuideCode;
	public static boolean isBindCard = false;// 是否绑定社保卡
	public static boolean IsBindJiuzhenCard = false;// 是否绑定就诊卡
	public static UserAllInfoEntity allInfoEntity;
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before any cards are
	 * loaded.
	 */
	public static List<JiuzhenCardLists> jiuzhenCardLists = new ArrayList<JiuzhenCardLists>();
	public static String currJiuzhenCardID;
	public static String SignType = "MD5";
	public static int ChangeFragment = 0;// 首页要切换到的tab
	public static boolean HomeIsShow = false;
	public static boolean HealthIsShow = false;
	/**
	 * Holds 0 until it is assigned, so any size computed before then comes out as zero.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGH;
}

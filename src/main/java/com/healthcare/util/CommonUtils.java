/*
 * Static helpers that read device and package data from an Android Context, compute calendar
 * figures for the current month, build MD5 payment signatures and do small string work. No state
 * is shared: each call builds its own Calendar, formatter or system-service lookup, so the methods
 * can be called in any order.
 */
package com.healthcare.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class CommonUtils {

	public static final String WECHART_PKG_NAME="com.tencent.mm";

	/** 
	* 获取设备的imei(国际移动设备识别码) 
	* @param context 
	* @return 
	*/  
	public static String getIMEI(Context context) {  
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		String imei = null;  
		// The permission is checked first, and without READ_PHONE_STATE the method returns null
		// instead of reading the device id, so callers must handle null.
		int permissionCheck = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName());  
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {  
			imei = tm.getDeviceId();  
		}  
		return imei;  
	}  

	/** 
	 * 获取版本号
	 * @param ctx 
	 * @return 
	 */  
	public static String getLocalVersion(Context ctx) {
		// Returns null if the package lookup fails, while getLocalVersionName returns an empty
		// string in the same case.
		String localVersion = null;
		try {
			PackageInfo packageInfo = ctx.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionCode+"";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	/** 
	 * 获取版本名称
	 * @param ctx 
	 * @return 
	 */  
	public static String getLocalVersionName(Context ctx) {
		String localVersion = "";
		try {
			PackageInfo packageInfo = ctx.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	/**
	 * 获取当前日期是星期几
	 */ 
	public static int getXingQi(){  
		// The result follows Calendar's numbering, 1 for Sunday through 7 for Saturday.
		Calendar c=Calendar.getInstance();  
		c.setTime(new Date());  
		return c.get(Calendar.DAY_OF_WEEK);
	} 


	/**
	 * Returns seven figures for today: days in this month, days in next month, the weekday of each
	 * month's 1st (1 = Sunday), this month's number, next month's number and today's day. Example:
	 * on day 15 of month 3 it gives 31, 30, two weekdays, then 3, 4, 15.
	 */
	public static int[] GetData (){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd");   
		String date = sDateFormat.format(new    java.util.Date());  
		System.out.println("date="+date);
		String[] dates=date.split("-");
		System.out.println("dates[0]="+dates[0]);
		System.out.println("dates[1]="+dates[1]);
		System.out.println("dates[2]="+dates[2]);
		int month=Integer.parseInt(dates[1]);
		// Wraps so that next month is always 1 to 12: 12 % 12 + 1 = 1, and 3 % 12 + 1 = 4.
		int month1=month%12+1;
		// Leading zeros are stripped before parsing, so "05" becomes 5.
		int current=Integer.parseInt(dates[2].replaceAll("^(0+)", ""));
		System.out.println("下个月----"+month1);

		Calendar cal = Calendar.getInstance();
		int years=Integer.valueOf(dates[0]);
		int months=Integer.valueOf(dates[1]);
		int tian11=months-1;

		cal.set(Calendar.YEAR, years);   
		cal.set(Calendar.MONTH, tian11);   

		cal.set(Calendar.DATE, 1);

		int maxDayTian1=cal.getActualMaximum(Calendar.DAY_OF_MONTH); 
		int weik11=cal.get(Calendar.DAY_OF_WEEK);//当月的第一天星期几


		cal.set(Calendar.YEAR, years);   
		// The 1-based month used as a 0-based Calendar index selects the following month. For
		// month 12 the lenient Calendar rolls over to January of the next year.
		cal.set(Calendar.MONTH, months);   
		cal.set(Calendar.DATE, 1);
		int maxDayTian2=cal.getActualMaximum(Calendar.DAY_OF_MONTH); 
		int weik22=cal.get(Calendar.DAY_OF_WEEK);//下个月的第一天星期几
		int first=Integer.parseInt(dates[1]);
		int[] nums={maxDayTian1,maxDayTian2,weik11,weik22,first,month1,current};
		return nums;

	}

	/**
	 * Returns the weekday (1 = Sunday) of the 1st of the current month. The second Calendar only
	 * feeds the console print and does not change the result.
	 */
	public static int GetFirstDay(){
		Calendar cal = Calendar.getInstance();  
		cal.set(Calendar.DATE, 1); 
		int dayNum = cal.get(Calendar.DAY_OF_WEEK);
		Calendar c=Calendar.getInstance();
		c.set(2012,0,1);
		System.out.println("世界末日："+c.getTime()+c.get(Calendar.DAY_OF_WEEK));
		return dayNum;
	}

	public static String getMacAddres(Context mContext){
		WifiManager wifiMng = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wifiInfor = wifiMng.getConnectionInfo();  
		return wifiInfor.getMacAddress();
	}

	/**
	 * The signature is Md5Utils.getMD5 of "merchant_id=<userID>&pay_transaction_id=<transaction>"
	 * with payKey appended directly and no separator. GetPaySinTui differs only in the pay_sn
	 * field name.
	 */
	public static String GetPaySin(String userID,String transaction,String payKey){

		StringBuffer buffer=new StringBuffer();
		buffer.append("merchant_id=").append(userID).append("&pay_transaction_id=").append(transaction).append(payKey);
		return Md5Utils.getMD5(buffer.toString());
	}



	public static String GetPaySinTui(String userID,String transaction,String payKey){

		StringBuffer buffer=new StringBuffer();
		buffer.append("merchant_id=").append(userID).append("&pay_sn=").append(transaction).append(payKey);
		return Md5Utils.getMD5(buffer.toString());
	}

	/**
	 * Returns false for a null or empty name. Otherwise the PackageManager lookup decides, and
	 * NameNotFoundException means not installed.
	 */
	public static boolean isPkgInstalled(Context context, String pkgName) {
		if (pkgName == null || "".equals(pkgName))
			return false;
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(pkgName, 0);
		} catch (NameNotFoundException e) {
			info = null;
		}
		return info == null ? false : true;
	}

	/**
	 * @return 获取到系统的时间(15:15:06)
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime() {

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",
				Locale.getDefault());
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);

	}


	/**
	 * @param spilt 分隔符
	 * @param str 需要分隔的字符串
	 * @return
	 */
	public static String[] spiltString(String spilt, String str) {
		// The separator goes to String.split as a regular expression, so "." or "|" must be
		// escaped. A null or empty separator or input returns null rather than an empty array.
		if (spilt != null && str != null && !"".equals(spilt)
				&& !"".equals(str))
			return str.split(spilt);
		return null;
	}
}

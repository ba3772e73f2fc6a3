/*
 * Wraps Gson to convert between JSON and objects, and joins image paths into one comma-separated
 * string.
 */
package com.healthcare.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
	
	private JsonUtil() {
	}

	private static Gson getGson() {
		GsonBuilder builder = new GsonBuilder();
		return builder.create();
	}
	
	/*
	 * json转化为相应实体类
	 */
	@SuppressWarnings("unchecked")  //使用强制转换类型，并且这个类型并没有包含所有信息
	public static <T> T getObject(String json, Type type) {
		T t = null;
		try {
			// Any parse error is swallowed and the method returns null, so null stands for both
			// bad JSON and a JSON null.
			t = (T) getGson().fromJson(json, type);
		} catch (Exception e) {
		}
		return t;
	}
	
	/*
	 * 实体类转化为json
	 */
	public static String getJson(Object object) {
		return getGson().toJson(object);
	}


	public static String getUploadImages(List<String> images){
		if(images!=null&&images.size()>0){

			StringBuilder sb = new StringBuilder();
			for(String string:images){
				sb.append(string).append(",");
			}
			// Drops the trailing comma, so ["a", "b"] becomes "a,b". A null or empty list returns
			// null.
			sb.setLength(sb.length()-1);
			return sb.toString();
		}else{
			return null;
		}
	}
}

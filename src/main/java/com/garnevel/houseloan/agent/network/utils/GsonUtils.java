/*
 * Holds one shared Gson set up with the app's date pattern and no HTML escaping, and exposes
 * static helpers that serialize, parse and pull single string fields from JSON text. The private
 * constructor creates that Gson while the INSTANCE constant initializes, so it is ready before any
 * static helper runs.
 */
package com.garnevel.houseloan.agent.network.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 */
public class GsonUtils {

	public static Gson gson;

	private static final GsonUtils INSTANCE = new GsonUtils();

	private GsonUtils() {
		gson = createGson();
	}

	/**
	 * 配置json解析器
	 * @return gson
	 */
	public static Gson createGson(){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.disableHtmlEscaping();
		// The registered deserializer takes over reading Dates, while writing still uses the
		// pattern set above; disableHtmlEscaping writes characters such as < and & literally
		// instead of as unicode escapes.
		gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
		return gsonBuilder.create();
	}

	/**
	 * 对象转json
	 * @param src json
	 * @return 字符串json
	 */
	public static String toJson(Object src) {
		return gson.toJson(src);
	}

	/**
	 * 对象转json
	 * @param src 原数据
	 * @param typeOfSrc json
	 * @return 字符串json
	 */
	public static String toJson(Object src, Type typeOfSrc) {
		return gson.toJson(src, typeOfSrc);
	}

	/**
	 * json转对象
	 * @param json json
	 * @param classOfT json
	 * @return json
	 */
	public synchronized static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
		// Synchronized on the class, so concurrent parses run one at a time; malformed text throws
		// JsonSyntaxException.
		return gson.fromJson(json, classOfT);
	}

	/**
	 * json转对象
	 * @param json json
	 * @param typeOfT json
	 * @return json
	 */
	public synchronized static <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
		return gson.fromJson(json, typeOfT);
	}

	/**
	 * JSON解析错误处理
	 * @param data json
	 * @param name 字段名
	 * @return 字段值，解析失败时为空字符串
	 */
	public static String optString(String data, String name) {
		JSONObject json = null;
		try {
			// Invalid JSON is only printed; both it and a missing field give an empty string.
			json = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			return json.optString(name);
		} else {
			return "";
		}
	}
}

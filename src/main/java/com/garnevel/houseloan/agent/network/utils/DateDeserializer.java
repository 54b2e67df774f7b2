/*
 * Gson deserializer that turns a non-empty JSON string primitive of the form yyyy-MM-dd HH:mm:ss
 * into a Date. It yields null for empty strings, JSON null, objects and arrays.
 */
package com.garnevel.houseloan.agent.network.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换器
 */
public class DateDeserializer implements JsonDeserializer {

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException{
		return parseDate(json, typeOfT, context);
	}

	/**
	 * 时间格式化
	 * @param json 原始json
	 * @param typeOfT json
	 * @param context json
	 * @return 处理好的数据
	 * @throws JsonParseException json异常
	 */
	public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException{
		if ((json instanceof JsonPrimitive)) {
			String dateString = json.getAsJsonPrimitive().getAsString();
			if ((dateString != null) && (!dateString.equals(""))) {
				try {
					// Parsing starts at the beginning of the text, so characters after the seconds
					// are ignored. A mismatch raises IllegalArgumentException, not
					// JsonParseException, so a handler for JsonParseException does not catch it.
					return DATE_FORMAT.parse(dateString);
				} catch (ParseException e) {
					throw new IllegalArgumentException("时间格式有误，无法解析", e);
				}
			} else {
				return null;
			}
		}
		return null;
	}
}

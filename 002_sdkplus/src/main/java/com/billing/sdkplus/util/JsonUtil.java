/*
 * Builds JSON text from objects by reflection and reads trimmed string values out of org.json
 * objects and arrays. toJsonString copies each declared Number or String field into a HashMap
 * keyed by quoted names, then rewrites the map's toString into JSON. getString is the shared
 * null-tolerant reader behind getJsonString and HttpUtil.parseCode.
 */
package com.billing.sdkplus.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	/**
	 * 
	 * 对象转成JSON字符串
	 *  
	 * @param object
	 *            任意对象实例化体
	 * @return JSON字符串
	 */
	public static String toJsonString(Object object) {
		Map<String, String> map = new HashMap<String, String>();

		// A null object throws NullPointerException here.
		Class<?> cls = object.getClass(); // 获取对象的类

		// Only fields declared by this exact class are read, inherited fields are skipped, and
		// static fields are included too.
		Field[] fields = cls.getDeclaredFields();// 获取类的所有属性
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName(); // 获取字段名称
			try {
				fields[i].setAccessible(true); // 加入对私有属性的取值访问
				Object value = fields[i].get(object);

				// Fields of any other type, and null values, are left out of the output.
				if (value instanceof Number) {
					map.put("\"" + name + "\"", value.toString());
				} else if (value instanceof String) {
					map.put("\"" + name + "\"", JSONObject.quote(value.toString()));
				} 
			} catch (IllegalArgumentException e) {
				continue;
			} catch (IllegalAccessException e) {
				continue;
			}
		}
		// For fields count=3 and name "x", the map prints as {"count"=3, "name"="x"}, and the
		// replacement turns it into {"count":3, "name":"x"}. The key order follows the HashMap, so
		// it is not fixed.
		String json = map.toString();
		// 值中的引号都已转义(前有\)，只替换名称后的"=
		json = json.replaceAll("(?<!\\\\)\"=", "\":");
		return json;
	}

	/**
	 * 输入名称返回json中对应当前名称值的字符串
	 * 
	 * @param json
	 *            json字符串
	 * @param name
	 *            要查找的名字
	 * @return 对应名字在json中的值，名字不存在则返回身空字符串
	 */
	public static String getJsonString(String json, String name) throws JSONException {
		JSONObject obj = new JSONObject(json);
		return getString(obj, name);
	}
	
	

	/**
	 * jsonArray转string
	 *
	 * @param jsonArray jsonarray对象
	 * @param srcName   key值
	 * @return 获取key值对应的value值
	 */
	public static String findValue(JSONArray jsonArray, String srcName, String srcValue, String desName) throws JSONException {
		String desValue = "";
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// The first object whose srcName value, as text, equals srcValue and that also has
			// desName supplies the result. Matching objects without desName are skipped, no match
			// gives "", and an element that is not an object throws JSONException.
			if(jsonObject.opt(srcName) != null && jsonObject.opt(srcName).toString().equals(srcValue)) {
				if (jsonObject.opt(desName) != null) {
					desValue = jsonObject.opt(desName).toString().trim();
					break;
				}
			}
		}
		return desValue;
	}

	/**
	 * 获取JSONObject中名为name的值
	 * 
	 * @param obj
	 *            JSONObject
	 * @param name
	 *            要查找的名字
	 * @return 对应名字的值，如不存在则返回空字符串
	 */
	public static String getString(JSONObject obj, String name) {
		if (obj == null)
			return "";

		Object o = obj.opt(name);
		// opt returns null for a missing name, which becomes "". An explicit JSON null is stored
		// as JSONObject.NULL and comes back as the text "null".
		return o == null ? "" : o.toString().trim();
	}

	/**
	 * 数组对象转成JSON字符串
	 * 
	 * @param arrays
	 *            对象数组
	 * @return json数据格式字符串
	 */
	private static String arrayToJson(Object[] arrays) {

		// Two objects give {"0":{...},"1":{...},"length":2}, and an empty array gives
		// {"length":0}.
		String[] jsons = new String[arrays.length];
		for (int i = 0; i < arrays.length; i++) {
			jsons[i] = toJsonString(arrays[i]);
		}
		StringBuffer json = new StringBuffer();
		json.append("{");

		for (int i = 0; i < jsons.length; i++) {
			json.append("\"");
			json.append(i);
			json.append("\"");
			json.append(":");
			json.append(jsons[i]);
			json.append(",");
		}
		json.append("\"");
		json.append("length");
		json.append("\"");
		json.append(":");
		json.append(jsons.length);
		json.append("}");
		return json.toString();
	}

	/**
	 * 字符串数组转成JSON字符串
	 * 
	 * @param arrays
	 *            字符串数组
	 * @return json数据格式字符串
	 */
	private static String stringArrayToJson(String[] arrays) {
		StringBuffer json = new StringBuffer();
		json.append("{");
		for (int i = 0; i < arrays.length; i++) {
			json.append("\"");
			json.append(i);
			json.append("\"");
			json.append(":");
			// Elements are appended without quotes or escaping, so each string must already be
			// valid JSON text.
			json.append(arrays[i]);
			json.append(",");
		}
		json.append("\"");
		json.append("length");
		json.append("\"");
		json.append(":");
		json.append(arrays.length);
		json.append("}");
		return json.toString();
	}
}

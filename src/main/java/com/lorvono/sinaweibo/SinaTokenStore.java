/*
 * Wraps the private "Weibo" preference file with typed getters, committed setters and removal. A
 * single instance is shared, and every getInstance call binds it again to the given context's
 * preferences, so getInstance must run before any other method.
 */
package com.lorvono.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc 新浪微博授权信息的存取，保存在"Weibo"偏好文件中
 */
public class SinaTokenStore {
	private static SinaTokenStore instance;
	private SharedPreferences prefs;

	public static SinaTokenStore getInstance(Context context) {
		if (instance == null) {
			instance = new SinaTokenStore();
		}
		instance.prefs = context.getSharedPreferences("Weibo", Context.MODE_PRIVATE);
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void saveString(String key, String value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		prefs.edit().putString(key, value).commit();
	}

	public void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}

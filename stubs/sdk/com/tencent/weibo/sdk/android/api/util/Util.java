// Stand-in for the Tencent Weibo SDK's Util (com.tencent.weibo.sdk.android.api.util): the SDK's
// config (the app's key and secret) and the values the SDK persists, kept in the "ANDROID_SDK"
// preferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;

public class Util {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE);
	}

	/** APP_KEY（数字）和 APP_KEY_SEC：应用在腾讯微博开放平台的 App Key 和 App Secret，在此填入 */
	public static Properties getConfig() {
		Properties config = new Properties();
		config.setProperty("APP_KEY", "0");
		config.setProperty("APP_KEY_SEC", "APP_KEY_SEC");
		return config;
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void clearSharePersistent(Context context) {
		prefs(context).edit().clear().commit();
	}
}

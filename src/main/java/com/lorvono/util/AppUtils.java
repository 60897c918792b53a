/*
 * Static helpers shared across the app for network type, display sizes, app exit, private JSON
 * files, string-set preferences, schedule time checks and list sizing. Each method stands alone,
 * and readStream is also used by HttpUtils to read response bodies. readJsonFile and isInTimeRange
 * return null or false on bad input instead of throwing, while readStream leaves IOException to
 * its caller.
 */
package com.lorvono.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvono.Lorvono;
import com.lorvono.service.MusicService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 常用工具方法：网络状态、尺寸换算、文件与配置读写等
 */
public final class AppUtils {

	private AppUtils() {
	}

	/**
	 * 当前网络类型：0 无网络，1 WIFI，2 2G，3 3G，4 4G，5 未知
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case is reported
		// as 0.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Mobile subtypes are grouped by generation; any subtype not listed here falls through to
		// 5.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN: case TelephonyManager.NETWORK_TYPE_GSM:
			return 2;
		case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA: case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA: case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD: case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 3;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 4;
		default:
			return 5;
		}
	}

	/** dip转px */
	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dip at density 1.5 is 4.5,
		// and adding 0.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度(px) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(px) */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 退出程序：关闭所有Activity并停止播放服务
	 */
	public static void exitApp(Context context) {
		((Lorvono) context.getApplicationContext()).finishActivities();
		context.stopService(new Intent(context, MusicService.class));
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * 读取程序文件目录下保存的JSON；不存在或解析失败返回null
	 */
	public static JSONObject readJsonFile(String fileName, Context context) {
		try {
			// readStream closes the file stream. A missing file, a bad encoding or malformed JSON
			// all end in null.
			return new JSONObject(readStream(context.openFileInput(fileName), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把JSON保存到程序文件目录下（readJsonFile读取的位置）
	 */
	public static void saveJsonToFile(JSONObject json, String fileName, Context context) {
		try {
			// MODE_PRIVATE replaces any existing file of that name with the new content.
			OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(json.toString().getBytes("utf-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取保存的字符串集合，返回可修改的副本
	 */
	public static Set<String> getStringSetPref(SharedPreferences prefs, String key, Set<String> defValues) {
		// The copy is needed because the set returned by SharedPreferences must not be modified.
		// defValues must not be null when the key may be missing, since the copy cannot take null.
		return new HashSet<String>(prefs.getStringSet(key, defValues));
	}

	/** 保存字符串集合并提交 */
	public static void putStringSetPref(SharedPreferences.Editor editor, String key, Set<String> values) {
		// Copying separates the stored set from the caller's set, so later changes to values do
		// not alter what was put.
		editor.putStringSet(key, new HashSet<String>(values)).commit();
	}

	/** null、空串或全为空白时返回true */
	public static boolean isEmptyString(String s) {
		// Whitespace-only strings count as empty, so "  " returns true.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * now是否在节目时段内；start、end为"08:00"形式，end早于start时表示跨零点
	 */
	public static boolean isInTimeRange(Calendar now, String start, String end) {
		try {
			// Minutes since midnight: 14:30 gives 870.
			int n = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			int s = toMinutes(start), e = toMinutes(end);
			// For 08:00–10:00, 09:00 is inside and 10:00 is not, because the end is exclusive. For
			// 23:00–01:00 the wrap branch puts 00:30 inside. Equal start and end give an empty
			// range.
			return s <= e ? n >= s && n < e : n >= s || n < e;
		} catch (Exception ex) {
			return false;
		}
	}

	private static int toMinutes(String time) {
		String[] parts = time.trim().split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/**
	 * 按所有行的高度设置ListView的高度（ListView放在ScrollView中时使用）
	 */
	public static void setListViewHeight(Context context, ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// measure(0, 0) passes unspecified specs, so each freshly built row reports its
			// natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n-1 divider heights: 3 rows of 50px with
		// 2px dividers give 154.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 读出输入流的全部内容 */
	static String readStream(InputStream in, String charset) throws IOException {
		// The bytes are collected first and decoded once, so a multi-byte character split across
		// two 4096-byte reads still decodes correctly.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		// Callers hand the stream over to this method, and it is closed here after a full read.
		in.close();
		return bytes.toString(charset);
	}
}

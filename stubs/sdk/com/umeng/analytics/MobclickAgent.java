package com.umeng.analytics;

import android.content.Context;

/**
 * Stands in for Umeng's analytics MobclickAgent: usage statistics are not collected, so each call
 * keeps nothing.
 */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}

package com.umeng.update;

import android.content.Context;

/**
 * Stands in for Umeng's UmengUpdateAgent: there is no update service, so a check answers the
 * listener that there is no update (status 1).
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void update(Context context) {
		if (listener != null) {
			// Answers at once; Umeng's agent asks its server first.
			listener.onUpdateReturned(1, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}

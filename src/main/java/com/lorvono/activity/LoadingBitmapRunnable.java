/*
 * Runnable that decodes the startup image file and shows it in the loading activity's splash view;
 * it touches a view, so it must run on the UI thread.
 */
package com.lorvono.activity;

import android.graphics.BitmapFactory;

import com.lorvono.Lorvono;

/**
 * 将本地图片文件设置到imageView
 *
 */
class LoadingBitmapRunnable implements Runnable {
	final LoadingActivity activity;

	LoadingBitmapRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.splashImage.setImageBitmap(BitmapFactory.decodeFile(Lorvono.startupDir));
	}
	
}

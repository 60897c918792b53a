/*
 * Same work as LoadingBitmapRunnable: decode the startup image file and set it on the splash view;
 * a file that cannot be decoded gives a null bitmap, which clears the view.
 */
package com.lorvono.activity;

import android.graphics.BitmapFactory;

import com.lorvono.Lorvono;

/**
 * 将本地图片文件设置到imageView
 *
 */
class LoadingBitmapRunnableAlt implements Runnable {
	final LoadingActivity activity;

	LoadingBitmapRunnableAlt(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.splashImage.setImageBitmap(BitmapFactory.decodeFile(Lorvono.startupDir));	
	}
	
}

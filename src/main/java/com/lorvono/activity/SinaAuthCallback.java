/*
 * Callback for the authorization validity check. A valid authorization finishes the activity at
 * once; otherwise authorization starts, and SinaAuthFinishCallback finishes the activity when it
 * completes. The result is logged at verbose level.
 */
package com.lorvono.activity;

import android.util.Log;

import com.lorvono.sinaweibo.SinaAuthManager;
import com.lorvono.sinaweibo.SinaCallbackBase;

/**
 * 检查新浪微博授权是否有效，无效时重新授权，授权完成后关闭页面
 *
 */
class SinaAuthCallback extends SinaCallbackBase {
	final SinaAuthActivity activity;

	SinaAuthCallback(SinaAuthActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onValidityChecked(boolean isValid) {
					Log.v("sina~~~~~~~~~~~~isValid = ", isValid+"");
					if (isValid == false) {
						SinaAuthManager.getInstance(activity)
						.authorize(new SinaAuthFinishCallback(this));
					} else {
						activity.finish();
					}
	}
}

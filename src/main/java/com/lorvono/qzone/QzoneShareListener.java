/*
 * Turns each SDK share result into a toast runnable posted through runOnUiThread. Completion also
 * finishes the activity. The activity field is package-private so the toast classes can reach it.
 */
package com.lorvono.qzone;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener{
	
	final QzonePublishActivity activity;
	
	QzoneShareListener(QzonePublishActivity ctx){
		this.activity = ctx;
	}

	@Override
	public void onCancel() {
		activity.runOnUiThread(new ShareCancelToast(this));
	}

	@Override
	public void onError(UiError arg0) {
		activity.runOnUiThread(new ShareErrorToast(this));
	}

	@Override
	public void onComplete(Object value) {
		activity.runOnUiThread(new ShareCompleteToast(this));
		activity.finish();
	}
}
